/*
 * Tests the practice screen: how it opens from the style grid, drawing and undo on its pen view,
 * and separate strokes for each character of the strip. It also covers the sliding settings panel
 * with its pen, border and tracing options, and the font and text screens the practice screen
 * starts. Each test launches the app fresh through practise. returnTo feeds results from child
 * screens back and then takes the practice screen through restart and resume, as a real return
 * would.
 */
package com.prirozo.hanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.prirozo.hanzi.Activity.LianZiActivity;
import com.prirozo.hanzi.Activity.MainActivity;
import com.prirozo.hanzi.ChangeFontAndWenZi.ChangeFontActivity;
import com.prirozo.hanzi.ChangeFontAndWenZi.ChangeTextActivity;
import com.prirozo.hanzi.PetType.NewDrawPenView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LianZiActivityTest {

    private SharedPreferences prefs() {
        return App.context().getSharedPreferences("mydata", 0);
    }

    /** Practice tab, then the style at that position of the grid. */
    private ActivityController<LianZiActivity> practise(int style) throws Exception {
        MainActivity main = App.launch().get();
        // The grid position becomes the "num" extra of the practice screen, as the first test
        // checks.
        App.tapItem((GridView) main.findViewById(R.id.gridview), style);
        return App.follow(main, LianZiActivity.class);
    }

    private NewDrawPenView pen(Activity activity) {
        return (NewDrawPenView) activity.findViewById(R.id.draw_pen_view);
    }

    private GridView strip(Activity activity) {
        return (GridView) activity.findViewById(R.id.Zigridview);
    }

    private String big(Activity activity) {
        return ((TextView) activity.findViewById(R.id.zimoTex)).getText().toString();
    }

    private void assertFont(int index, Activity activity) {
        // Both the large template character and the first strip cell must use the loader's
        // Typeface for that index.
        assertSame(TypefaceLoader.loadTypeface(LianZiActivity.fontFiles[index], App.context()),
                ((TextView) activity.findViewById(R.id.zimoTex)).getTypeface());
        assertSame(TypefaceLoader.loadTypeface(LianZiActivity.fontFiles[index], App.context()),
                ((TextView) strip(activity).getChildAt(0).findViewById(R.id.ziTex)).getTypeface());
    }

    /** Back from a screen the practice screen started: its result, then the practice screen resumes. */
    private void returnTo(ActivityController<LianZiActivity> practice, Intent started, Activity child) {
        shadowOf(practice.get()).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The result is delivered first and the screen is then restarted and resumed, so anything
        // those callbacks read already reflects the result.
        practice.restart().resume();
        App.idle();
    }

    @Test
    public void tappingAStyleOpensPracticeInThatFont() throws Exception {
        LianZiActivity practice = practise(2).get();
        assertEquals(2, practice.getIntent().getIntExtra("num", -1));
        // With no text saved, the practice text is the default text, and its first character is
        // shown large.
        assertEquals("请", big(practice));
        assertFont(2, practice);
    }

    @Test
    public void strokesAreDrawnUndoneAndCleared() throws Exception {
        ActivityController<LianZiActivity> controller = practise(0);
        LianZiActivity practice = controller.get();
        NewDrawPenView pen = pen(practice);
        // Three points and then two: the first stroke is a down, a move and an up, and the second
        // is only a down and an up.
        App.stroke(pen, 10, 10, 50, 60, 90, 90);
        App.stroke(pen, 100, 10, 100, 200);
        assertEquals(2, App.strokesOn(pen).size());
        assertEquals(3, App.strokesOn(pen).get(0).size());

        // Undo drops only the last stroke, so the three-point first stroke remains.
        practice.findViewById(R.id.btn_back_canvas).performClick();
        assertEquals(1, App.strokesOn(pen).size());
        assertEquals(3, App.strokesOn(pen).get(0).size());

        practice.findViewById(R.id.btn_clear_canvas).performClick();
        assertEquals(0, App.strokesOn(pen).size());
        // Undo on an empty canvas does nothing and must not throw.
        practice.findViewById(R.id.btn_back_canvas).performClick();
        assertEquals(0, App.strokesOn(pen).size());
        App.stroke(pen, 10, 10, 50, 60);
        // Tearing the screen down with a finished stroke on the canvas must complete without an
        // exception.
        controller.pause().stop().destroy();
    }

    @Test
    public void eachCharacterOfTheStripKeepsItsOwnStrokes() throws Exception {
        // Written before launch so that the practice screen reads three characters.
        prefs().edit().putString("editText", "你好吗").commit();
        LianZiActivity practice = practise(0).get();
        GridView strip = strip(practice);
        assertEquals(3, strip.getChildCount());
        assertEquals("你", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("好", ((TextView) strip.getChildAt(1)).getText().toString());

        NewDrawPenView pen = pen(practice);
        App.stroke(pen, 10, 10, 90, 90);
        // Switching to 好 stores 你's one stroke in its slot and shows 好's empty slot.
        App.tapItem(strip, 1);
        assertEquals("好", big(practice));
        assertEquals(0, App.strokesOn(pen).size());
        // Drawing on 好 must not reach 你's slot, nor the shared empty list of untouched slots.
        App.stroke(pen, 20, 20, 40, 40);
        App.stroke(pen, 30, 30, 60, 60);
        // 吗 was never drawn on, so it must still show nothing after 好 was.
        App.tapItem(strip, 2);
        assertEquals(0, App.strokesOn(pen).size());

        App.tapItem(strip, 0);
        assertEquals("你", big(practice));
        // Each slot comes back with exactly its own strokes: one for 你 and two for 好.
        assertEquals(1, App.strokesOn(pen).size());
        App.tapItem(strip, 1);
        assertEquals(2, App.strokesOn(pen).size());
    }

    @Test
    public void settingsPanelSetsPenBorderAndTracing() throws Exception {
        LianZiActivity practice = practise(0).get();
        NewDrawPenView pen = pen(practice);
        View panel = practice.findViewById(R.id.setView);
        // The panel starts pushed below its resting place, out of view.
        assertTrue(panel.getTranslationY() > 0);

        practice.findViewById(R.id.setBut).performClick();
        // Advancing a second lets the slide animation end at a translation of zero.
        App.idleFor(Duration.ofSeconds(1));
        assertEquals(0f, panel.getTranslationY(), 0f);
        // While the panel is open, drawing is stopped through the "isStopDraw" preference, so the
        // pen view ignores touches.
        assertTrue(prefs().getBoolean("isStopDraw", false));
        App.stroke(pen, 10, 10, 90, 90);
        assertEquals(0, App.strokesOn(pen).size());

        SeekBar width = (SeekBar) practice.findViewById(R.id.seekBar);
        width.setProgress(12);
        assertEquals(12, prefs().getInt("seekBar", 40));
        // setProgress fires no tracking callbacks, so the end of a drag is played by calling the
        // listener directly.
        practice.onStopTrackingTouch(width);
        practice.findViewById(R.id.color2).performClick();
        // The second swatch stores its color string and moves the selection mark from the first
        // swatch to itself.
        assertEquals("#c60202", prefs().getString("color", ""));
        assertEquals(View.VISIBLE, practice.findViewById(R.id.cs2).getVisibility());
        assertEquals(View.INVISIBLE, practice.findViewById(R.id.cs1).getVisibility());
        practice.findViewById(R.id.border3small).performClick();
        assertEquals(3, prefs().getInt("border", 0));
        // The small third border sets "border" to 3 and shows the large version of the same
        // border.
        assertEquals(R.drawable.border3big, shadowOf(((ImageView) practice.findViewById(R.id.border)).getDrawable()).getCreatedFromResId());

        ((Switch) practice.findViewById(R.id.Islinmo)).setChecked(true);
        // Turning tracing on hides the template character, and turning it off shows it again.
        assertEquals(View.INVISIBLE, practice.findViewById(R.id.zimoTex).getVisibility());
        ((Switch) practice.findViewById(R.id.Islinmo)).setChecked(false);
        assertEquals(View.VISIBLE, practice.findViewById(R.id.zimoTex).getVisibility());

        practice.findViewById(R.id.xiala).performClick();
        App.idleFor(Duration.ofSeconds(1));
        assertTrue(panel.getTranslationY() > 0);
        // Closing the panel must set "isStopDraw" back to false so that drawing resumes.
        assertFalse(prefs().getBoolean("isStopDraw", true));
        App.stroke(pen, 10, 10, 90, 90);
        assertEquals(Color.parseColor("#c60202"), App.strokesOn(pen).get(0).get(0).color);
        // Width is stored as a fraction of the centred square's side, so multiplying by that side
        // gives back the 12 set on the seek bar; on a 300-pixel square, 12/300 × 300 = 12.
        assertEquals(12f, App.strokesOn(pen).get(0).get(0).width * Math.min(pen.getWidth(), pen.getHeight()), 0.01f);

        LianZiActivity again = practise(0).get();
        // A new practice screen must show the border saved earlier.
        assertEquals(R.drawable.border3big, shadowOf(((ImageView) again.findViewById(R.id.border)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedFontIsUsedAndBackChangesNothing() throws Exception {
        ActivityController<LianZiActivity> practice = practise(0);
        practice.get().findViewById(R.id.genhuanziti).performClick();
        Intent started = shadowOf(practice.get()).peekNextStartedActivity();
        ChangeFontActivity picker = App.follow(practice.get(), ChangeFontActivity.class).get();
        picker.findViewById(R.id.back).performClick();
        // Back closes the picker, and returning with its result keeps font 0.
        assertTrue(picker.isFinishing());
        returnTo(practice, started, picker);
        assertFont(0, practice.get());

        practice.get().findViewById(R.id.genhuanziti).performClick();
        started = shadowOf(practice.get()).peekNextStartedActivity();
        picker = App.follow(practice.get(), ChangeFontActivity.class).get();
        App.tapItem((GridView) picker.findViewById(R.id.gridview), 8);
        assertTrue(picker.isFinishing());
        // Tapping position 8 finishes the picker with 8 stored under "fontTypeNum".
        assertEquals(8, shadowOf(picker).getResultIntent().getIntExtra("fontTypeNum", -1));
        returnTo(practice, started, picker);
        assertFont(8, practice.get());
    }

    @Test
    public void typedOrPresetTextBecomesThePracticeText() throws Exception {
        ActivityController<LianZiActivity> practice = practise(0);
        practice.get().findViewById(R.id.shuruwenzi).performClick();
        Intent started = shadowOf(practice.get()).peekNextStartedActivity();
        ChangeTextActivity text = App.follow(practice.get(), ChangeTextActivity.class).get();
        ((EditText) text.findViewById(R.id.editText)).setText("春风");
        // Confirming saves the typed text under "editText" and closes the text screen.
        text.findViewById(R.id.trueBut).performClick();
        assertTrue(text.isFinishing());
        assertEquals("春风", prefs().getString("editText", ""));
        returnTo(practice, started, text);
        assertEquals("春", big(practice.get()));
        // The new text rebuilds both the template and the strip: 春 is shown large and 风 is the
        // second cell.
        assertEquals("风", ((TextView) strip(practice.get()).getChildAt(1)).getText().toString());

        practice.get().findViewById(R.id.shuruwenzi).performClick();
        text = App.follow(practice.get(), ChangeTextActivity.class).get();
        ((EditText) text.findViewById(R.id.editText)).setText("");
        text.findViewById(R.id.trueBut).performClick();
        assertEquals("请输入文字", prefs().getString("editText", ""));

        practice.get().findViewById(R.id.shuruwenzi).performClick();
        text = App.follow(practice.get(), ChangeTextActivity.class).get();
        // The preset button switches to the preset grid, and idling lets that switch finish before
        // a preset is tapped.
        text.findViewById(R.id.morentexBut).performClick();
        App.idle();
        // Tapping the fourth preset stores its full text and closes the screen.
        App.tapItem((GridView) text.findViewById(R.id.gridview), 3);
        assertTrue(text.isFinishing());
        assertEquals("春风得意马蹄疾，一日看尽长安花。", prefs().getString("editText", ""));
    }

    @Test
    public void recreatedTextScreenShowsOnlyTheSelectedPage() throws Exception {
        ActivityController<LianZiActivity> practice = practise(0);
        practice.get().findViewById(R.id.shuruwenzi).performClick();
        ActivityController<ChangeTextActivity> text = App.follow(practice.get(), ChangeTextActivity.class);
        text.get().findViewById(R.id.morentexBut).performClick();
        App.idle();
        // The screen is torn down and rebuilt while the preset page is open.
        text.recreate();
        App.idle();
        // After recreation, the typing page is on screen and the preset grid is hidden, so the two
        // pages never show at once.
        assertEquals(View.VISIBLE, text.get().findViewById(R.id.mytexSele).getVisibility());
        assertTrue(text.get().findViewById(R.id.editText).isShown());
        assertFalse(text.get().findViewById(R.id.gridview).isShown());
    }
}
