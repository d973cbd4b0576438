/*
 * Holds a shared string key, "query".
 */
package seldevan.com.zambianews.util;

public final class Constants {

    public static final String QUERY = "query";

}
