/*
 * Tests the settings tab's feedback screen and rating dialog. rating opens the dialog through its
 * button and returns the newest dialog shown. One of the dialog's two buttons sends the user to
 * this package's market page, and the other just closes the dialog; when no app can open that
 * page, a toast says so.
 */
package com.prirozo.hanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.prirozo.hanzi.Activity.ActivityFeedback;
import com.prirozo.hanzi.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity settings() throws Exception {
        MainActivity main = App.launch().get();
        App.tapTab(main, "设置");
        return main;
    }

    private Dialog rating(MainActivity main) {
        main.findViewById(R.id.pinfengBut).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void feedbackScreenThanksAndCloses() throws Exception {
        MainActivity main = settings();
        main.findViewById(R.id.yijianBut).performClick();
        ActivityFeedback feedback = App.follow(main, ActivityFeedback.class).get();
        feedback.findViewById(R.id.commit).performClick();
        // Submitting shows the success toast but leaves the screen open; only the close button
        // finishes it.
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        feedback.findViewById(R.id.feedback_input_close).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void ratingOpensTheMarketOrCloses() throws Exception {
        MainActivity main = settings();
        Dialog dialog = rating(main);
        dialog.findViewById(R.id.pt_delect).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent, so the later null check sees only what the
        // cancel button starts.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.prirozo.hanzi", market.getDataString());

        dialog = rating(main);
        dialog.findViewById(R.id.pt_cancal).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void ratingWithoutAMarketSaysSo() throws Exception {
        MainActivity main = settings();
        // With checkActivities on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, as on a device without a market app, and the app must answer
        // with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rating(main).findViewById(R.id.pt_delect).performClick();
        assertEquals("您没有安装任何应用市场", ShadowToast.getTextOfLatestToast());
    }
}
