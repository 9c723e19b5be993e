/*
 * Runs the dictionary search screen, which fills a list from DatabaseHelper and filters it as the
 * user types into the toolbar's search field. The list stays hidden and defaultLayout stays
 * visible until the field holds text. Tapping a word starts DetailActivity with the selected
 * ListItem and then shows an interstitial ad. That ad is loaded once in onCreate and reloaded each
 * time it is dismissed.
 */
package com.brirotra.koreandictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.brirotra.koreandictionary.db.DatabaseHelper;
import com.brirotra.koreandictionary.jskadapter.WordListBaseAdapter;
import com.brirotra.koreandictionary.jskmodel.ListItem;

import java.io.IOException;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    DatabaseHelper dbHelper;
    List<ListItem> items;
    EditText searchEdit;
    ListView wordList;
    WordListBaseAdapter wordAdapter;
    RelativeLayout defaultLayout;
    InterstitialAd interstitialAd;

    /**
     * Must run before showInterstitialAd, which uses the field set here; the listener acts only on
     * dismissal.
     */
    private void setupInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                // Loading again after each dismissal readies another ad for the next word tap.
                MainActivity.this.interstitialAd.loadAd();
            }
        });
        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        this.interstitialAd.loadAd();
    }

    public void showInterstitialAd() {
        this.interstitialAd.show();
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsk_main);
        setupInterstitialAd();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        defaultLayout = findViewById(R.id.relative);

        searchEdit = toolbar.findViewById(R.id.searchEdt);

        dbHelper = new DatabaseHelper(getApplicationContext());


        // If preparing the database fails, the stack trace is printed and getAllData is still
        // called.
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The full word list is held in memory; filtering is done by the adapter over this list.
        items = dbHelper.getAllData();


        wordList = findViewById(R.id.wordList);

        // Hidden at start so only defaultLayout shows until the user types.
        wordList.setVisibility(View.GONE);

        wordAdapter = new WordListBaseAdapter(items, getApplicationContext());
        wordList.setAdapter(wordAdapter);
        wordList.setTextFilterEnabled(true);

        searchEdit.addTextChangedListener(new SearchTextWatcher());

        wordList.setOnItemClickListener(new WordItemClickListener());

    }

    class WordItemClickListener implements AdapterView.OnItemClickListener {

        WordItemClickListener() {
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The ListItem goes into the Intent as an extra, so that type must be Serializable or
            // Parcelable for the putExtra call to compile.
            ListItem word = (ListItem) wordAdapter.getItem(position);
            startActivity(new Intent(MainActivity.this, DetailActivity.class).putExtra("word", word));
            // The ad is shown after DetailActivity has been started.
            showInterstitialAd();
        }
    }

    class SearchTextWatcher implements TextWatcher {
        SearchTextWatcher() {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing "ab" hides defaultLayout, shows the list and filters it by "ab"; clearing the
            // field hides the list again without running the filter, so the last filter stays
            // until new text arrives.
            String searchText = s.toString();
            if (searchText.length() > 0) {
                defaultLayout.setVisibility(View.GONE);
                wordList.setVisibility(View.VISIBLE);
                wordAdapter.getFilter().filter(searchText);
            } else {
                wordList.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
            }
        }
    }


}
