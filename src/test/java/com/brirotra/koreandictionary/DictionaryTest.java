/*
 * Robolectric tests of the search screen and the word database. Each test builds MainActivity
 * afresh, types into the search box and waits for the list to shrink. It then checks the shown
 * words, which views are visible, and the detail screen that a tap opens. The assertions assume
 * the asset holds exactly 40 pairs, with car and cat the only words starting with "ca".
 */
package com.brirotra.koreandictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirotra.koreandictionary.db.DatabaseHelper;
import com.brirotra.koreandictionary.jskmodel.ListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    MainActivity activity;
    EditText search;
    ListView words;

    @Before
    public void openSearch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        search = activity.findViewById(R.id.searchEdt);
        words = activity.findViewById(R.id.wordList);
    }

    private List<String> shownWords() {
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < words.getAdapter().getCount(); i++) {
            shown.add(((ListItem) words.getAdapter().getItem(i)).EnglishWord);
        }
        return shown;
    }

    private void type(String text) throws InterruptedException {
        search.setText(text);
        // Filtering finishes on a worker thread, so this waits until fewer than the 40 loaded
        // words are shown. A text that matched all 40 would wait out the whole timeout.
        Background.idleUntil(() -> words.getAdapter().getCount() < 40);
    }

    @Test
    public void typingShowsTheWordsStartingWithItAndClearingHidesThem() throws Exception {
        type("Ca");
        assertEquals(List.of("car", "cat"), shownWords());
        assertEquals(View.VISIBLE, words.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relative).getVisibility());

        // No wait follows, so hiding the list on empty text must happen at once, without waiting
        // for the filter's background result.
        search.setText("");
        assertEquals(View.GONE, words.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative).getVisibility());
    }

    @Test
    public void tappingAWordOpensItsDetail() throws Exception {
        type("ca");
        // Position 1 of the filtered list is cat, the second of the two matches.
        shadowOf(words).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, started).setup().get();
        assertEquals("cat", ((TextView) detail.findViewById(R.id.tvWord)).getText().toString());
        assertEquals("고양이", ((TextView) detail.findViewById(R.id.tvMeaning)).getText().toString());
    }

    @Test
    public void theWordListIsLoadedOnlyOnce() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // openSearch has already started MainActivity, so this second call must add no rows and
        // the count stays at 40.
        helper.createDataBase();
        assertEquals(40, helper.getAllData().size());
    }
}
