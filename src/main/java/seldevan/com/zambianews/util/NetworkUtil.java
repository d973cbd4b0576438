package seldevan.com.zambianews.util;

import android.content.Context;

/**
 * Holds the application context for parts created before they are attached to one.
 */
public final class NetworkUtil {
    private static final NetworkUtil INSTANCE = new NetworkUtil();
    /**
     * Null until MainActivity.onCreate sets it; the application context is held so that no
     * activity outlives its life here.
     */
    private Context context;

    private NetworkUtil() {
    }

    public static NetworkUtil getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
