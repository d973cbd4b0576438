/*
 * Contract for a source that keeps observers and pushes articles to them.
 */
package seldevan.com.zambianews.iface;

import seldevan.com.zambianews.model.NewsArticle;

public interface Subject {
    void register(Observer o);

    void unregister(Observer o);

    void notifyObserver(NewsArticle newsArticle);
}
