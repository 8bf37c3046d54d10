/*
 * Tests the copybook path: text typed in the copybook tab is saved under "ziTieText", and the
 * copybook screen shows one cell per character in the chosen font. The font picker's result
 * decides which font file that is. copybook both performs the steps and checks the resulting grid,
 * so each test ends with it as its final check.
 */
package com.prirozo.hanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prirozo.hanzi.Activity.LianZiActivity;
import com.prirozo.hanzi.Activity.MainActivity;
import com.prirozo.hanzi.ChangeFontAndWenZi.ChangeFontActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CopybookTest {

    private SharedPreferences prefs() {
        return App.context().getSharedPreferences("mydata", 0);
    }

    /** Types the text in the copybook tab and opens the copybook; checks its cells and their font. */
    private ShowZiTieActivity copybook(MainActivity main, String text, int font) {
        ((EditText) main.findViewById(R.id.editText)).setText(text);
        // The click must have written the typed text to preferences by the time the next screen
        // starts, as the following assertion checks.
        main.findViewById(R.id.ziTieBut).performClick();
        assertEquals(text, prefs().getString("ziTieText", ""));
        ShowZiTieActivity copybook = App.follow(main, ShowZiTieActivity.class).get();
        GridView grid = (GridView) copybook.findViewById(R.id.gridview);
        // getChildCount counts laid-out cells, which equals the text length only while every cell
        // fits on screen, as two characters do.
        assertEquals(text.length(), grid.getChildCount());
        for (int i = 0; i < text.length(); i++) {
            TextView cell = (TextView) grid.getChildAt(i).findViewById(R.id.ziTex);
            assertEquals(text.substring(i, i + 1), cell.getText().toString());
            // assertSame needs the loader to return the same Typeface instance for a file each
            // time it is asked.
            assertSame(TypefaceLoader.loadTypeface(LianZiActivity.fontFiles[font], App.context()), cell.getTypeface());
        }
        return copybook;
    }

    @Test
    public void copybookShowsEachCharacterAndKeepsTheText() throws Exception {
        MainActivity main = App.launch().get();
        App.tapTab(main, "字帖");
        assertEquals("请输入文字", ((EditText) main.findViewById(R.id.editText)).getText().toString());

        ShowZiTieActivity copybook = copybook(main, "山水", 0);
        copybook.findViewById(R.id.back).performClick();
        assertTrue(copybook.isFinishing());

        // Switching away and back must show the field with the last text sent to the copybook, not
        // the default text.
        App.tapTab(main, "练字");
        App.tapTab(main, "字帖");
        assertEquals("山水", ((EditText) main.findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void pickedFontIsKeptForTheCopybookAndBackStoresNothing() throws Exception {
        MainActivity main = App.launch().get();
        App.tapTab(main, "字帖");

        main.findViewById(R.id.makeZiTieBut).performClick();
        // Peeking leaves the intent queued for follow, and the peeked copy is the request that
        // receiveResult answers.
        Intent started = shadowOf(main).peekNextStartedActivity();
        ChangeFontActivity picker = App.follow(main, ChangeFontActivity.class).get();
        picker.findViewById(R.id.back).performClick();
        // Leaving the picker with back must leave "fontNum" unset rather than storing a default.
        shadowOf(main).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertFalse(prefs().contains("fontNum"));

        main.findViewById(R.id.makeZiTieBut).performClick();
        started = shadowOf(main).peekNextStartedActivity();
        picker = App.follow(main, ChangeFontActivity.class).get();
        // Picking position 4 must store 4 and announce the change with a toast.
        App.tapItem((GridView) picker.findViewById(R.id.gridview), 4);
        shadowOf(main).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(4, prefs().getInt("fontNum", 0));
        assertEquals("字体已修改", ShadowToast.getTextOfLatestToast());

        copybook(main, "山水", 4);
    }
}
