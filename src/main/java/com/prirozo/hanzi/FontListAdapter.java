/*
 * Grid adapter in which each cell shows a font's display name and a sample text, both rendered in
 * that font. It takes names and asset files from two parallel arrays indexed by position. getView
 * builds each cell from scratch and gets typefaces through TypefaceLoader, so each font file is
 * read from assets once and then reused.
 */
package com.prirozo.hanzi;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class FontListAdapter extends SimpleAdapter {

    private View currentView;
    private Context context;
    /**
     * Indexed by list position together with fontFiles. Both arrays must keep the same length and
     * order. The data list must not exceed 12 entries, or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    private String fontNames[] ={"简硬笔楷书", "简硬笔行书", "王羲之", "赵孟頫楷书",
            "颜真卿", "欧阳询", "褚遂良楷书", "黄庭坚", "柳公权", "八大山人", "米芾", "启功"};
    private String fontFiles[] ={"迷你简硬笔楷书.ttf", "迷你简硬笔行书.ttf", "王羲之书法字体.ttf",
            "赵孟頫楷书.ttf", "颜体书法.ttf", "欧阳询体.ttf", "褚遂良楷书.ttf", "黄庭坚书法字体.ttf",
            "柳公权.ttf", "八大山人字体.ttf", "米芾书法字体.ttf", "启功字体简体.ttf"};

    /**
     * These point only at the most recently built cell, because each getView call overwrites them.
     */
    TextView itemText;
    TextView sampleText;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            itemText.setTypeface((Typeface) msg.obj);
            sampleText.setTypeface((Typeface) msg.obj);
        }
    };

    public FontListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        itemText = (TextView) currentView.findViewById(R.id.itemTex);
        sampleText = (TextView)currentView.findViewById(R.id.wenziTex);
        itemText.setText(fontNames[position]);
        itemText.setTypeface(TypefaceLoader.loadTypeface(fontFiles[position],context));
        sampleText.setTypeface(TypefaceLoader.loadTypeface(fontFiles[position],context));
        return currentView;
    }
}
