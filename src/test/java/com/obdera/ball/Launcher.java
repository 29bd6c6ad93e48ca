package com.obdera.ball;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts a game under Robolectric, the only screen the stand-in engine has: builds the activity
 * named by -Dactivity, runs its frames for -Dseconds of looper time and prints the running scene's
 * node tree. -Dqualifiers sets the display (Robolectric qualifiers).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() throws ClassNotFoundException {
        // An empty value leaves Robolectric's default display.
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        // A missing class throws ClassNotFoundException, and a class that is not an Activity fails
        // in asSubclass.
        Class<? extends Activity> activity = Class.forName(System.getProperty("activity",
                TalkingballActivity.class.getName())).asSubclass(Activity.class);
        Play.start(activity);
        // seconds defaults to 3 and is parsed as a double, so fractions are accepted.
        Play.frames(Double.parseDouble(System.getProperty("seconds", "3")));
        System.out.print(Play.tree(Play.scene(), ""));
    }
}
