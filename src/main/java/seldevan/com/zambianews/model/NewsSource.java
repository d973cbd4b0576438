package seldevan.com.zambianews.model;

/**
 * Where an article comes from: the source's name and its favicon.
 */
public class NewsSource {
    /**
     * Shown on the card's source line, for example "Kafue Daily", and kept through the cache.
     */
    private String sourceName;
    private String faviconURL;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getFaviconURL() {
        return faviconURL;
    }

    public void setFaviconURL(String faviconURL) {
        this.faviconURL = faviconURL;
    }
}
