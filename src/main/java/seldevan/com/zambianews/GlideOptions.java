package seldevan.com.zambianews;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type that GlideRequests keeps, in the form Glide's annotation processor
 * gives; MyGlideModule adds no options of its own.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
