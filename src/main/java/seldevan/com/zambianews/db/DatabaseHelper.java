package seldevan.com.zambianews.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.thefinestartist.wip.DateUtil;

import seldevan.com.zambianews.model.NewsArticle;
import seldevan.com.zambianews.model.NewsCategory;
import seldevan.com.zambianews.model.NewsSource;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Database helper
 * <p/>
 * Creates a local Cache for fast content loading
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /*Database parameters*/
    private static final int DATABASE_VERSION = 3;
    /**
     * SQLiteOpenHelper creates this file under the app's private database directory on first
     * getWritableDatabase or getReadableDatabase.
     */
    private static final String DATABASE_NAME = "newsninja";

    private static final String TAG = "DatabaseHelper";

    /*Tables*/
    private static final String NEWS_TABLE = "NEWS";
    private static final String SESSION_TABLE = "SESSION";

    /*Database columns*/
    private static final String KEY_ID = "ID";
    private static final String SOURCE_NAME = "SOURCE_NAME";
    private static final String CATEGORY_NAME = "CATEGORY";
    private static final String TITLE = "TITLE";
    private static final String PUBLISHED_DATE = "PUBLISHED_DATE";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String CLICK_URL = "CLICK_URL";
    private static final String THUMBNAIL_URL = "THUMBNAIL_URL";
    private static final String SESSION_TOKEN = "TOKEN";


    private SQLiteDatabase database;

    /**
     * Constructor
     *
     * @param context Application context
     */
    public DatabaseHelper(Context context) {
        // Raising DATABASE_VERSION makes SQLite call onUpgrade on existing installs, which wipes
        // the whole cache.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates initial tables
     *
     * @param sqLiteDatabase SQLITE database object
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // ID is an INTEGER PRIMARY KEY, so a second insert with an existing article ID fails on
        // the constraint instead of adding a duplicate row.
        String create_table_news_query = "CREATE TABLE IF NOT EXISTS NEWS (ID INTEGER PRIMARY KEY," +
                "SOURCE_NAME TEXT," +
                "CATEGORY TEXT," +
                "TITLE TEXT," +
                "PUBLISHED_DATE TEXT," +
                "DESCRIPTION TEXT," +
                "CLICK_URL TEXT," +
                "THUMBNAIL_URL TEXT)";
        Log.i(TAG, create_table_news_query);
        sqLiteDatabase.execSQL(create_table_news_query);
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + SESSION_TABLE + " (" + SESSION_TOKEN + " TEXT)");
    }

    /**
     * Called when upgrading database: drops the tables and recreates them
     *
     * @param sqLiteDatabase SQLITE database object
     * @param oldVersion     Old version number
     * @param newVersion     New version number
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + SESSION_TABLE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + NEWS_TABLE);
        // Recreating right after the drops keeps the schema identical to a fresh install; any
        // cached articles are lost.
        onCreate(sqLiteDatabase);
    }

    /**
     * Inserts the token in the session table
     *
     * @param sessionToken Session token
     */
    public void addSessionToken(String sessionToken) {
        /*Get the database object*/
        SQLiteDatabase db = this.getWritableDatabase();
        /*Values to be added in session tabe*/
        ContentValues values = new ContentValues();
        values.put(SESSION_TOKEN, sessionToken);
        /*Do the create*/
        db.insert(SESSION_TABLE, null, values);
        db.close();
    }

    /**
     * Saves the content to local cache
     *
     * @param updatables The content to save
     */
    public void cache(List<Object> updatables) {
        // The database handle is kept in a field and closed at the end of every call, so it is
        // opened again when closed.
        if (null == database || !database.isOpen())
            database = this.getWritableDatabase();

        Log.i(TAG, "Items to save: " + updatables.size());
        // One ContentValues is reused; every key is overwritten for each article, so nothing leaks
        // from the previous row.
        ContentValues values = new ContentValues();
        for (Object updateObj : updatables) {
            try {
                // Only SQLiteException is caught, so a non-article item (ClassCastException) or a
                // null source, category or date (NullPointerException) aborts the whole batch.
                NewsArticle news = (NewsArticle) updateObj;
                values.put(KEY_ID, news.getId());
                values.put(SOURCE_NAME, news.getSource().getSourceName());
                values.put(CATEGORY_NAME, news.getCategory().getCategoryName());
                values.put(TITLE, news.getTitle());
                // Stored as the day/month/year text that parseDate reads back.
                values.put(PUBLISHED_DATE, new SimpleDateFormat(NewsArticle.DATE_PATTERN, Locale.ENGLISH).format(news.getPublishedDate()));
                values.put(DESCRIPTION, news.getDescription());
                values.put(CLICK_URL, news.getClickURL());
                values.put(THUMBNAIL_URL, news.getThumbnailImageURL());
                // insert() logs and returns -1 on a constraint violation rather than throwing, so
                // duplicate IDs are skipped quietly.
                database.insert(NEWS_TABLE, null, values);
                Log.i(TAG, "Insert: " + news.getTitle());
            } catch (SQLiteException ex) {
                Log.e(TAG, ex.getMessage());
            }
        }
        Log.i(TAG, "Done");
        database.close();
    }

    /**
     * Query(News articles)
     *
     * @return List of articles
     */
    public List<NewsArticle> getCacheArticles() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + NEWS_TABLE, null);
        List<NewsArticle> newsArticleList = new ArrayList<>();
        Log.i(TAG, "Size: " + cursor.getCount());
        // moveToNext on a fresh cursor moves to the first row, the same as moveToFirst; an empty
        // table returns an empty list.
        if (cursor.moveToNext()) {
            do {
                NewsArticle article = new NewsArticle();
                NewsSource source = new NewsSource();
                NewsCategory category = new NewsCategory();

                /*Setting Values*/
                article.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                source.setSourceName(cursor.getString(cursor.getColumnIndex(SOURCE_NAME)));
                category.setCategoryName(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME)));

                article.setSource(source);
                article.setCategory(category);
                article.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                article.setPublishedDate(parseDate(cursor.getString(cursor.getColumnIndex(PUBLISHED_DATE))));
                article.setDescription(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
                article.setClickURL(cursor.getString(cursor.getColumnIndex(CLICK_URL)));
                article.setThumbnailImageURL(cursor.getString(cursor.getColumnIndex(THUMBNAIL_URL)));

                /*Add to list*/
                newsArticleList.add(article);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return newsArticleList;
    }

    public void truncateTables() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(NEWS_TABLE, null, null);

        db.close();
    }

    /**
     * Input is split on "/" and " " and reordered, so "25/12/2016 10:00:00" becomes
     * "2016-12-25 10:00:00"; a string with fewer than four parts returns the current time, and an
     * unparseable one returns null.
     */
    public Date parseDate(String uglyDate) {
        try {
            String[] split = uglyDate.split("[/ ]");
            String reformatDate = String.format("%s-%s-%s %s", split[2], split[1], split[0], split[3]);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            return format.parse(reformatDate);
        } catch (ParseException ex) {
            Logger.getLogger(DateUtil.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        } catch (IndexOutOfBoundsException ex) {
            return new Date();
        }
    }

    /**
     * Runs any raw SQL and returns the first column of the first row, or an empty string when
     * there is no row or the value is null.
     */
    public String get(String queryStatement) {
        String value = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(queryStatement, null);

        try {
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
                Log.i(TAG, "Currency:" + value);
            } else {
                Log.i(TAG, "No results returned");
            }
        } catch (CursorIndexOutOfBoundsException ex) {
            Log.i(TAG, ex.getMessage());
        } finally {
            cursor.close();
            db.close();
        }
        // Callers never get null; an empty string and a missing value look the same to them.
        return value == null ? "" : value;
    }
}
