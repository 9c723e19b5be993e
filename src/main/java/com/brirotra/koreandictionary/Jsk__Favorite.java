/*
 * Shows the saved translations whose fav column is "1" as a list; tapping one opens
 * TranslateActivity with that row's fields. loadFavorites runs in onCreate, onRestart and
 * onResume. It queries SQLiteAdapter through getFavoriteList and stores the rows in the static
 * AppConstant.favoritelist. That list is both what ListAdapter draws and what
 * FavoriteItemClickListener reads by position, so the two stay in step only because each reload
 * replaces the list and the adapter together. getFavoriteList also shows or hides emptyText, so
 * that view must be found before any reload.
 */
package com.brirotra.koreandictionary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

public class Jsk__Favorite extends AppCompatActivity {

    /**
     * Message view shown only when the favorites query returns no rows; getFavoriteList switches
     * it, so it must be assigned before loadFavorites runs.
     */
    TextView emptyText;

    /**
     * Assigned on the first line of loadFavorites, so it is set before onCreate attaches the click
     * listener even if the query later throws.
     */
    ListView listView;
    SQLiteAdapter dbAdapter;

    /**
     * Maps a tapped row to the shared AppConstant.favoritelist by position, which matches the
     * adapter because both come from the same loadFavorites call.
     */
    class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
        FavoriteItemClickListener() {

        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent = new Intent(Jsk__Favorite.this, TranslateActivity.class);
            // These extra keys are the ones TranslateActivity reads in its onCreate; renaming one
            // side alone leaves the other reading null.
            intent.putExtra("ID", AppConstant.favoritelist.get(position).getID());
            intent.putExtra("strLang1", AppConstant.favoritelist.get(position).getStrLang1());
            intent.putExtra("strLang2", AppConstant.favoritelist.get(position).getStrLang2());
            intent.putExtra("tagLang1", AppConstant.favoritelist.get(position).getTagLang1());
            intent.putExtra("tagLang2", AppConstant.favoritelist.get(position).getTagLang2());
            intent.putExtra("Fav", AppConstant.favoritelist.get(position).getFav());
            // If a TranslateActivity is already in the task, the activities above it are closed
            // rather than another copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }


    /**
     * emptyText is looked up before loadFavorites because the query step writes to it; the click
     * listener is attached after, once listView exists.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translator_history);
        loadBannerAd();
        dbAdapter = new SQLiteAdapter(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Favorite List");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.emptyText = findViewById(R.id.tvHistory);
        // Any exception from the query is swallowed, leaving the list as it was and the screen
        // still open.
        try {
            loadFavorites();
        } catch (Exception e) {
        }
        this.listView.setOnItemClickListener(new FavoriteItemClickListener());
    }


    AdView adView;

    /**
     * Any failure while building or loading the banner is caught, so the screen works without an
     * ad.
     */
    private void loadBannerAd() {
        try {

            RelativeLayout adContainer = findViewById(R.id.adView);

            adView = new AdView(getApplicationContext(), "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            adContainer.addView(adView);
            AdSettings.addTestDevice("TEST_DEVICE_HASH");
            // Request an ad
            adView.loadAd();
        } catch (Exception e) {

        }
    }

    /**
     * Each call replaces the shared list and builds a new adapter over it, so changes made
     * elsewhere show up and the click listener indexes the same list the rows were drawn from.
     */
    private void loadFavorites() {
        this.listView = findViewById(R.id.list);
        AppConstant.favoritelist = new ArrayList<Jsk_Message>();
        AppConstant.favoritelist.clear();
        // "1" is the value TranslateActivity writes through SQLiteAdapter.Fav when a pair is
        // marked as a favorite; "0" rows are left out.
        AppConstant.favoritelist = getFavoriteList("1");
        this.listView.setAdapter(new ListAdapter(this, AppConstant.favoritelist));
    }


    /**
     * Android follows onRestart with onStart and onResume, so when the user returns to this screen
     * the list is queried here and again in onResume.
     */
    protected void onRestart() {
        super.onRestart();
        try {
            loadFavorites();
        } catch (Exception e) {
        }
    }

    /**
     * Reloading here picks up favorites added or removed in TranslateActivity before the user came
     * back.
     */
    protected void onResume() {
        super.onResume();
        try {
            loadFavorites();
        } catch (Exception e) {
        }
    }

    /**
     * Opens the database for reading, copies each matching row into a Jsk_Message, then closes the
     * cursor and the helper on both paths; with no rows it returns an empty list and shows the "No
     * Favorite Data Found" text.
     */
    private ArrayList<Jsk_Message> getFavoriteList(String fav) {
        ArrayList<Jsk_Message> messages = new ArrayList<Jsk_Message>();
        dbAdapter.openToRead();
        String id;
        String inputWord;
        Cursor cursor = this.dbAdapter.Favoritelist(fav);
        cursor.moveToFirst();
        // moveToFirst runs before the count check; the loop then walks exactly getCount rows with
        // moveToNext, so three favorites give three messages in cursor order.
        if (cursor.getCount() > 0) {
            this.emptyText.setVisibility(View.GONE);
            for (int i = 0; i < cursor.getCount(); i++) {
                Jsk_Message message = new Jsk_Message();
                // Column names match the translator table created in SQLiteAdapter, where every
                // column is not null, so getString has a value to trim.
                id = cursor.getString(cursor.getColumnIndex("_id")).trim();
                inputWord = cursor.getString(cursor.getColumnIndex("strlang1")).trim();
                String translatedText = cursor.getString(cursor.getColumnIndex("strlang2")).trim();
                String sourceLang = cursor.getString(cursor.getColumnIndex("taglang1")).trim();
                String targetLang = cursor.getString(cursor.getColumnIndex("taglang2")).trim();
                String favoriteFlag = cursor.getString(cursor.getColumnIndex("fav")).trim();
                message.setID(id);
                message.setStrLang1(inputWord);
                message.setStrLang2(translatedText);
                message.setTagLang1(sourceLang);
                message.setTagLang2(targetLang);
                message.setFav(favoriteFlag);
                messages.add(message);
                cursor.moveToNext();
            }
            // The cursor and the helper are closed before returning, so the next loadFavorites can
            // open a fresh helper.
            cursor.close();
            this.dbAdapter.close();
            return messages;
        }
        this.emptyText.setText("No Favorite Data Found");
        this.emptyText.setVisibility(View.VISIBLE);
        cursor.close();
        this.dbAdapter.close();
        return messages;
    }

    /**
     * The toolbar's up arrow closes this screen and returns to the one below it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws each favorite as the source text, a blank line, then the translation in a colored
     * span, at the app-wide font size.
     */
    public class ListAdapter extends BaseAdapter {
        private ArrayList<Jsk_Message> items;
        private Context context;

        public ListAdapter(Context context, ArrayList<Jsk_Message> items) {
            this.context = context;
            this.items = items;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is not reused.
            View vi = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.translator_history_item, null);
            TextView title = vi.findViewById(R.id.tvHistoryName);
            SpannableStringBuilder cs = new SpannableStringBuilder();
            // Two newlines after the source text put one empty line between it and the
            // translation; the second span covers the whole translation from 0 to its length.
            SpannableString ss = new SpannableString(this.items.get(position).getStrLang1() + "\n" + "\n");
            cs.append(ss);
            ss = new SpannableString(this.items.get(position).getStrLang2());
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E65100")), 0, ss.length(), 0);
            cs.append(ss);
            // AppConstant.fontsize is applied in scaled pixels, so the user's system text scale
            // also affects it.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstant.fontsize);
            title.setText(cs, TextView.BufferType.SPANNABLE);
            return vi;
        }

        public int getCount() {
            return this.items.size();
        }

        /**
         * The click listener reads AppConstant.favoritelist directly, so it does not depend on
         * getItem or getItemId.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }
    }

}
