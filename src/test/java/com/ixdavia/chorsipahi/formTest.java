/*
 * Tests the new-game form screen: name validation, storing a second game, restarting the board in
 * a fresh task, and both ways of closing the screen. open() starts the form through its custom
 * action, and fill() writes the four EditText fields directly. One test stores a game first, so it
 * can check that a valid submit adds a game rather than replacing the stored one.
 */
package com.ixdavia.chorsipahi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The new-game screen that the main menu opens. */
@RunWith(RobolectricTestRunner.class)
public class formTest {

    static form open() {
        return Robolectric.buildActivity(form.class, new Intent("android.intent.action.form")).setup().get();
    }

    static void fill(form f, String... names) {
        EditText[] fields = {f.p1, f.p2, f.p3, f.p4};
        for (int i = 0; i < 4; i++) {
            fields[i].setText(names[i]);
        }
    }

    @Test
    public void checksTheNamesThenStartsTheNewGameInAClearedTask() {
        // One game already exists, so the checks below can see the row count hold at 4 and the
        // game count grow to 2.
        MainActivityTest.storeGame("a", "b", "c", "d");
        form f = open();
        fill(f, "Ram", "", "Sita", "Gita");
        f.btnform.performClick();
        assertEquals("Enter Player-2 name !", ShadowToast.getTextOfLatestToast());
        assertTrue(f.p2.isFocused());

        fill(f, "Ram", "Shyam", "Sita", "");
        f.btnform.performClick();
        assertEquals("Enter player-4 name !", ShadowToast.getTextOfLatestToast());

        // "sita" and "SITA" are caught as duplicates, so the check ignores case and leaves the
        // four stored rows untouched.
        fill(f, "Ram", "Shyam", "sita", "SITA");
        f.btnform.performClick();
        assertEquals("Duplicate players name found ! ", ShadowToast.getTextOfLatestToast());
        assertEquals(4, new DbL2(f).numberOfRows());

        fill(f, "Ram", "Shyam", "Sita", "Gita");
        f.btnform.performClick();
        assertEquals(2, new DbL2(f).getplayerid().getCount());
        Intent restart = shadowOf(f).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must be exactly CLEAR_TASK and NEW_TASK, so the board starts in a new task
        // with the old screens cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());

        MainActivity board = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("RAM", ((TextView) board.findViewById(R.id.ps1)).getText().toString());
        assertEquals("GITA", ((TextView) board.findViewById(R.id.btnp4)).getText().toString());
        assertEquals("0", board.txtScore1.getText().toString());
        List<model> game = new DbL2(f).GetLastplayer(0);
        // The stored name keeps the case typed in, while the board shows it upper-cased.
        assertEquals("Gita", game.get(3).name);
    }

    @Test
    public void exitButtonAndMenuCloseTheScreen() {
        form f = open();
        f.btnexit.performClick();
        assertTrue(f.isFinishing());

        form g = open();
        MenuBuilder menu = new MenuBuilder(g);
        g.onCreateOptionsMenu(menu);
        // The form's first menu item closes it, and nothing is written to the database.
        g.onOptionsItemSelected(menu.getItem(0));
        assertTrue(g.isFinishing());
        assertEquals(0, new DbL2(g).numberOfRows());
    }
}
