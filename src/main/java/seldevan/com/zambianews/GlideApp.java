package seldevan.com.zambianews;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point that hands back the typed GlideRequests, in the form Glide's annotation processor
 * gives.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // This cast holds only because GeneratedRequestManagerFactory builds every request manager
        // as GlideRequests.
        return (GlideRequests) Glide.with(context);
    }
}
