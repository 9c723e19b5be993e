/*
 * Robolectric tests of saved translations. Rows are written directly through SQLiteAdapter, and
 * Jsk__Favorite and TranslateActivity are then built over them. The tests check that only rows
 * flagged "1" are listed, that a tapped favorite opens in TranslateActivity, and that removing it
 * there empties the list once the favorites screen comes back. They also check that copy, share
 * and speak act on the stored pair. Each test expects to start with an empty database.
 */
package com.brirotra.koreandictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Stores input and output as an en-to-ko pair; fav "1" makes it a favorite and "0" a plain
     * history row.
     */
    private void store(String input, String output, String fav) {
        SQLiteAdapter database = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        database.insert(input, output, "en", "ko", fav);
        database.close();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutFavoritesTheEmptyMessageShows() {
        store("good", "좋은", "0");
        Jsk__Favorite favorites = Robolectric.buildActivity(Jsk__Favorite.class).setup().get();
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.tvHistory).getVisibility());
        assertEquals("No Favorite Data Found", text(favorites, R.id.tvHistory));
        assertEquals(0, ((ListView) favorites.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void aFavoriteOpensInTranslateActivityAndLeavesTheListWhenRemoved() {
        store("good", "좋은", "0");
        store("red flower", "빨간 꽃", "1");
        ActivityController<Jsk__Favorite> controller = Robolectric.buildActivity(Jsk__Favorite.class).setup();
        Jsk__Favorite favorites = controller.get();
        ListView list = favorites.findViewById(R.id.list);
        assertEquals(View.GONE, favorites.findViewById(R.id.tvHistory).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        // Each row is a single TextView whose text is the source, a blank line, then the
        // translation.
        assertEquals("red flower\n\n빨간 꽃", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(favorites).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), opened.getComponent().getClassName());
        // Pausing and stopping the list first mirrors leaving it for TranslateActivity, so the
        // restart below runs its return path.
        controller.pause().stop();
        ActivityController<TranslateActivity> translate = Robolectric.buildActivity(TranslateActivity.class, opened).setup();
        TranslateActivity saved = translate.get();
        assertEquals("red flower", text(saved, R.id.etInput));
        assertEquals("빨간 꽃", text(saved, R.id.tvOutput));

        // The row is already a favorite, so this click takes the flag away. The home item then
        // finishes the screen.
        saved.findViewById(R.id.btnAddToFavorites).performClick();
        saved.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(saved.isFinishing());
        translate.pause().stop().destroy();
        // Coming back must reload from the database. The same ListView now has no rows, and the
        // empty message shows again.
        controller.restart().start().resume();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("No Favorite Data Found", text(favorites, R.id.tvHistory));
    }

    @Test
    public void translateActivityAddsCopiesSharesAndSpeaks() {
        store("hello", "안녕", "0");
        Intent saved = new Intent().putExtra("strLang1", "hello").putExtra("strLang2", "안녕")
                .putExtra("tagLang1", "en").putExtra("tagLang2", "ko").putExtra("Fav", "0");
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class, saved).setup().get();

        // Here the stored row is not a favorite, so the same button adds it and shows the success
        // toast.
        activity.findViewById(R.id.btnAddToFavorites).performClick();
        assertEquals("Add favorite successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Robolectric.buildActivity(Jsk__Favorite.class).setup().get().<ListView>findViewById(R.id.list).getAdapter().getCount());

        activity.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("안녕", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser, and the text sits in the intent wrapped inside it: source and
        // translation joined by two spaces and "=>".
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello  => 안녕", shared.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.btnToSpeach1).performClick();
        // spoken completes the engine's start and checks that it chose English for the source
        // text.
        assertEquals("hello", TranslatorTest.spoken(new Locale("en")));
    }
}
