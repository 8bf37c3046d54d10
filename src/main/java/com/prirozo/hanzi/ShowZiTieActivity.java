/*
 * Copybook screen: each character of the text saved under "ziTieText" in its own cell, in the font
 * file whose index is saved under "fontNum".
 */
package com.prirozo.hanzi;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.prirozo.hanzi.Activity.LianZiActivity;

public class ShowZiTieActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showzitie_view);

        SharedPreferences prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        // Splitting on the empty pattern puts each char of the saved text in its own array
        // element, and the adapter makes one grid cell of each; with nothing saved, the default
        // text fills the grid instead.
        String[] chars = prefs.getString("ziTieText", "请输入文字").split("");
        // The saved index must fall inside fontFiles, and 0, the default, picks the first file.
        // The typeface is loaded once here and shared by every cell.
        final Typeface typeface = TypefaceLoader.loadTypeface(LianZiActivity.fontFiles[prefs.getInt("fontNum", 0)], this);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new ArrayAdapter<String>(this, R.layout.grid_zi, R.id.ziTex, chars) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cell may be a recycled view, so the typeface is set on every call and not
                // only when a cell is first inflated.
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setTypeface(typeface);
                return cell;
            }
        });

        // Back only finishes the screen; nothing on it is saved.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
