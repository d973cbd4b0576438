package seldevan.com.zambianews;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide v4 module.
 */
public final class MyGlideModule extends AppGlideModule {
}
