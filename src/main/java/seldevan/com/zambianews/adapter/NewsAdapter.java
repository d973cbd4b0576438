/*
 * Feeds a RecyclerView with news cards: position 0 always gets the header layout, and every later
 * position is bound as a NewsArticle card from the shared contents list. onCreateViewHolder
 * inflates the layout that getItemViewType picks, and onBindViewHolder routes to bind, which fills
 * the text, loads the thumbnail and favicon through Glide, and sets up three handlers. A tap on
 * the card goes to onItemClick, which opens the article URL in an in-app web view. The overflow
 * icon opens a popup whose share entry sends the title and URL as plain text, and touching the
 * thumbnail runs a zoom animation that reveals the description.
 */
package seldevan.com.zambianews.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.thefinestartist.finestwebview.FinestWebView;

import seldevan.com.zambianews.GlideApp;
import seldevan.com.zambianews.R;
import seldevan.com.zambianews.iface.OnItemClickListener;
import seldevan.com.zambianews.model.NewsArticle;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemClickListener {

    /**
     * View-type codes; getItemViewType only ever returns TYPE_HEADER or TYPE_CELL.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_CELL = 1;
    static final int VIEW_FACEBOOK_AD_TYPE = 2;

    /**
     * The adapter keeps the caller's list rather than a copy. Index 0 fills the header slot, so
     * with five entries the cards show entries 1 to 4, and each of those must be a NewsArticle for
     * the cast in bind to succeed.
     */
    List<Object> contents;
    Handler uiHandler = new Handler();
    private FragmentActivity mainActivity;
    /**
     * Image used only when the main thumbnail request fails, through Glide's error request.
     */
    String fallbackURL = "http://cdn7.bigcommerce.com/s-gho61/stencil/31cc7cb0-5035-0136-2287-0242ac11001b/e/3dad8ea0-5035-0136-cda0-0242ac110004/images/no-image.svg";

    /**
     * Calling contents.size() for the log means a null list fails here, at construction.
     */
    public NewsAdapter(List<Object> contents, FragmentActivity activity) {
        this.contents = contents;
        setActivity(activity);
        Log.i("Adapter", "Size: " + contents.size());
    }

    public void setActivity(FragmentActivity activity) {
        this.mainActivity = activity;
    }

    /**
     * Only swaps the reference; RecyclerView picks up the new rows once the caller notifies the
     * adapter.
     */
    public void setContents(List<Object> contents) {
        this.contents = contents;
        Log.i("Adapter", "Size: " + contents.size());
    }

    @Override
    public int getItemCount() {
        // The header slot is counted too, because position 0 is taken from the same list.
        return contents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_CELL:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, parent, false);
                // ViewHolder is abstract, so an empty anonymous subclass wraps the view; it caches
                // no view references, and bind looks each one up again.
                return new RecyclerView.ViewHolder(view){} ;
            case TYPE_HEADER:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_list_item_today, parent, false);
                return new RecyclerView.ViewHolder(headerView){};
            case VIEW_FACEBOOK_AD_TYPE:
                return null;
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        // Routing goes through getItemViewType, so the binder always matches the layout inflated
        // for that position.
        switch (getItemViewType(position)) {
            case TYPE_CELL:
                bind(v, position);
                break;

            case TYPE_HEADER:
                bindHeader(v, position);
                break;
        }
    }

    private void bindHeader(View view, int position) {

        CardView cardView = view.findViewById(R.id.card_view_weather);
        ImageView personPhoto = view.findViewById(R.id.person_photo);
        TextView tvCurrentTemp = view.findViewById(R.id.person_name);
        TextView tvMaximumTemp = view.findViewById(R.id.person_age);
    }

    /**
     * Runs on every bind of a recycled card, so text, visibility and listeners are all set again
     * here rather than kept from the previous article.
     */
    private void bind(View view, int position) {

        CardView cardView = view.findViewById(R.id.card_view);
        ImageView thumbnail = view.findViewById(R.id.thumbnail);
        ImageView imgPopupMenu = view.findViewById(R.id.img_popup_menu);
        ImageView faviconSRC = view.findViewById(R.id.img_src_favicon);
        TextView title = view.findViewById(R.id.title);
        TextView newsSRC = view.findViewById(R.id.tv_news_src);
        final TextView description = view.findViewById(R.id.tv_description);
        TextView time = view.findViewById(R.id.tv_how_long_ago);

        // Both typefaces are loaded from assets on each bind; title and source share the bold
        // face, and the description gets the medium one.
        Typeface tvFont = Typeface.createFromAsset(view.getContext().getAssets(),"fonts/Raleway-ExtraBold.ttf");
        title.setTypeface(tvFont);
        newsSRC.setTypeface(tvFont);

        Typeface font = Typeface.createFromAsset(view.getContext().getAssets(),"fonts/Roboto-Medium.ttf");
        description.setTypeface(font);

        // Unchecked cast: any entry past index 0 that is not a NewsArticle throws
        // ClassCastException here.
        final NewsArticle newsArticle = (NewsArticle) contents.get(position);

        newsSRC.setText(newsArticle.getSource().getSourceName());
        // Hidden on each bind so a recycled card does not keep a description revealed by an
        // earlier touch; the text is still set so the touch handler only has to show it.
        description.setVisibility(View.INVISIBLE);
        description.setText(newsArticle.getDescription());
        time.setText(newsArticle.getHowLongAgo());

        String URLString = newsArticle.getThumbnailImageURL();
        // An absent or empty URL is replaced by an android.resource URI for the loading drawable,
        // so Glide gets a non-empty model and the card shows the loading art.
        if (URLString == null || URLString.isEmpty()) {
            URLString = "android.resource://" + thumbnail.getContext().getPackageName() + "/" + R.drawable.background_loading_img;
        }

        try {
            // placeholder shows while the load runs, a failed load switches to the error request
            // for fallbackURL, and fitCenter keeps the whole image inside the view.
            GlideApp.with(thumbnail.getContext())
                    .load(URLString)
                    .error(Glide.with(thumbnail.getContext())
                    .load(fallbackURL))
                    .fitCenter()
                    .encodeQuality(100)
                    .placeholder(R.drawable.background_loading_img)
                    .fallback(R.drawable.background_loading_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(thumbnail);

            // The error branch requests the same favicon URL again, which gives one extra attempt;
            // dontAnimate drops the crossfade on the small icon.
            GlideApp.with(faviconSRC.getContext())
                    .load(newsArticle.getSource().getFaviconURL())
                    .error(Glide.with(thumbnail.getContext())
                    .load(newsArticle.getSource().getFaviconURL()))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .into(faviconSRC);


        } catch (Exception e) {
            // Only the failure is logged, and binding carries on, so the title and the listeners
            // below are still set.
            Log.i("Adapter", e.getMessage());
        }
        title.setText(newsArticle.getTitle());
        imgPopupMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The wrapper applies the PopupMenu style to this menu without changing the
                // activity theme.
                ContextThemeWrapper themeWrapper = new ContextThemeWrapper(v.getContext(), R.style.PopupMenu);

                PopupMenu popupMenu = new PopupMenu(themeWrapper, v);
                popupMenu.inflate(R.menu.popup_menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        int id = item.getItemId();

                        if (id == R.id.share) {
                            // Uses the position captured when the card was bound, not the holder's
                            // current position.
                            NewsArticle article = (NewsArticle) contents.get(position);
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            // The shared text has three parts: title, article URL, then a blank
                            // line and the store link.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, article.getTitle() + "\n" + article.getClickURL() + "\n\nGet the app today at https://play.google.com/store/apps/details?id=seldevan.com.zambianews");
                            shareIntent.setType("text/plain");
                            v.getContext().startActivity(shareIntent);
                            return true;
                        }

                        // Returning false leaves every other menu item unhandled by this listener.
                        return false;
                    }
                });
                popupMenu.show();
            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsAdapter.this.onItemClick(v, position);
            }
        });

        // Returns true for every event, so the thumbnail consumes its touches. Each event, moves
        // included, builds and starts a new set that scales the image to about 1.05 over 3000 ms,
        // and taps on the thumbnail never reach the card's click listener.
        thumbnail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                ObjectAnimator animatorX = ObjectAnimator.ofFloat(thumbnail, "scaleX", 1, 1.04999f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(thumbnail, "scaleY", 1, 1.04999f);
                AnimatorSet scaleUp = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    scaleUp = new AnimatorSet();
                }
                scaleUp.setDuration(3000);
                scaleUp.play(animatorX).with(animatorY);

                // Only the description's height is stretched; it is made visible before the set
                // starts so the growth can be seen.
                ObjectAnimator scaleDescriptionUp = ObjectAnimator.ofFloat(description, "scaleY", 1, 1.04999f);
                description.setVisibility(View.VISIBLE);
                // Added with play alone and no ordering link, this animator starts at the same
                // moment as the image scaling.
                scaleUp.play(scaleDescriptionUp);
                scaleUp.start();

                return true;
            }
        });

    }

    /**
     * Depends only on position, not on the object in contents, so whatever sits at index 0 is
     * shown as the header.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        else
            return TYPE_CELL;
    }


    /**
     * Opens the article in FinestWebView titled with the article title, using slide_up when
     * opening and slide_down when closing; a null context is only logged.
     */
    @Override
    public void onItemClick(View view, int position) {
        NewsArticle newsArticle = (NewsArticle) contents.get(position);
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
