package seldevan.com.zambianews.model;

/**
 * The category an article is filed under.
 */
public class NewsCategory {
    /**
     * Compared as exact text; cached politics articles carry "politics", not the tab title.
     */
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
