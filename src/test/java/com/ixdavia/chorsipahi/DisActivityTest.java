/*
 * Drives the real DisActivity menu under Robolectric by clicking its buttons and checking what
 * each one starts, asks or toggles. Every test shares the activity built in open() and the click
 * helper, which reads back the intent a click started. Because checkActivities is on, an intent
 * must resolve against the app manifest or against a fake app added through install. Tests that
 * need the intent recorded without resolving turn that check off first.
 */
package com.ixdavia.chorsipahi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The main menu as the board's options menu opens it: every button clicked for real. */
@RunWith(RobolectricTestRunner.class)
public class DisActivityTest {

    /**
     * Built fresh before every test; tests that finish it build a second DisActivity instead of
     * reusing it.
     */
    DisActivity menu;

    /**
     * setup() runs the whole create-start-resume sequence, so the buttons are inflated and their
     * listeners are attached before any test clicks them.
     */
    @Before
    public void open() {
        // An unresolved intent throws ActivityNotFoundException, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu = Robolectric.buildActivity(DisActivity.class).setup().get();
    }

    /**
     * Returns the next intent the activity started and removes it from Robolectric's queue; it is
     * null when the click started nothing, which the rate test relies on.
     */
    Intent click(int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    /** Another app of the device (a browser, the home screen) that takes the filter's intents. */
    void install(String app, IntentFilter filter) {
        ComponentName main = new ComponentName(app, app + ".Main");
        // Implicit startActivity only matches filters that carry the default category, so without
        // this line the fake app would never be chosen.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(menu.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(menu.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Asks the package manager, which reads the app manifest, which activity class would take the
     * intent.
     */
    static String resolve(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info.activityInfo.name;
    }

    @Test
    public void customActionsOpenTheirScreensThroughTheManifest() {
        Intent newGame = click(R.id.newEntry);
        // The buttons send custom actions rather than explicit classes, so resolve proves the
        // manifest maps each action to the expected screen.
        assertEquals("android.intent.action.form", newGame.getAction());
        assertEquals(form.class.getName(), resolve(newGame));

        Intent rules = click(R.id.howtoplay);
        assertEquals("android.intent.action.formrules", rules.getAction());
        assertEquals(formrules.class.getName(), resolve(rules));
        // Starts the rules screen with the very intent the button sent and finds exactly one view
        // in its content whose text matches the phrase.
        formrules screen = Robolectric.buildActivity(formrules.class, rules).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        screen.findViewById(android.R.id.content).findViewsWithText(shown,
                "CHOR 500 when the guess is wrong", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());

        Intent history = click(R.id.scorehist);
        assertEquals("android.intent.action.formruleshist", history.getAction());
        assertEquals(scorehist.class.getName(), resolve(history));
    }

    @Test
    public void shareAndFeedbackGoThroughChoosers() {
        // With the check off, the chooser intent is recorded without any activity having to accept
        // ACTION_CHOOSER.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        Intent share = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Share via", share.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent in EXTRA_INTENT; the title, type and text are
        // checked on that inner intent.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("CHOR SIPAHI"));

        Intent feedback = click(R.id.feedback);
        assertEquals("Send Feedback for CHOR SIPHAI :", feedback.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/email", mail.getType());
        assertEquals("feedback@games.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void rateOpensTheStoreOrFallsBackToTheWeb() {
        // No app takes market:// or http: the message.
        assertEquals(null, click(R.id.rate));
        assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());

        // A browser only: the web address.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // Only http is accepted, so the market link still fails and the activity falls back to the
        // web page.
        web.addDataScheme("http");
        install("browser", web);
        Intent page = click(R.id.rate);
        assertEquals("http://play.google.com/store/apps/details?id=com.ixdavia.chorsipahi",
                page.getData().toString());

        // A store app: market://.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Drops any intent still queued from the earlier clicks so the next read returns this
        // click's intent.
        shadowOf(menu).clearNextStartedActivities();
        // With the check off every intent is accepted, so the first attempt, the market link, is
        // the one recorded.
        assertEquals("market://details?id=com.ixdavia.chorsipahi", click(R.id.rate).getData().toString());
    }

    @Test
    public void exitClosesTheMenuAndExitGameAsksFirst() {
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Exiting the game launches the home screen with ACTION_MAIN and CATEGORY_HOME, and that
        // intent must resolve while checkActivities is on.
        install("home", home);
        menu.findViewById(R.id.ExitGame).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are u sure,Do you want to exit ? ",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the dialog button posts, so isFinishing reflects
        // the choice.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isFinishing());

        menu.findViewById(R.id.ExitGame).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
        assertTrue(shadowOf(menu).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // The first menu is already finishing, so a new one checks that the plain Exit button
        // finishes at once, with no dialog.
        DisActivity other = Robolectric.buildActivity(DisActivity.class).setup().get();
        other.findViewById(R.id.Exit).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void teamsAndTheIconShowAndHideTheFourLabels() {
        int[] labels = {R.id.txtteam1, R.id.txtteam2, R.id.txtteam3, R.id.txtteam4};
        ImageButton icon = menu.findViewById(R.id.btnexp);
        int[] clicks = {R.id.teams, R.id.btnexp, R.id.btnexp, R.id.teams};
        // The loop runs clicks.length + 1 times so that the state after the last click is checked
        // as well. For example, i = 0 checks the hidden start, i = 1 checks the labels shown after
        // teams, and i = 4 checks them hidden again after the second teams click.
        for (int i = 0; i <= clicks.length; i++) {
            boolean shown = i % 2 == 1;
            for (int label : labels) {
                assertEquals(shown ? View.VISIBLE : View.GONE, menu.findViewById(label).getVisibility());
            }
            assertEquals(shown ? R.drawable.collapse : R.drawable.expand,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Guards the extra pass, so clicks[i] is never read past its end.
            if (i < clicks.length) {
                menu.findViewById(clicks[i]).performClick();
            }
        }
        assertEquals("RAJA, the king", ((TextView) menu.findViewById(R.id.txtteam1)).getText().toString());
    }
}
