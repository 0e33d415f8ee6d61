/*
 * Tests the score history screen over two stored games, where the newer one has a 2300 score in
 * its third slot. row() asks the list adapter for a row view directly. The delete test goes
 * through the confirmation dialog; a confirmed delete makes the screen finish and restart itself,
 * and the restarted copy is built from that intent. The last test overrides DbL2.getData to check
 * that reading one game closes the cursor it opened.
 */
package com.ixdavia.chorsipahi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The score history that the main menu opens: one row per stored game, newest first. */
@RunWith(RobolectricTestRunner.class)
public class scorehistTest {

    scorehist screen;

    @Before
    public void twoGames() {
        MainActivityTest.storeGame("a", "b", "c", "d");
        MainActivityTest.storeGame("ram", "shyam", "sita", "gita");
        DbL2 db = new DbL2(RuntimeEnvironment.getApplication());
        // GetLastplayer(0) returns the newest game in slot order, so get(2) is the third player of
        // the ram game.
        db.updatescore(db.GetLastplayer(0).get(2).id, "2300");
        screen = Robolectric.buildActivity(scorehist.class, new Intent("android.intent.action.formruleshist"))
                .setup().get();
    }

    /**
     * Builds the view the adapter would show at this position, without scrolling the list;
     * position 0 is the newest game.
     */
    View row(int position) {
        ListView list = screen.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachGameNewestFirstWithItsNamesAndScores() {
        ListView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View newest = row(0);
        assertEquals("01-Jan-2026 10:00 AM", text(newest, R.id.txt13));
        assertEquals("RAM", text(newest, R.id.scorep1));
        assertEquals("SITA", text(newest, R.id.scorep3));
        assertEquals("2300", text(newest, R.id.score3));
        assertEquals("0", text(newest, R.id.score4));
        assertEquals("A", text(row(1), R.id.scorep1));
    }

    @Test
    public void deleteAsksThenRemovesJustThatGame() {
        row(1).findViewById(R.id.btnscosh).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are u sure,Do you want to delete it ? ",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling keeps both games, 2 × 4 = 8 rows, and leaves the screen open.
        assertEquals(8, new DbL2(screen).numberOfRows());
        assertFalse(screen.isFinishing());

        row(1).findViewById(R.id.btnscosh).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming on row 1, the older game, removes only its four rows, so the remaining first
        // row belongs to ram.
        assertEquals(4, new DbL2(screen).numberOfRows());
        assertEquals("ram", new DbL2(screen).GetLastplayer(0).get(0).name);
        assertTrue(screen.isFinishing());
        // After a delete the screen finishes and starts itself again, so the rebuilt list has a
        // single game.
        Intent reopen = shadowOf(screen).getNextStartedActivity();
        assertEquals(scorehist.class.getName(), reopen.getComponent().getClassName());
        scorehist again = Robolectric.buildActivity(scorehist.class, reopen).setup().get();
        assertEquals(1, ((ListView) again.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void anyMenuItemClosesTheScreen() {
        MenuBuilder menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.getItem(0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void readingAGameForARowClosesItsCursor() {
        List<Cursor> opened = new ArrayList<>();
        // The override passes each call to the real getData and keeps every cursor it returns, so
        // the test can inspect them after the call.
        DbL2 db = new DbL2(screen) {
            @Override
            public Cursor getData(int id) {
                opened.add(super.getData(id));
                return opened.get(opened.size() - 1);
            }
        };
        // GetLastplayer(1) reads its rows through getData and must close that cursor before it
        // returns.
        assertEquals(4, db.GetLastplayer(1).size());
        assertTrue(opened.get(0).isClosed());
    }
}
