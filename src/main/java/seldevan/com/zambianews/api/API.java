/*
 * Holds the server endpoints as string constants built by concatenation: every service URL is
 * BASE_URL plus /news plus a path. For example, a base of B gives B/news/politics for
 * POLITICS_SERVICE and B/news/poll for POLL_FRESH_CONTENT.
 */
package seldevan.com.zambianews.api;

public final class API {

    /** The system property zambianews.base.url points the app at another server. */
    public static final String BASE_URL = System.getProperty("zambianews.base.url", "http://203.0.113.10/NewsPaperNinja/api");
    /**
     * These are computed once, when the class initializes, so the property must be set before any
     * constant here is first read.
     */
    public static final String SERVICE_URL = BASE_URL + "/news";
    public static final String POLL_FRESH_CONTENT = SERVICE_URL+ "/poll";
    public static final String COUNTRY_CODE = "ZM";
    public static final String POLITICS_SERVICE = SERVICE_URL+"/politics";
    public static final String BUSINESS_SERVICE = SERVICE_URL+"/business";
    public static final String ENTERTAINMENT_SERVICE = SERVICE_URL+"/entertainment";
    public static final String HEALTH_SERVICE = SERVICE_URL+"/health";
    public static final String LIFE_STYLE_SERVICE = SERVICE_URL+"/lifestyle";
    public static final String TECH_SERVICE = SERVICE_URL+"/tech";
    public static final String SPORTS_SERVICE = SERVICE_URL+"/sports";
    public static final String SEARCH=SERVICE_URL+"/search";

}
