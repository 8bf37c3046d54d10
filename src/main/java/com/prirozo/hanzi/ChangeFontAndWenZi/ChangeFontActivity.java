/*
 * Lists the named calligraphy styles in a grid and returns the tapped style's position to the
 * caller. buildFontData turns each name into a one-entry map that the SimpleAdapter binds to the
 * fontType text view, so a grid position equals the index into fontNames. onItemClick puts that
 * index in the fontTypeNum extra and finishes.
 */
package com.prirozo.hanzi.ChangeFontAndWenZi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;

import com.prirozo.hanzi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeFontActivity extends AppCompatActivity implements GridView.OnItemClickListener{


    private GridView fontGrid;
    private ImageButton backButton;
    private String imageKey = "Img_ITEM";
    private String textKey = "text_ITEM";

    private String[] fontNames=new String[]{"简硬笔楷书","简硬笔行书","王羲之","赵孟頫楷书","颜真卿","欧阳询","褚遂良楷书","黄庭坚","柳公权","八大山人","米芾","启功"};

    private List<HashMap<String, Object>> buildFontData(){
        List<HashMap<String, Object>> items = new ArrayList<>();
        HashMap<String, Object> map=null;
        for(String str:fontNames) {
            map = new HashMap<>();
            map.put(textKey, str);
            items.add(map);
        }
        return items;
    }

    private SharedPreferences prefs;//用来保存状态
    private SharedPreferences.Editor prefsEditor;


    //改变状态栏颜色
    public final void tintStatusBar(Activity activity,int color){
        try {
            // On API levels below 21 the status bar is left unchanged; any exception is printed
            // and swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changefont_xml);

        //改变状态栏颜色
        tintStatusBar(this,Color.parseColor("#292a2d"));

        prefs = getSharedPreferences("mydata",MODE_PRIVATE);
        prefsEditor = prefs.edit();

        fontGrid = (GridView) findViewById(R.id.gridview);
        backButton = (ImageButton) findViewById(R.id.back);

        fontGrid.setAdapter(new SimpleAdapter(this, buildFontData(),
                R.layout.grid_font, new String[]{textKey},
                new int[]{R.id.fontType}));
        fontGrid.setOnItemClickListener(this);

        // Back closes the screen without setting a result, so the caller gets the default canceled
        // result.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    //返回点击的数字
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data=new Intent();
        // Position ranges from 0 to 11, one for each entry of fontNames.
        data.putExtra("fontTypeNum",position);
        setResult(2,data);
        // This call replaces the result set just before it, so the caller receives result code 3
        // along with the extra.
        setResult(3,data);
        finish();
    }
}
