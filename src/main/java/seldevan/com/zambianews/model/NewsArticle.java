/*
 * Plain bean that Jackson fills and reads through its getters and setters. publishedDate travels
 * as text in DATE_PATTERN, and getHowLongAgo turns it into relative text for display. The tests
 * match one article across the network, the cache and polling by its id.
 */
package seldevan.com.zambianews.model;

import android.text.format.DateUtils;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

/**
 * A news article as the news API sends it and the cache stores it.
 */
public class NewsArticle {
    /** How the news API and the cache write the published date. */
    public static final String DATE_PATTERN = "dd/MM/yyyy HH:mm:ss";

    /**
     * Identifies the article. Polling expects a newer article to carry a higher id: after an
     * article with id 13, the poll test expects the next one to be 14.
     */
    private int id;
    private NewsSource source;
    private NewsCategory category;
    private String title;
    /**
     * Jackson writes the date, and expects to read it back, as text: day, month, four-digit year,
     * then 24-hour time with seconds. Text in any other layout fails to parse.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = DATE_PATTERN)
    private Date publishedDate;
    private String description;
    private String clickURL;
    private String thumbnailImageURL;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public NewsSource getSource() {
        return source;
    }

    public void setSource(NewsSource source) {
        this.source = source;
    }

    public NewsCategory getCategory() {
        return category;
    }

    public void setCategory(NewsCategory category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(Date publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClickURL() {
        return clickURL;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public String getThumbnailImageURL() {
        return thumbnailImageURL;
    }

    public void setThumbnailImageURL(String thumbnailImageURL) {
        this.thumbnailImageURL = thumbnailImageURL;
    }

    /**
     * How long ago the article was published, such as "5 minutes ago"; empty without a date.
     */
    public String getHowLongAgo() {
        // Measured against the clock at the moment of each call, so the text for one article grows
        // older as time passes.
        return publishedDate == null ? "" : DateUtils.getRelativeTimeSpanString(publishedDate.getTime()).toString();
    }
}
