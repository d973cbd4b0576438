/*
 * Callback contract for anything that wants to receive a news article.
 */
package seldevan.com.zambianews.iface;

import seldevan.com.zambianews.model.NewsArticle;

public interface Observer {
    void update(NewsArticle newsArticle);
}
