/*
 * Test helpers that drive the app through the Robolectric shadows the way a user would. launch
 * starts whatever activity the manifest lists for the launcher. Most actions end with idle, which
 * drains the paused main looper so that posted work, such as fragment transactions and click
 * follow-ups, has run before the test looks. follow takes the next intent an activity started and
 * builds its target. stroke sends synthetic touches in view pixels, and strokesOn reads a
 * NewDrawPenView's strokes back.
 */
package com.prirozo.hanzi;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prirozo.hanzi.Activity.MainActivity;
import com.prirozo.hanzi.PetType.ControllerPoint;
import com.prirozo.hanzi.PetType.NewDrawPenView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

/** Drives the app as a person would: from the launcher entry, by taps, text and touches. */
public final class App {
    private App() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static ActivityController<MainActivity> launch() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertNotNull("the manifest has a launcher entry", launch);
        @SuppressWarnings("unchecked")
        Class<MainActivity> main = (Class<MainActivity>) Class.forName(launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume until it is visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(main, launch).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock by the given time, running the delayed tasks and animation frames
     * that fall due in it.
     */
    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static void tapTab(Activity activity, String title) {
        findText(activity.getWindow().getDecorView(), title).performClick();
        idle();
    }

    private static View findText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches its plain
        // string. The search is depth first and returns the first match, or null, in which case
        // tapTab throws.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tapItem(AdapterView<?> grid, int position) {
        // getChildAt counts laid-out children, so the index matches the adapter position only
        // while the grid is scrolled to its top; the position is also passed as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /** Builds the activity that the given one started last, with the intent it was started with. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so a test that also needs it
        // for receiveResult peeks at it first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    public static void stroke(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is the down, the last pair the up, and any pairs between are moves;
            // for example 10,10,50,60,90,90 gives a down, a move and an up. A single pair sends
            // only a down and leaves the stroke open.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, xy[i], xy[i + 1], 0));
        }
    }

    /** The strokes on the pen view, read through switchCharacter without changing them. */
    public static ArrayList<ArrayList<ControllerPoint>> strokesOn(NewDrawPenView view) {
        // Slot 0 of the probe receives the view's list, and the view switches to a copy of that
        // same list, so the returned list holds exactly the strokes shown. The switch also ends
        // any stroke in progress, so this is called between strokes.
        ArrayList<ArrayList<ArrayList<ControllerPoint>>> probe = new ArrayList<>();
        probe.add(new ArrayList<ArrayList<ControllerPoint>>());
        return view.switchCharacter(probe, 0, 0).get(0);
    }
}
