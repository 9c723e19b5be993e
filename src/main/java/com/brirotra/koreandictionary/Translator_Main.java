/*
 * Runs the translator screen. Text that is typed, pasted or dictated into the input field goes to
 * the Google translate endpoint on a background task, and the result is shown in the output view
 * and stored as a history row through SQLiteAdapter. If the Google request throws or yields empty
 * text, a second task asks the MyMemory endpoint instead. The language pair lives in the shared
 * AppConstant fields lan1 and lan2, which the swap button flips and which the requests, speech
 * recognition and text-to-speech all read. Banner and interstitial ads load in onCreate, and an
 * interstitial is shown after each search that starts a request.
 */
package com.brirotra.koreandictionary;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is the main activity of the app where the translation takes place.
 * <p/>
 * Whenever the user types something into the main text field and presses the
 * Search button, an asynchronous {@link GoogleTranslateTask} is started,
 * which will send a request to the Google API and update the target text field
 * with the translation value returned in the HTTP response.
 * 
 * @see GoogleTranslateTask
 *
 */
public class Translator_Main extends AppCompatActivity implements TextWatcher, View.OnClickListener,TextView.OnEditorActionListener{
	
	/**
	 * Label next to the source text field that shows the currently chosen source
	 * language.
	 */
	TextView sourceLabel;
	
	/**
	 * Label next to the target text field that shows the currently chosen target
	 * language.
	 */
	TextView targetLabel;
	
	/**
	 * This is the "Swap Languages" button.
	 */
	ImageView swapButton;

	/**
	 * Layouts used as tap targets; each is looked up and given its own listener in onCreate,
	 * except searchButton, which routes to this activity's onClick.
	 */
	LinearLayout pasteButton;
	LinearLayout clearButton;
	LinearLayout micButton;
	LinearLayout searchButton;
	LinearLayout speakInputButton;
	LinearLayout shareButton;
	LinearLayout speakOutputButton;
	LinearLayout favoriteButton;
	LinearLayout copyButton;


	/**
	 * The main text input field.
	 */
	EditText inputField;
	
	/**
	 * The field where the translation will be displayed.
	 */
	TextView outputView;
	
	/**
	 * A progress indicator that shows whenever a network request is in progress.
	 */
	ProgressBar progressBar;

	/**
	 * Application context kept so later code can build the default shared preferences without
	 * holding the activity.
	 */
	private Context appContext;
	private SharedPreferences preferences;
	/**
	 * At most one engine is held at a time. Each speak tap shuts the old one down and replaces it,
	 * and onDestroy releases whatever is left.
	 */
	private TextToSpeech textToSpeech;
	/**
	 * Opened for writing just before each insert or favorite and closed right after, so no
	 * connection stays open between taps.
	 */
	SQLiteAdapter database;
	InterstitialAd interstitialAd;
	AdView bannerAd;



	/**
	 * Creates the interstitial, attaches a listener whose only action is to reload after a
	 * dismissal, registers the test device and starts the first load, so an ad can be ready by the
	 * first search.
	 */
	private void setUpInterstitialAd()
	{
		interstitialAd = new InterstitialAd(this,"YOUR_INTERSTITIAL_PLACEMENT_ID");
		interstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {
			}

			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial displayed callback
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// A new ad is loaded after each dismissal so the next showInterstitialAd() call has one
				// ready.
				interstitialAd.loadAd();
			}

			
		});
		// Registering a device hash makes the ads library serve test ads on that device instead of
		// live ones.
		AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
		interstitialAd.loadAd();


	}
	/**
	 * Called from the search branch of onClick right after the translation task starts, so the ad
	 * appears while the request runs.
	 */
	public void showInterstitialAd()
	{
		interstitialAd.show();

	}

	/**
	 * Puts a 50dp-high banner into the adView container and starts loading it. Any exception here
	 * is swallowed, so a failed banner never stops onCreate from finishing.
	 */
	private void setUpBannerAd() {

		try {
			RelativeLayout bannerLayout = findViewById(R.id.adView);

			bannerAd = new AdView(getApplicationContext(), "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

			bannerLayout.addView(bannerAd);

			// Initiate a request to load an ad.
			AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
			bannerAd.loadAd();

		}catch (Exception ex)
		{

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, including the one in
		// setUpBannerAd.
		setContentView(R.layout.translator_main);
		setUpInterstitialAd();



		setUpBannerAd();
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);


		// One adapter instance serves both history inserts and favorites for the life of the
		// activity.
		database=new SQLiteAdapter(this);

		this.appContext = getApplicationContext();
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.appContext);

		try {

			// Font size is stored as a string preference, and "20" is used when the key is absent.
			// If the stored text isn't a number, the catch leaves AppConstant.fontsize at whatever
			// it held before.
			AppConstant.fontsize=Integer.parseInt(preferences.getString(getString(R.string.sp_key_fontsize), "20"));

		} catch(NumberFormatException nfe) {
			System.out.println("Could not parse " + nfe);
		}

		sourceLabel = findViewById(R.id.tvlang1);
		targetLabel = findViewById(R.id.tvlang2);
		swapButton = findViewById(R.id.btnSwap);


        pasteButton = findViewById(R.id.lllPaste);
        clearButton = findViewById(R.id.lllRemove);
        searchButton = findViewById(R.id.btnSearch);

        micButton = findViewById(R.id.lllMicrohpone);
        speakInputButton = findViewById(R.id.lllToSpeach1);
        copyButton = findViewById(R.id.lllCopy);
        shareButton = findViewById(R.id.lllShare);
        favoriteButton = findViewById(R.id.lllAddToFavorites);
        speakOutputButton = findViewById(R.id.lllToSpeach2);
        inputField = findViewById(R.id.etInput);
		outputView = findViewById(R.id.tvOutput);

		// The size is read as scaled pixels, so a value of 20 follows the user's system text
		// scale.
		inputField.setTextSize(TypedValue.COMPLEX_UNIT_SP ,AppConstant.fontsize);
		outputView.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConstant.fontsize);
		progressBar = findViewById(R.id.progressBar1);

		swapButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(new FavoriteClickListener());
		inputField.addTextChangedListener(this);
		
		inputField.setOnEditorActionListener(this);
		// The labels start as language2 on the source side and language1 on the target side;
		// swapLanguages exchanges their text on each tap.
		sourceLabel.setText(R.string.language2);
		targetLabel.setText(R.string.language1);
        copyButton.setOnClickListener(new CopyClickListener());
        shareButton.setOnClickListener(new ShareClickListener());
        speakOutputButton.setOnClickListener(new SpeakTranslatedListener());
        pasteButton.setOnClickListener(new PasteClickListener());
        clearButton.setOnClickListener(new ClearClickListener());
        speakInputButton.setOnClickListener(new SpeakInputListener());
        micButton.setOnClickListener(new SpeechInputListener());
	}
    /**
     * Returns true only when there is an active network and it reports itself connected; no active
     * network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
    protected void createTextToSpeechForTranslated() {
        // Each tap builds a new engine. Speaking happens only in onInit, after the engine is ready
        // and the target language (lan2) is accepted. The previous tap's engine is shut down first.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale(AppConstant.lan2));
                    if (result == TextToSpeech.LANG_MISSING_DATA|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(getApplicationContext(),"This Language is not supported",Toast.LENGTH_SHORT).show();
                    } else {
                        speakOutput();
                    }
                }
            }
        });

    }

    /**
     * QUEUE_FLUSH drops anything still queued, so a fresh tap interrupts the previous speech.
     */
    protected void speakOutput() {

        textToSpeech.speak(outputView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);


    }
    /**
     * Receives the speech recognizer's result; request code 100 pairs with the
     * startActivityForResult call in promptSpeechInput.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first recognized candidate is used, and it replaces the whole input
                    // field.
                    inputField.setText(result.get(0));

                }
                break;
            }

        }
    }
    /**
     * Opens the system speech recognizer in free-form mode, tuned to the source language lan1. A
     * device without a recognizer raises ActivityNotFoundException, which is turned into a toast.
     */
    protected void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Locale(AppConstant.lan1).toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as createTextToSpeechForTranslated, but the engine is set to the source language
     * lan1 and speaks the input field once ready.
     */
    protected void createTextToSpeechForInput() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale(AppConstant.lan1));
                    if (result == TextToSpeech.LANG_MISSING_DATA|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(getApplicationContext(),"This Language is not supported",Toast.LENGTH_SHORT).show();
                    } else {
                        speakInput();
                    }
                }            }
        });

    }

    /**
     * Only the swap and search ids are handled here; every other button has its own listener class
     * below.
     */
    @Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		
			case R.id.btnSwap:
				rotateSwapButton();
				break;
			case R.id.btnSearch:

                 // An empty field is rejected first. A length of 499 or more is rejected next, so
                 // at most 498 characters reach the network check.
                 if(inputField.getText().toString().length()<=0)
		         {
			                  Toast.makeText(getApplicationContext(), "Enter Text",Toast.LENGTH_SHORT).show();
		         }

                 else if(inputField.getText().toString().length() >= 499)

			     {
				                   Toast.makeText(getApplicationContext(), "Text Limit Over",Toast.LENGTH_SHORT).show();
			    }

                 else if( isNetworkAvailable(Translator_Main.this))
			      {
try
{
                  // The task runs off the UI thread; its result is applied in onPostExecute via
                  // showTranslation.
                  new GoogleTranslateTask().execute(new String[]{inputField.getText().toString()});

	              // Shown on every accepted search, whether or not the translation succeeds.
	              showInterstitialAd();
}catch (Exception ex)
{
}
				       }
	              else
			        {

				                     	Toast.makeText(getApplicationContext(), "Check Internet Connection", Toast.LENGTH_LONG).show();
			         }
				break;

		}
	}
	/**
	 * Starts the rotation animation and the animations to swap the
	 * language name labels. 
	 */
	private void rotateSwapButton() {
		// The rotation only decorates the button; all label, language and request work is done in
		// swapLanguages.
		swapButton.startAnimation(AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.rotate));
		swapLanguages();
	}

	/**
	 * Swaps the language names of the two language labels and starts
	 * an animation that moves them a bit to the right and left and then
	 * back again. 
	 */
	private void swapLanguages() {
		// The horizontal nudge distance comes from a dimension resource, converted to whole
		// pixels.
		float moveDistance = getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
		
		TranslateAnimation rightTranslationForSource = new TranslateAnimation(0,moveDistance,0,0);
		rightTranslationForSource.setDuration(150);
		rightTranslationForSource.setFillAfter(true);
		sourceLabel.startAnimation(rightTranslationForSource);
		
		TranslateAnimation leftTranslationForTarget = new TranslateAnimation(0,-moveDistance,0,0);
		leftTranslationForTarget.setDuration(150);
		leftTranslationForTarget.setFillAfter(true);
		targetLabel.startAnimation(leftTranslationForTarget);
		
		// The label texts are exchanged between starting the outward moves and starting the return
		// moves.
		String temp = sourceLabel.getText().toString();
		sourceLabel.setText(targetLabel.getText().toString());
		targetLabel.setText(temp);
		
		TranslateAnimation leftTranslationForSource = new TranslateAnimation(moveDistance,0,0,0);
		leftTranslationForSource.setDuration(150);
		leftTranslationForSource.setFillAfter(true);
		sourceLabel.startAnimation(leftTranslationForSource);
		
		TranslateAnimation rightTranslationForTarget = new TranslateAnimation(-moveDistance,0,0,0);
		rightTranslationForTarget.setDuration(150);
		rightTranslationForTarget.setFillAfter(true);
		targetLabel.startAnimation(rightTranslationForTarget);
		
		// tran1 and tran2 hold the base pair. With tran1 as A and tran2 as B, a first swap from
		// A→B takes the else branch and gives B→A; the next swap matches this check and restores
		// A→B. Any other state of lan1 and lan2 also falls to the else branch.
		if(AppConstant.lan1.equalsIgnoreCase(AppConstant.tran2) && AppConstant.lan2.equalsIgnoreCase(AppConstant.tran1))
		{

			AppConstant.lan1=AppConstant.tran1;
			AppConstant.lan2=AppConstant.tran2;
			System.out.println(AppConstant.lan1 + "............." + AppConstant.lan2);
		}
		else
		{
			AppConstant.lan1=AppConstant.tran2;
			AppConstant.lan2=AppConstant.tran1;
			System.out.println(AppConstant.lan1+"............."+AppConstant.lan2);
		}
		
		
		// The length checks below look at the current input. The text actually sent is the
		// previous output, when there is one, copied into the input field just before the request
		// starts; otherwise the typed input is sent.
		if(inputField.getText().toString().length()<=0)
		{
			Toast.makeText(getApplicationContext(), "Enter Text",Toast.LENGTH_SHORT).show();
		}

		else if(inputField.getText().toString().length() >= 499)

		{
			Toast.makeText(getApplicationContext(), "Text Limit Over",Toast.LENGTH_SHORT).show();
		}


		else if(isNetworkAvailable(Translator_Main.this))
		{
try
{
			if(outputView.getText().toString().length()>0)
				inputField.setText(outputView.getText().toString());
			new GoogleTranslateTask().execute(new String[]{inputField.getText().toString()});

}catch (Exception ex)
{
}
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Check Internet Connection",Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Returning false lets the keyboard's editor action fall through to its default handling; no
	 * search is started from the keyboard.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
	
	/**
	 * Part of the TextWatcher interface
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
	
	/**
	 * Part of the TextWatcher interface
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }
	
	/**
	 * Part of the TextWatcher interface
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}


	/**
	 * stop ends any speech in progress before shutdown releases the engine, and both happen before
	 * the superclass tears the activity down.
	 */
	@Override
	public void onDestroy() {
		if (textToSpeech != null) {
			textToSpeech.stop();
			textToSpeech.shutdown();
		}
		super.onDestroy();
	}



	private void speakInput() {

		textToSpeech.speak(inputField.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);

	}



	/**
	 * Started only from GoogleTranslateTask, on the UI thread, after the Google request failed or
	 * returned empty text.
	 */
	@SuppressLint("StaticFieldLeak")
	private class MyMemoryTask extends AsyncTask {
		/*
		 * Fallback translation task that requests the MyMemory API
		 * with the text of the inputField and the selected languages.
		 */


		@Override
		protected Object doInBackground(Object[] params) {
			return translateViaMyMemory((String[]) params);
		}
		@Override
		protected void onPostExecute(Object result) {
			showMyMemoryResult((String)result);

		}
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		/**
		 * Builds a GET from the current input field text and the "lan1|lan2" pair, both
		 * URL-encoded. It reads responseData.translatedText from a 200 reply. Any other status
		 * returns null, and an exception is printed and also returns null.
		 */
		protected String translateViaMyMemory(String... params) {
			try{
				progressBar.setVisibility(View.VISIBLE);
			}catch (Exception ex)
			{

			}
			String translationOutput = null;
			try {

				String sourceText=inputField.getText().toString();
				String encodedText = URLEncoder.encode(sourceText, "UTF-8");
				HttpClient httpClient = new DefaultHttpClient();
				// The pipe between the two codes is URL-encoded too, so a pair such as A|B is sent
				// as A%7CB.
				String url =AppConstant.myMemoryUrl+"?q="+encodedText+"&langpair="+URLEncoder.encode(AppConstant.lan1+"|"+AppConstant.lan2, "UTF-8");
				HttpGet getSearch = new HttpGet(url);
				HttpResponse responseGet = httpClient.execute(getSearch);
				int responseCode =  responseGet.getStatusLine().getStatusCode();
				if(HttpStatus.SC_OK == responseCode){
					JSONObject result = new JSONObject(EntityUtils.toString(responseGet.getEntity()));
					JSONObject response = result.getJSONObject("responseData");
					translationOutput = response.getString("translatedText");

				}
				else {
					translationOutput =null;}
				httpClient.getConnectionManager().shutdown();
				System.out.println(translationOutput);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return translationOutput;
		}
		/**
		 * A null or empty result leaves the output view as it was. Otherwise the text is shown and
		 * saved with flag "0", while favorites use "1" through Fav.
		 */
		protected void showMyMemoryResult(String result) {
			progressBar.setVisibility(View.GONE);
			if(result==null || result.length() == 0){

			} else {
				outputView.setText(result);
				database.openToWrite();
				database.insert(inputField.getText().toString().trim(),result.trim(),AppConstant.lan1,AppConstant.lan2,"0");
				database.close();
			}

		}
	}


	/**
	 * This AsyncTask is the one that actually gets invoked when the user presses
	 * the Search button. It returns the translation from the Google API and
	 * falls back to {@link MyMemoryTask} when that fails or returns nothing.
	 */
	private class GoogleTranslateTask extends AsyncTask {

        /*
         * This is the main translation task that's executed when
         * the search button is pressed. It requests translate.google.com
         * with the trimmed input text and the selected languages.
         */


		@Override
		protected Object doInBackground(Object[] params) {
			return translateViaGoogle((String[]) params);
		}
		@Override
		protected void onPostExecute(Object result) {
			showTranslation((String)result);

		}
		/**
		 * Hiding the keyboard can fail when nothing has focus, since getCurrentFocus then gives
		 * null; the catch keeps that from stopping the progress bar from showing.
		 */
		@Override
		protected void onPreExecute() {
			try {
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}catch (Exception ex)
			{

			}
			progressBar.setVisibility(View.VISIBLE);
		}

		/**
		 * Returns "" when nothing could be parsed. Any exception queues a MyMemoryTask on the UI
		 * thread with the untrimmed input and returns null, so showTranslation doesn't queue another.
		 */
		protected String translateViaGoogle(String... params) {
			try{
				progressBar.setVisibility(View.VISIBLE);
			}catch (Exception ex)
			{

			}
			String translationOutput = "";
			String translationText = null;
			String dictToTranslate = null;
			try {

				DefaultHttpClient client = new DefaultHttpClient();
				HttpParams httpparams=client.getParams();
				// Connection and read timeouts are both 10 seconds, so a stalled request ends in
				// the catch below, which hands the work to MyMemory.
				httpparams.setParameter("http.connection.timeout",10000);
				httpparams.setParameter("http.socket.timeout",10000);
				httpparams.setParameter("http.protocol.content-charset", "UTF-8");
				HttpProtocolParams.setUserAgent(httpparams, "AndroidTranslate/2.5.3 2.5.3 (gzip)");
				// The text sent is read from the input field and trimmed when the request is built
				// in the background, not when the task was started.
				HttpPost request = new HttpPost(AppConstant.googleTranslateUrl+"?client=at&sc=1&v=2.0&sl="+AppConstant.lan1+"&tl="+AppConstant.lan2+"&ie=UTF-8&oe=UTF-8&text="
				+ URLEncoder.encode(inputField.getText().toString().trim(), "UTF-8"));
				HttpResponse response = client.execute(request);
				// Only the first line of the reply is read, so the JSON parsed below must arrive
				// on a single line.
				BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),"utf-8"), 8);
				String result = in.readLine();
				in.close();
				client.getConnectionManager().shutdown();
				System.out.println(result);
				JSONObject json = new JSONObject(result);
				JSONArray dictArray = null;


				// The loop runs once per top-level key, and only indexes 0 and 1 do work. A reply
				// with a single key therefore never reaches the second branch.
				for(int i= 0; i<json.length(); i++) {
					if(i== 0) {
						JSONArray translations = json.getJSONArray("sentences");
						StringBuilder builder = new StringBuilder();
						// The loop stops one short of the end. With three entries, indexes 0 and 1
						// are joined and the third entry's trans is not appended.
						for(int y=0; y<translations.length()-1; y++) {
							builder.append(translations.getJSONObject(y).getString("trans"));
						}
						translationText = builder.toString();
						if (json.has("dict")) {
							dictArray = json.getJSONArray("dict");
							// When a dict array exists, the first term of its first entry is added
							// below the sentence text after a blank line.
							String translationTerm = dictArray.getJSONObject(0).getJSONArray("terms").getString(0);
							translationText = translationText + "\n\n" + translationTerm;
						}
						translationOutput = translationText;
						System.out.println(translationText);
					} else if(i==1) {
						try {
							// Takes every term of the second dict entry, one per line. If dict or
							// that entry is missing, the exception is swallowed and the output
							// from index 0 stands.
							JSONArray dictToTranslateArray = json.getJSONArray("dict").getJSONObject(1).getJSONArray("terms");
							StringBuilder dictTranslationBuilder = new StringBuilder();
							for (int j=0; j<dictToTranslateArray.length(); j++) {
								dictTranslationBuilder.append(dictToTranslateArray.getString(j) + "\n");
							}
							dictToTranslate = dictTranslationBuilder.toString();
							// Example: text "X" with terms "p" and "q" gives "X\np\nq\n".
							translationOutput = translationText + "\n" + dictToTranslate;
						} catch (Exception e) {}
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				try {
					Translator_Main.this.runOnUiThread(new RetryWithRawTextTask());
				}
				catch(Exception ex) {
				}
				translationOutput = null;
			}
			return translationOutput;
		}
		/**
		 * An empty Google result falls back to MyMemory with the trimmed input. A null one means the
		 * request failed and MyMemory is already asked. A non-empty result is shown and saved as a
		 * history row.
		 */
		protected void showTranslation(String translation) {
			// The progress bar is hidden first on every path, including the null and empty ones.
			progressBar.setVisibility(View.GONE);
			if(translation==null)
			{
			}
			else if(translation.length() == 0)
			{
				Translator_Main.this.runOnUiThread(new RetryWithTrimmedTextTask());
			} else
			{
				outputView.setText(translation);
				database.openToWrite();
				database.insert(inputField.getText().toString().trim(),translation.trim(),AppConstant.lan1,AppConstant.lan2,"0");
				database.close();
			}


		}
		/**
		 * Differs from RetryWithRawTextTask only in trimming the text it passes to MyMemoryTask.
		 */
		class RetryWithTrimmedTextTask implements Runnable {
			@Override
			public void run() {
				new MyMemoryTask().execute(new String[]{inputField.getText().toString().trim()});
			}
		}
		class RetryWithRawTextTask implements Runnable {
			@Override
			public void run() {
				new MyMemoryTask().execute(new String[]{inputField.getText().toString()});
			}
		}
	}
    class SpeakInputListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            createTextToSpeechForInput();
        }
    }
    class SpeechInputListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Clearing the field first means the recognizer's text, set in onActivityResult, is
            // the only content afterwards.
            inputField.setText("");
            promptSpeechInput();

        }
    }
    class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            inputField.setText("");
            outputView.setText("");
        }
    }
    /**
     * The database is opened on every tap, but a row is written only when there is a translation
     * to save.
     */
    class FavoriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            database.openToWrite();
            if(outputView.getText().toString().length()>0)
            {
                database.Fav(inputField.getText().toString().trim(),outputView.getText().toString().trim(),AppConstant.lan1,AppConstant.lan2,"1");
                Toast.makeText(Translator_Main.this,"Add favorite successfully",Toast.LENGTH_SHORT).show();
            }
            database.close();
        }
    }
    class PasteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            try {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // When the clipboard holds no text, getText() returns null and toString() throws,
                // which lands in the outer catch and asks the user to copy text first.
                inputField.setText(clipboard.getText().toString());

                // Pasting runs the same empty, length and network checks as search and starts a
                // translation at once, but shows no interstitial.
                if (inputField.getText().toString().length() <= 0) {
                    Toast.makeText(getApplicationContext(), "Enter Text", Toast.LENGTH_SHORT).show();
                } else if (inputField.getText().toString().length() >= 499) {
                    Toast.makeText(getApplicationContext(), "Text Limit Over", Toast.LENGTH_SHORT).show();
                } else if (isNetworkAvailable(Translator_Main.this)) {
try
{
                    new GoogleTranslateTask().execute(new String[]{inputField.getText().toString()});
                }catch (Exception ex)
{
}


                } else {
                    Toast.makeText(getApplicationContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception ex)
            {
                Toast.makeText(getApplicationContext(), "PLease Copy Text First", Toast.LENGTH_SHORT).show();
            }
        }
    }
    class SpeakTranslatedListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            createTextToSpeechForTranslated();
        }
    }
    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Share translated text");
            // The shared text is the input and output joined by "=>", followed by a fixed
            // invitation line.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,inputField.getText().toString()+"  => "+outputView.getText().toString() +" \n try it =>https://app-link.example/translator");
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
        }
    }
    class CopyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip carries only the output view text; "Text Label" is the clip's description
            // and is not pasted.
            ClipData clip = ClipData.newPlainText("Text Label", outputView.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(),"Copied to Clipboard!",Toast.LENGTH_SHORT).show();

        }
    }






	}
