/*
 * Launches the app under Robolectric from a launcher intent aimed at BootstrapActivity, then
 * follows the chain of activities it starts. Each activity is built and set up with the intent
 * that started it, and Host.runFor(2000) is called. If the activity is still open and its content
 * view has children, a numbered PNG of it is written through Host.screenshot. The loop ends when
 * an activity has started nothing further.
 */
package com.galritix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.galritix.android.activity.BootstrapActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app as Android would, follows the activities it
 * starts, and writes a picture of each screen shown to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(App.getInstance(), BootstrapActivity.class);
        int screens = 0;
        while (intent != null) {
            // The intent needs an explicit component, because an implicit one would make
            // getComponent() return null here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Host.runFor(2000);
            // BootstrapActivity stays below the screens with an empty window: it shows nothing.
            if (!activity.isFinishing() && ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0) {
                File file = new File("target/screens/" + (++screens) + "-" + type.getSimpleName() + ".png");
                Host.screenshot(activity, file);
                System.out.println("Screen shown: " + file);
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
