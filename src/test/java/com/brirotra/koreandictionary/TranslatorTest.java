/*
 * Robolectric tests of Translator_Main against a local translation server. Before each test the
 * server starts on a free port, the service addresses and the en-to-ko direction in AppConstant
 * are reset, and a fresh activity is built; after each test the server stops. Tests tap buttons,
 * wait for translations posted back from background tasks, and read the stored history row,
 * clipboard, started intents, toasts and the text-to-speech shadow. AppConstant is static, so this
 * reset keeps a swap in one test from leaking into the next.
 */
package com.brirotra.koreandictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import translationstub.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    TranslationServer server;
    Translator_Main activity;
    EditText input;
    TextView output;

    @Before
    public void openTranslator() throws Exception {
        server = new TranslationServer();
        AppConstant.googleTranslateUrl = server.address() + "/translate_a/t";
        AppConstant.myMemoryUrl = server.address() + "/api/get";
        AppConstant.lan1 = "en";
        AppConstant.lan2 = "ko";
        activity = Robolectric.buildActivity(Translator_Main.class).setup().get();
        input = activity.findViewById(R.id.etInput);
        output = activity.findViewById(R.id.tvOutput);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private void awaitOutput(String expected) throws InterruptedException {
        // Background work is awaited, and the output must then equal the expected text exactly,
        // line breaks included.
        Background.idleUntil(() -> output.getText().toString().equals(expected));
        assertEquals(expected, output.getText().toString());
    }

    private String[] storedRow() {
        SQLiteAdapter database = new SQLiteAdapter(activity).openToRead();
        Cursor cursor = database.Historylist();
        // Each test starts with no stored translation, so one search must leave exactly one
        // history row.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // Columns 1 to 5 hold the input, output, source tag, target tag and fav flag; column 0 is
        // skipped.
        String[] row = {cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)};
        cursor.close();
        database.close();
        return row;
    }

    @Test
    public void searchShowsAndStoresTheTranslation() throws Exception {
        input.setText("Good morning");
        tap(R.id.btnSearch);
        awaitOutput("좋은 아침");
        assertEquals(Arrays.asList("Good morning", "좋은 아침", "en", "ko", "0"), Arrays.asList(storedRow()));

        // The row just stored is flagged in place, so there is still one row and its fav field
        // becomes "1".
        tap(R.id.lllAddToFavorites);
        assertEquals("1", storedRow()[4]);
    }

    @Test
    public void oneKnownWordShowsItsDictionaryTerm() throws Exception {
        input.setText("apple");
        tap(R.id.btnSearch);
        // For a single known word the server also sends a dictionary term, which the screen shows
        // after a blank line below the translation.
        awaitOutput("사과\n\n사과");
    }

    @Test
    public void myMemoryAnswersOnceWhenGoogleFails() throws Exception {
        // No handler serves this path, so the server answers 404 and the screen must fall back to
        // MyMemory.
        AppConstant.googleTranslateUrl = server.address() + "/missing";
        input.setText("apple");
        tap(R.id.btnSearch);
        awaitOutput("사과");
        assertEquals("사과", storedRow()[1]);
        // SERIAL_EXECUTOR runs tasks one at a time, so this latch opens only after the tasks
        // queued on it earlier have finished. The count then proves MyMemory was asked just once.
        CountDownLatch earlierTasksDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(earlierTasksDone::countDown);
        earlierTasksDone.await(5, TimeUnit.SECONDS);
        assertEquals(1, (int) server.requests.get("/api/get"));
    }

    @Test
    public void searchChecksTheInputAndTheNetwork() {
        tap(R.id.btnSearch);
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());

        // 499 characters are already over the screen's limit, so the search is refused before any
        // request is sent.
        input.setText(new String(new char[499]).replace('\0', 'a'));
        tap(R.id.btnSearch);
        assertEquals("Text Limit Over", ShadowToast.getTextOfLatestToast());

        input.setText("good");
        // With no active network, the search stops at the connection check and shows its toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.btnSearch);
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swapFlipsTheLanguagesAndTranslatesTheOutputBack() throws Exception {
        input.setText("좋은 밤");
        // With no output yet, the input stays and is translated from Korean to English. On the
        // second swap the previous output becomes the input and is translated back.
        tap(R.id.btnSwap);
        assertEquals("ko", AppConstant.lan1);
        assertEquals("en", AppConstant.lan2);
        assertEquals("Korean", ((TextView) activity.findViewById(R.id.tvlang1)).getText().toString());
        assertEquals("English", ((TextView) activity.findViewById(R.id.tvlang2)).getText().toString());
        assertEquals("좋은 밤", input.getText().toString());
        awaitOutput("good night");

        tap(R.id.btnSwap);
        assertEquals("en", AppConstant.lan1);
        assertEquals("good night", input.getText().toString());
        awaitOutput("좋은 밤");
    }

    @Test
    public void pasteTranslatesTheClipboardOrAsksForText() throws Exception {
        tap(R.id.lllPaste);
        // With an empty clipboard, Paste only shows a toast.
        assertEquals("PLease Copy Text First", ShadowToast.getTextOfLatestToast());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "red flower"));
        tap(R.id.lllPaste);
        assertEquals("red flower", input.getText().toString());
        awaitOutput("빨간 꽃");
    }

    /** Has the engine that a Speak tap made finish its start, as the host would, and says what it spoke. */
    static String spoken(Locale language) {
        // Marking the language available first lets the language check made when the engine starts
        // succeed.
        ShadowTextToSpeech.addLanguageAvailability(language);
        // Only the most recently created engine is seen, so call this right after the tap that
        // made it.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(language, tts.getCurrentLanguage());
        return tts.getLastSpokenText();
    }

    @Test
    public void speakSaysTheInputInTheSourceAndTheOutputInTheTarget() {
        input.setText("water");
        output.setText("물");
        tap(R.id.lllToSpeach1);
        assertEquals("water", spoken(new Locale("en")));
        tap(R.id.lllToSpeach2);
        assertEquals("물", spoken(new Locale("ko")));
    }

    @Test
    public void micPutsTheRecognizedTextIntoTheInput() {
        tap(R.id.lllMicrohpone);
        // The mic asks for a recognition result, with the current source language as the language
        // extra.
        Intent recognize = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognize.getAction());
        assertEquals("en", recognize.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> results = new ArrayList<String>(Arrays.asList("hello teacher", "hello"));
        shadowOf(activity).receiveResult(recognize, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        // Only the first, best-ranked result goes into the input.
        assertEquals("hello teacher", input.getText().toString());
    }

    @Test
    public void clearCopyAndShare() {
        input.setText("sun");
        output.setText("해");
        tap(R.id.lllCopy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("해", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(R.id.lllShare);
        // Share wraps the send intent in a chooser, so the text is read from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // startsWith is used because the shared text may carry more after the pair.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("sun  => 해"));

        tap(R.id.lllRemove);
        assertEquals("", input.getText().toString());
        assertEquals("", output.getText().toString());
    }
}
