/*
 * Shows search results as a flat list of articles; every position maps directly to
 * items.get(position), with no header slot. Each bind looks up the row's views, loads the
 * thumbnail and source favicon through Glide, and fills in the title, age and source name. It also
 * sets a row click that calls onItemClick, which opens the article URL in an in-app web view.
 */
package seldevan.com.zambianews.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.thefinestartist.finestwebview.FinestWebView;

import seldevan.com.zambianews.GlideApp;
import seldevan.com.zambianews.R;
import seldevan.com.zambianews.iface.OnItemClickListener;
import seldevan.com.zambianews.model.NewsArticle;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemClickListener {

    /**
     * Stored as passed in, not copied; its size is the row count.
     */
    private List<NewsArticle> items;

    public SearchResultAdapter(List<NewsArticle> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_list_item, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is used; every viewType gets this
        // same layout.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        NewsArticle article = items.get(position);
        ImageView thumbnail = view.findViewById(R.id.search_result_thumbnail);
        ImageView faviconSRC = view.findViewById(R.id.img_src_favicon);
        TextView mTitle = view.findViewById(R.id.search_result_title);
        TextView mWhen = view.findViewById(R.id.search_result_when);
        TextView mSource = view.findViewById(R.id.search_result_source);

        // Both images use centerCrop and DiskCacheStrategy.ALL, which caches the downloaded
        // original and the resized result on disk. No placeholder is set, so a row keeps nothing
        // of its own while the load runs.
        GlideApp.with(view.getContext())
                .load(article.getThumbnailImageURL())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(thumbnail);

        GlideApp.with(view.getContext())
                .load(article.getSource().getFaviconURL())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(faviconSRC);

        mTitle.setText(article.getTitle());

        mWhen.setText(article.getHowLongAgo());
        mSource.setText(article.getSource().getSourceName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Calls the adapter's own onItemClick, so a tap anywhere on the row opens the
               // article.
               onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Same as in the news list: the article at the bound position is opened in FinestWebView
        // with slide animations, and a null context is only logged.
        NewsArticle newsArticle = items.get(position);
        Context context = view.getContext();
        if (context != null) {
            new FinestWebView.Builder(context)
                    .titleDefault(newsArticle.getTitle())
                    .setCustomAnimations(R.anim.slide_up, R.anim.hold, R.anim.hold, R.anim.slide_down)
                    .show(newsArticle.getClickURL());
        } else {
            Log.i("Adapter", "NPE");
        }
    }

    @Override
    public void onLongItemClick(View view, int position) {

    }
}
