/*
 * Runs MainActivity against a real DbL2 database to test the new-player form, the board,
 * shuffling, guessing, scoring and sound. The storeGame and board helpers put games into the
 * database before start() builds the activity, because that stored data decides whether the form
 * or the board is inflated. The card and score helpers find views by role through the activity's
 * roles array. The shuffle and waitForDialog helpers let the app's timer thread close the shuffle
 * dialog. A media info provider is registered before every test, so Robolectric's MediaPlayer can
 * play each clip and the test can count clips opened.
 */
package com.ixdavia.chorsipahi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Every clip that MediaPlayer.create opened; Robolectric's player needs media info to play. */
    final List<DataSource> played = new ArrayList<>();

    /**
     * Each opened clip is recorded, and MediaInfo(100, 0) gives it a 100 ms duration and no
     * preparation delay, so one second of looper time is enough for a clip to finish.
     */
    @Before
    public void registerMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * All names share one game id, one above the current maximum, so every call adds a separate
     * game of four rows, each starting with score "0".
     */
    static void storeGame(String... names) {
        DbL2 db = new DbL2(RuntimeEnvironment.getApplication());
        String id = Integer.toString(db.getMaxID() + 1);
        for (String name : names) {
            db.insertContact(name, "01-Jan-2026 10:00 AM", "0", id);
        }
    }

    /**
     * MainActivity shows the board only when a game is stored; on an empty database it shows the
     * form instead.
     */
    static MainActivity board() {
        storeGame("ram", "shyam", "sita", "gita");
        return start();
    }

    static void fill(MainActivity a, String... names) {
        int[] ids = {R.id.p1, R.id.p2, R.id.p3, R.id.p4};
        for (int i = 0; i < 4; i++) {
            ((EditText) a.findViewById(ids[i])).setText(names[i]);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reports which drawable resource the button currently shows, so a face-down card can be told
     * apart from a revealed one.
     */
    static int face(ImageButton b) {
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    static ImageButton card(MainActivity a, String role) {
        // The roles array runs parallel to the four buttons, so the index of the role picks the
        // button; a role missing from roles gives index -1 and the array read throws.
        return new ImageButton[]{a.button1, a.button2, a.button3, a.button4}[Arrays.asList(a.roles).indexOf(role)];
    }

    static String score(MainActivity a, String role) {
        TextView[] s = {a.txtScore1, a.txtScore2, a.txtScore3, a.txtScore4};
        return s[Arrays.asList(a.roles).indexOf(role)].getText().toString();
    }

    /** Shuffles and waits for the app's timer thread to close the dialog, as a player would. */
    static void shuffle(MainActivity a) throws InterruptedException {
        a.findViewById(R.id.Shuffle).performClick();
        waitForDialog(a);
    }

    static void waitForDialog(MainActivity a) throws InterruptedException {
        // Polls at most 60 times, 50 ms apart (about 3 s), idling the main looper each time so
        // that the dismissal the timer thread posts can run. It stops early once the dialog closes
        // and does not fail by itself if the dialog is still open.
        for (int i = 0; i < 60 && a.dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstStartFormChecksNamesAndStoresOneGame() {
        MainActivity a = start();
        Button submit = a.findViewById(R.id.submitform);
        String[] names = {"Ram", "Shyam", "Sita", "Gita"};
        String[] toasts = {"Enter player-1 name !", "Enter Player-2 name !", "Enter player-3 name !",
                "Enter player-4 name !"};
        int[] ids = {R.id.p1, R.id.p2, R.id.p3, R.id.p4};
        // The fields are checked in order p1 to p4: each submit reports, and focuses, the first
        // field still empty, and then that field is filled for the next pass.
        for (int i = 0; i < 4; i++) {
            submit.performClick();
            assertEquals(toasts[i], toast());
            assertTrue(a.findViewById(ids[i]).isFocused());
            ((EditText) a.findViewById(ids[i])).setText(names[i]);
        }

        // "Ram" and "RAM" count as duplicates, so the name check ignores case, and the rejected
        // form writes no rows.
        fill(a, "Ram", "Shyam", "Sita", "RAM");
        submit.performClick();
        assertEquals("Duplicate players name found ! ", toast());
        assertEquals(0, new DbL2(a).numberOfRows());

        fill(a, names);
        submit.performClick();
        // A valid submit stores four rows under one game id, then restarts MainActivity, which
        // shows the names upper-cased with a score of 0.
        List<model> game = new DbL2(a).GetLastplayer(0);
        assertEquals(4, game.size());
        assertEquals(1, new DbL2(a).getplayerid().getCount());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        MainActivity board = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("RAM", ((Button) board.findViewById(R.id.btnp1)).getText().toString());
        assertEquals("GITA", ((TextView) board.findViewById(R.id.ps4)).getText().toString());
        assertEquals("0", board.txtScore4.getText().toString());
    }

    @Test
    public void boardShowsTheLatestGameWithItsStoredScores() {
        // The older game is stored first, so the board must show only the latest game, and
        // GetLastplayer(0) orders its rows by slot.
        storeGame("a", "b", "c", "d");
        storeGame("ram", "shyam", "sita", "gita");
        DbL2 db = new DbL2(RuntimeEnvironment.getApplication());
        List<model> latest = db.GetLastplayer(0);
        db.updatescore(latest.get(1).id, "1800");

        MainActivity a = start();
        assertEquals("SHYAM", ((Button) a.findViewById(R.id.btnp2)).getText().toString());
        assertEquals("SHYAM", ((TextView) a.findViewById(R.id.ps2)).getText().toString());
        assertEquals("1800", ((TextView) a.findViewById(R.id.score2)).getText().toString());
        assertEquals("0", ((TextView) a.findViewById(R.id.score1)).getText().toString());
    }

    @Test
    public void shuffleDealsRajaAndPoliceFaceUpAndRefusesAReshuffle() throws Exception {
        MainActivity a = board();
        a.button1.performClick();
        assertEquals("Please shuffle to start the game !", toast());

        a.findViewById(R.id.Shuffle).performClick();
        assertTrue(a.dialog.isShowing());
        assertEquals("Its Shuffling...", shadowOf(a.dialog).getMessage().toString());
        long shown = System.currentTimeMillis();
        waitForDialog(a);
        assertFalse(a.dialog.isShowing());
        // The dialog stays open for at least 900 ms before the timer thread closes it.
        assertTrue(System.currentTimeMillis() - shown >= 900);

        // After a shuffle only RAJA and POLICE are face up; CHOR and MANTRI still show the default
        // back.
        assertEquals(R.drawable.raja, face(card(a, "RAJA")));
        assertEquals(R.drawable.sipahi, face(card(a, "POLICE")));
        assertEquals(R.drawable.defbutton, face(card(a, "CHOR")));
        assertEquals(R.drawable.defbutton, face(card(a, "MANTRI")));

        card(a, "RAJA").performClick();
        assertEquals("This is RAJA, Please find CHOR !", toast());
        card(a, "POLICE").performClick();
        assertEquals("This is Sipahi, Please find CHOR !", toast());
        String[] dealt = a.roles.clone();
        // A second shuffle before CHOR is found is refused, with a toast, and the roles stay
        // exactly as dealt.
        shuffle(a);
        assertEquals("Please find CHOR", toast());
        assertTrue(Arrays.equals(dealt, a.roles));
    }

    @Test
    public void rightGuessScoresRajaMantriAndPoliceAndIsSaved() throws Exception {
        MainActivity a = board();
        shuffle(a);
        card(a, "CHOR").performClick();
        assertEquals("Correct Answer", toast());
        assertEquals(R.drawable.chor, face(card(a, "CHOR")));
        assertEquals(R.drawable.mantri, face(card(a, "MANTRI")));
        // A right guess gives RAJA 1000, MANTRI 800, POLICE 500 and CHOR 0, and reveals the last
        // two cards.
        assertEquals("1000", score(a, "RAJA"));
        assertEquals("800", score(a, "MANTRI"));
        assertEquals("500", score(a, "POLICE"));
        assertEquals("0", score(a, "CHOR"));

        card(a, "RAJA").performClick();
        // Once the round is decided, cards ignore clicks until the next shuffle.
        assertEquals("Please shuffle again  to continue...", toast());

        List<model> saved = new DbL2(a).GetLastplayer(0);
        // The saved rows follow slot order, so the index of a role in roles is also the index of
        // its row.
        assertEquals(1000, saved.get(Arrays.asList(a.roles).indexOf("RAJA")).score);
        assertEquals(500, saved.get(Arrays.asList(a.roles).indexOf("POLICE")).score);
    }

    @Test
    public void wrongGuessScoresChorInsteadOfPoliceAndAddsToTheTotal() throws Exception {
        MainActivity a = board();
        shuffle(a);
        card(a, "MANTRI").performClick();
        assertEquals("Wrong Answer", toast());
        assertEquals(R.drawable.chor, face(card(a, "CHOR")));
        // A wrong guess moves the 500 to CHOR, and POLICE gets nothing.
        assertEquals("500", score(a, "CHOR"));
        assertEquals("0", score(a, "POLICE"));
        assertEquals("800", score(a, "MANTRI"));

        shuffle(a);
        // Read after the reshuffle, so this is the total of whoever is RAJA now; a right guess
        // adds 1000 to it rather than replacing it.
        String raja = score(a, "RAJA");
        card(a, "CHOR").performClick();
        assertEquals(Integer.parseInt(raja) + 1000, Integer.parseInt(score(a, "RAJA")));
    }

    @Test
    public void menuTurnsSoundOffAndOnAndOpensTheMainMenu() throws Exception {
        MainActivity a = board();
        MenuBuilder menu = new MenuBuilder(a);
        // Filling a MenuBuilder through the activity's own onCreateOptionsMenu gives the real menu
        // items to select.
        a.onCreateOptionsMenu(menu);
        MenuItem sound = menu.findItem(R.id.airport_sound);

        shuffle(a);
        a.button1.performClick();
        // By now the shuffle and the card click have each opened one clip.
        assertEquals(2, played.size());

        a.onOptionsItemSelected(sound);
        assertEquals(R.drawable.mute, shadowOf(sound.getIcon()).getCreatedFromResId());
        a.button1.performClick();
        // While muted, a card click opens no clip, and the item's icon shows the mute drawable.
        assertEquals(2, played.size());

        a.onOptionsItemSelected(sound);
        assertEquals(R.drawable.unmute, shadowOf(sound.getIcon()).getCreatedFromResId());
        a.button2.performClick();
        assertEquals(3, played.size());

        // Selects every other item; the first activity they start is checked to be DisActivity.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() != R.id.airport_sound) {
                a.onOptionsItemSelected(menu.getItem(i));
            }
        }
        assertEquals(DisActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundPlaysOnceLoadedFromOnePoolAndReleasesEachPlayer() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the app creates, so the test can later check that each one
        // was released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity a = board();
        shuffle(a);
        ShadowSoundPool pool = shadowOf(a.sp);
        assertFalse(pool.wasResourcePlayed(R.raw.shufflingcards3));
        // The shuffle sound plays only after the SoundPool reports it loaded, not when it is
        // requested.
        pool.notifyResourceLoaded(R.raw.shufflingcards3, true);
        assertTrue(pool.wasResourcePlayed(R.raw.shufflingcards3));

        SoundPool first = a.sp;
        a.button1.performClick();
        // A card click uses the same SoundPool and plays the loaded resource a second time instead
        // of creating a new pool.
        assertSame(first, a.sp);
        assertEquals(2, pool.getResourcePlaybacks(R.raw.shufflingcards3).size());

        // One second of looper time passes the 100 ms clip length, so completion runs and both
        // players reach END, meaning released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, players.size());
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }
}
