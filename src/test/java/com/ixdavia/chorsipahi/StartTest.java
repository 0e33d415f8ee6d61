/*
 * Checks that the launcher intent taken from the app manifest opens MainActivity, and that on an
 * empty database it inflates the new-player form, not the board.
 */
package com.ixdavia.chorsipahi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does: the manifest's launcher activity, on an empty database. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsMainActivityWithTheNewPlayerForm() {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage reads the launcher activity from the manifest, so this proves
        // the entry point without naming the class in the intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertNotNull(activity.findViewById(R.id.p1));
        assertNotNull(activity.findViewById(R.id.p4));
        assertNotNull(activity.findViewById(R.id.submitform));
        // Shuffle belongs only to the board layout, so its absence shows the board was never
        // inflated.
        assertNull(activity.findViewById(R.id.Shuffle));
    }
}
