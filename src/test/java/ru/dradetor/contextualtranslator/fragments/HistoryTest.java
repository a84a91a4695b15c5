/*
 * Exercises the history list on the main screen against the app database. store() writes one card
 * through the database's call chain with fixed languages "en" and "ru". open() answers the
 * language request and builds MainActivity, and row() reads one text view from the holder bound at
 * a position. The tests cover newest-first order with language names, deleting a single row by
 * swipe, and clearing everything from the menu.
 */
package ru.dradetor.contextualtranslator.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.fi;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dradetor.contextualtranslator.AppTest;
import ru.dradetor.contextualtranslator.ContextualTranslatorApp;
import ru.dradetor.contextualtranslator.R;
import ru.dradetor.contextualtranslator.activities.MainActivity;
import ru.dradetor.contextualtranslator.b.Lang;
import ru.dradetor.contextualtranslator.b.TranslationCard;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTest {
    /**
     * Set only by open(); list() and row() dereference it, so they must not be called before
     * open().
     */
    private MainActivity activity;

    private void store(String text, String translation) {
        // Cards go in in call order, and the list shows them reversed: storing cat then dog puts
        // dog at position 0.
        ContextualTranslatorApp.getDatabase().b()
                .a(TranslationCard.create(text, translation, "en", "ru")).a().a();
    }

    private MainActivity open() {
        answer(LANGS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private String row(int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that has no bound holder, so
        // row() works only for rows that are laid out.
        View item = list().findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsCardsNewestFirstWithLanguageNames() {
        // Only "en" gets a name, so the langs field reads "English → ru": en is replaced by its
        // name and ru, which has no row, stays as its code.
        ContextualTranslatorApp.getDatabase().b().a(Lang.create("en", "English")).a().a();
        store("cat", "кошка");
        store("dog", "собака");
        open();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("dog", row(0, R.id.text));
        assertEquals("собака", row(0, R.id.translation));
        assertEquals("English → ru", row(0, R.id.langs));
        assertEquals("cat", row(1, R.id.text));
        // The empty-list label stays GONE whenever at least one card is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.textView).getVisibility());
    }

    @Test
    public void swipeDeletesThatRowOnly() {
        store("cat", "кошка");
        store("dog", "собака");
        store("house", "дом");
        open();
        HistoryFragment fragment = (HistoryFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.history_fragment);
        // The stored order cat, dog, house shows as [house, dog, cat], so position 1 is dog.
        fi dog = (fi) list().findViewHolderForAdapterPosition(1);
        // Calls the callback's swipe handler directly instead of simulating a touch gesture; LEFT
        // is the direction handed to it.
        new SwipeToDeleteCallback(fragment).a(dog, ItemTouchHelper.LEFT);
        // Measuring and laying out again makes the RecyclerView rebind after the adapter change,
        // so row(1) reads the new holder at that position.
        list().measure(0, 0);
        list().layout(0, 0, 480, 800);

        // Storage and adapter both keep house, then cat, which proves only the swiped row was
        // removed and the order survived.
        assertEquals(2, history().size());
        assertEquals("house", history().get(0).getText());
        assertEquals("cat", history().get(1).getText());
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("cat", row(1, R.id.text));
    }

    @Test
    public void clearAllEmptiesTableListAndShowsLabel() {
        store("cat", "кошка");
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.textView).getVisibility());
        // The checks follow without idling the looper, so the clear has to take effect within the
        // menu click itself.
        shadowOf(activity).clickMenuItem(R.id.clear_history);

        assertEquals(0, history().size());
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView).getVisibility());
    }
}
