/*
 * Shows one saved translation pair passed in Intent extras, with buttons to copy the translation,
 * share both texts, speak the source text and toggle its favorite flag. Speaking builds a new
 * TextToSpeech engine on each tap. The engine's onInit callback sets the language from the source
 * tag and only then speaks. The favorite toggle opens SQLiteAdapter for writing, updates the fav
 * column of the row matched by the four shown values, and closes it again. onDestroy stops and
 * shuts down any engines still held.
 */
package com.brirotra.koreandictionary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Locale;

public class TranslateActivity extends AppCompatActivity {
    LinearLayout copyButton;
    LinearLayout favoriteButton;
    TextView inputText;
    LinearLayout speakButton;
    LinearLayout shareButton;

    TextView outputText;
    /**
     * Holds the "Fav" extra; "1" means the pair is currently a favorite, and the toggle writes the
     * opposite value.
     */
    String favoriteFlag;
    SQLiteAdapter dbAdapter;
    ProgressBar progressBar;
    String sourceLang;
    String targetLang;
    String translatedText;
    String inputWord;
    private TextToSpeech secondTts;
    private TextToSpeech tts;

    /**
     * Called once per engine built in createTextToSpeechForInput; it speaks only after a
     * successful init and a supported language.
     */
    class TtsInitListener implements TextToSpeech.OnInitListener {
        TtsInitListener() {
        }

        public void onInit(int status) {
            // Speech starts here because the engine can't speak until initialization has finished.
            if (status == TextToSpeech.SUCCESS) {
                // The source tag is used as a language code, so a tag of "en" asks for English;
                // missing voice data or an unsupported language gives a toast instead of speech.
                int result = TranslateActivity.this.tts.setLanguage(new Locale(TranslateActivity.this.sourceLang));
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(TranslateActivity.this.getApplicationContext(), "This Language is not supported", Toast.LENGTH_SHORT).show();
                } else {
                    TranslateActivity.this.speakInput();
                }
            }
        }
    }

    class SpeakClickListener implements View.OnClickListener {
        SpeakClickListener() {

        }

        public void onClick(View v) {
            TranslateActivity.this.createTextToSpeechForInput();
        }
    }

    class ShareClickListener implements View.OnClickListener {
        ShareClickListener() {
        }

        public void onClick(View v) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
            // Input "A" and output "B" produce the shared text "A  => B", with two spaces before
            // the arrow.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, TranslateActivity.this.inputText.getText().toString() + "  => " + TranslateActivity.this.outputText.getText().toString());
            TranslateActivity.this.startActivity(Intent.createChooser(sharingIntent, TranslateActivity.this.getResources().getString(R.string.app_name)));
        }
    }

    class CopyClickListener implements View.OnClickListener {
        CopyClickListener() {
        }

        /**
         * Only the translation is copied, not the source text, and the toast confirms it.
         */
        public void onClick(View v) {
            ((ClipboardManager) TranslateActivity.this.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Text Label", TranslateActivity.this.outputText.getText().toString()));
            Toast.makeText(TranslateActivity.this.getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
        }
    }

    class FavoriteClickListener implements View.OnClickListener {
        FavoriteClickListener() {
        }

        /**
         * The row is found by the trimmed texts on screen plus both language tags, so it must
         * match what was stored; the database is opened for writing, then closed on every path.
         */
        public void onClick(View view) {
            TranslateActivity.this.dbAdapter.openToWrite();
            // With an empty translation no update runs, but the database is still opened and
            // closed.
            if (TranslateActivity.this.outputText.getText().toString().length() > 0) {
                // Case-insensitive, so "1" marks a current favorite and the update writes "0"; any
                // other value writes "1".
                if (TranslateActivity.this.favoriteFlag.equalsIgnoreCase("1")) {
                    TranslateActivity.this.dbAdapter.Fav(TranslateActivity.this.inputText.getText().toString().trim(), TranslateActivity.this.outputText.getText().toString().trim(), TranslateActivity.this.sourceLang, TranslateActivity.this.targetLang, "0");
                    Toast.makeText(TranslateActivity.this, "Remove favorite successfully", Toast.LENGTH_SHORT).show();
                } else {
                    TranslateActivity.this.dbAdapter.Fav(TranslateActivity.this.inputText.getText().toString().trim(), TranslateActivity.this.outputText.getText().toString().trim(), TranslateActivity.this.sourceLang, TranslateActivity.this.targetLang, "1");
                    Toast.makeText(TranslateActivity.this, "Add favorite successfully", Toast.LENGTH_SHORT).show();
                }
            }
            TranslateActivity.this.dbAdapter.close();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translator_translate);
        loadBannerAd();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.dbAdapter = new SQLiteAdapter(this);
        // These keys are the ones Jsk__Favorite puts on the Intent.
        this.inputWord = getIntent().getStringExtra("strLang1");
        this.translatedText = getIntent().getStringExtra("strLang2");
        this.sourceLang = getIntent().getStringExtra("tagLang1");
        this.targetLang = getIntent().getStringExtra("tagLang2");
        this.favoriteFlag = getIntent().getStringExtra("Fav");
        this.speakButton = findViewById(R.id.btnToSpeach1);
        this.copyButton = findViewById(R.id.btnCopy);
        this.shareButton = findViewById(R.id.btnShare);
        this.favoriteButton = findViewById(R.id.btnAddToFavorites);
        this.inputText = findViewById(R.id.etInput);
        // Both text views use the app-wide font size in scaled pixels, as the favorites list does.
        this.inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstant.fontsize);
        this.inputText.setText(this.inputWord);
        this.outputText = findViewById(R.id.tvOutput);
        this.outputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstant.fontsize);
        this.outputText.setText(this.translatedText);
        this.progressBar = findViewById(R.id.progressBar1);
        this.favoriteButton.setOnClickListener(new FavoriteClickListener());
        Locale locale = new Locale(this.sourceLang);
        locale.getDisplayLanguage(locale);
        Locale locale2 = new Locale(this.targetLang);
        locale2.getDisplayLanguage(locale2);
        this.copyButton.setOnClickListener(new CopyClickListener());
        this.shareButton.setOnClickListener(new ShareClickListener());
        this.speakButton.setOnClickListener(new SpeakClickListener());
    }


    AdView adView;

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
     * Speaks the translation with the current engine, so tts must already exist and be
     * initialized.
     */
    protected void speakOutput() {
        // QUEUE_FLUSH drops anything still being spoken for the new text.
        this.tts.speak(this.outputText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Each tap builds a new engine whose init callback does the speaking, so speech starts only
     * after initialization finishes.
     */
    protected void createTextToSpeechForInput() {
        // The previous tap's engine is shut down before a new one is built.
        if (this.tts != null) {
            this.tts.shutdown();
        }
        this.tts = new TextToSpeech(this, new TtsInitListener());
    }

    /**
     * Both engines are stopped and shut down before the activity is destroyed, so none stays bound
     * after this screen closes.
     */
    public void onDestroy() {
        if (this.tts != null) {
            this.tts.stop();
            this.tts.shutdown();
        }
        if (this.secondTts != null) {
            this.secondTts.stop();
            this.secondTts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Called from TtsInitListener after the language is set; QUEUE_FLUSH cuts off any earlier
     * speech from this engine.
     */
    private void speakInput() {
        this.tts.speak(this.inputText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }
}
