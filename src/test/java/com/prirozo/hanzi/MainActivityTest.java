/*
 * Checks the launcher screen's three tabs: the practice tab's style grid has twelve entries, the
 * copybook tab shows its button and the default text, and the settings tab shows the feedback and
 * rating buttons.
 */
package com.prirozo.hanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import com.prirozo.hanzi.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsThreeTabsAndEachTabItsFragment() throws Exception {
        MainActivity main = App.launch().get();
        GridView styles = (GridView) main.findViewById(R.id.gridview);
        assertEquals(12, styles.getAdapter().getCount());

        App.tapTab(main, "字帖");
        assertNotNull(main.findViewById(R.id.ziTieBut));
        assertEquals("请输入文字", ((EditText) main.findViewById(R.id.editText)).getText().toString());

        App.tapTab(main, "设置");
        assertTrue(main.findViewById(R.id.yijianBut).isShown());
        assertTrue(main.findViewById(R.id.pinfengBut).isShown());

        App.tapTab(main, "练字");
        // The grid is looked up again after the tab switch and must once more hold twelve styles.
        assertEquals(12, ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());
    }
}
