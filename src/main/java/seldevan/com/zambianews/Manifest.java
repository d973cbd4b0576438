/*
 * Holds the app's C2D_MESSAGE permission name as one constant.
 */
package seldevan.com.zambianews;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "seldevan.com.zambianews.permission.C2D_MESSAGE";
    }
}
