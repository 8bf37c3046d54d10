/*
 * Tests the preview screen, which shows each practised character's strokes in a grid of small pen
 * views and saves that grid as an image. preview draws one diagonal stroke on 你 and a cross of two
 * strokes on 好, opens the preview, and waits until the second cell has received its strokes. The
 * tests then read the strokes of each cell, draw each cell to a bitmap to bound its paths, and
 * save twice to the album folder.
 */
package com.prirozo.hanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import com.prirozo.hanzi.Activity.LianZiActivity;
import com.prirozo.hanzi.Activity.MainActivity;
import com.prirozo.hanzi.Activity.YuLanActivity;
import com.prirozo.hanzi.PetType.NewDrawPenView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YuLanActivityTest {

    /** Practice 你好 with one stroke on 你 and two on 好, then the preview button. */
    private YuLanActivity preview() throws Exception {
        App.context().getSharedPreferences("mydata", 0).edit().putString("editText", "你好").commit();
        MainActivity main = App.launch().get();
        App.tapItem((GridView) main.findViewById(R.id.gridview), 0);
        LianZiActivity practice = App.follow(main, LianZiActivity.class).get();
        NewDrawPenView pen = (NewDrawPenView) practice.findViewById(R.id.draw_pen_view);
        App.stroke(pen, 10, 10, 290, 290);
        App.tapItem((GridView) practice.findViewById(R.id.Zigridview), 1);
        App.stroke(pen, 150, 0, 150, 299);
        App.stroke(pen, 0, 150, 299, 150);
        practice.findViewById(R.id.yulanBut).performClick();
        YuLanActivity preview = App.follow(practice, YuLanActivity.class).get();
        // The cells get their strokes from a worker thread's message to the main thread.
        GridView grid = (GridView) preview.findViewById(R.id.gridview);
        // Up to 200 rounds of 10 ms, about two seconds in all: sleeping gives the other thread
        // time, and idle then handles what it posted. The loop ends as soon as the second cell
        // holds strokes.
        for (int i = 0; i < 200 && App.strokesOn(cell(grid, 1)).isEmpty(); i++) {
            Thread.sleep(10);
            App.idle();
        }
        return preview;
    }

    private static NewDrawPenView cell(GridView grid, int position) {
        return (NewDrawPenView) grid.getChildAt(position).findViewById(R.id.draw_view);
    }

    @Test
    public void previewShowsEachCharacterInItsCell() throws Exception {
        YuLanActivity preview = preview();
        GridView grid = (GridView) preview.findViewById(R.id.gridview);
        App.idle();
        assertEquals(2, grid.getChildCount());
        // Each cell holds only its own character's strokes: one for 你 and two for 好.
        assertEquals(1, App.strokesOn(cell(grid, 0)).size());
        assertEquals(2, App.strokesOn(cell(grid, 1)).size());

        for (int position = 0; position < 2; position++) {
            NewDrawPenView cell = cell(grid, position);
            Canvas canvas = new Canvas(Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888));
            cell.draw(canvas);
            // Every drawn path must fall inside its cell. The strokes were drawn on a larger pen
            // view, so this holds only because points are kept as fractions of the centred square
            // and scaled to the cell's own square; the exact bounds cover the path geometry
            // without the stroke width.
            for (int i = 0; i < shadowOf(canvas).getPathPaintHistoryCount(); i++) {
                RectF bounds = new RectF();
                shadowOf(canvas).getDrawnPath(i).computeBounds(bounds, true);
                assertTrue(bounds + " inside " + cell.getWidth() + "x" + cell.getHeight(),
                        bounds.left >= 0 && bounds.top >= 0 && bounds.right <= cell.getWidth() && bounds.bottom <= cell.getHeight());
            }
            // Each stroke is drawn as one path, so cell 0 draws one and cell 1 draws two.
            assertEquals(position + 1, shadowOf(canvas).getPathPaintHistoryCount());
        }

        preview.findViewById(R.id.back).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void saveWritesTheGridToTheAlbumAndAnnouncesIt() throws Exception {
        YuLanActivity preview = preview();
        // The album folder sits in external storage; listFiles returns null until a save has
        // created it.
        File album = new File(Environment.getExternalStorageDirectory(), "我的书法");

        preview.findViewById(R.id.baocunBut).performClick();
        File[] saved = album.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast must ask the media scanner to index the saved file's Uri.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals("已成功保存到相册我的书法", ShadowToast.getTextOfLatestToast());

        // A second save, one second later, must add another file rather than replace the first.
        App.idleFor(Duration.ofSeconds(1));
        preview.findViewById(R.id.baocunBut).performClick();
        assertEquals(2, album.listFiles().length);
    }
}
