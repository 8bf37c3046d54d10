/*
 * Shows a read-only preview of the saved handwritten characters in a five-column grid, and can
 * save that grid to the photo album. onCreate loads the stroke data from internal storage and sets
 * the isStopDraw flag in the mydata preferences. PreviewAdapter inflates one item per character.
 * Each item goes through a worker thread to a main-thread Handler, which sizes its NewDrawPenView
 * and gives it that character's strokes. The save button passes the grid's drawing cache to
 * ImageSaver.
 */
package com.prirozo.hanzi.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.prirozo.hanzi.PetType.ControllerPoint;
import com.prirozo.hanzi.PetType.NewDrawPenView;
import com.prirozo.hanzi.R;
import com.prirozo.hanzi.ImageSaver;
import com.prirozo.hanzi.ObjectStorage;

import java.util.ArrayList;

public class YuLanActivity extends AppCompatActivity implements View.OnClickListener{

    Button saveButton;
    ImageButton backButton;
    private SharedPreferences prefs;//用来保存状态
    private SharedPreferences.Editor prefsEditor;
    private GridView gridView;
    private PreviewAdapter adapter;
    public NewDrawPenView drawView;
    /**
     * The outer list is per character, the middle per stroke and the inner holds the points of one
     * stroke. The adapter's count and each item's strokes come from it, so it must be set before
     * the adapter is attached.
     */
    public ArrayList<ArrayList<ArrayList<ControllerPoint>>> drawings;

    //保存到相册
    public void saveGridAsImage(){

        int height = getWindow().getDecorView().getRootView().getHeight();
        int width = getWindow().getDecorView().getRootView().getWidth();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        View thisView = this.getWindow().getDecorView().getRootView().findViewById(R.id.gridview);
        // Only the grid view's cache is saved, so the image holds the grid cells and not the title
        // bar or buttons.
        thisView.setDrawingCacheEnabled(true);
        thisView.buildDrawingCache();//允许当前窗口保存缓存信息,这两句必须加上。
        Bitmap bit=thisView.getDrawingCache();//得到网格视图的Bitmap值
        ImageSaver.saveImage(this,bit,"我的书法");
        Toast.makeText(this, "已成功保存到相册我的书法", Toast.LENGTH_SHORT).show();
    }

    //改变状态栏颜色
    public final void tintStatusBar(Activity activity,int color){
        try {
            // setStatusBarColor exists only from API 21, and the flag lets the window paint the
            // status bar background itself. Older devices keep their default bar.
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
        setContentView(R.layout.yulan_view);

        drawings=(ArrayList<ArrayList<ArrayList<ControllerPoint>>>)this.getIntent().getSerializableExtra("drawHanZiArr");

        //改变状态栏颜色
        tintStatusBar(this,Color.parseColor("#292a2d"));

        prefs = getSharedPreferences("mydata",MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // commit writes synchronously, so the flag is stored before the grid is built.
        prefsEditor.putBoolean("isStopDraw",true).commit();//停止绘画

        //点击事件
        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.baocunBut);
        saveButton.setOnClickListener(this);

        // This replaces the intent extra read above, so the grid shows what ObjectStorage holds
        // under drawHanZiArr. A null result would throw at size() below.
        drawings=(ArrayList<ArrayList<ArrayList<ControllerPoint>>>)ObjectStorage.loadObject(this,"drawHanZiArr");//读取内部存在里面的文件  读取保存的字体数据

        Log.e("www",String.valueOf(drawings.size()));

        gridView= (GridView) findViewById(R.id.gridview); // 从布局文件中获取实例
        adapter= new PreviewAdapter(this);//构造方法传入当前的上下文
        gridView.setAdapter(adapter);   //将适配器加载到gridview
        gridView.setNumColumns(5);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case (R.id.back)://终止界面
                finish();
                break;
            case (R.id.baocunBut)://保存到相册
                saveGridAsImage();
                break;
        }
    }


    public class PreviewAdapter extends BaseAdapter{

        Context context;
        public PreviewAdapter(Context context) {
            this.context=context;
        }

        @Override
        public int getCount() {
            return drawings.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //绑定界面
            View view= LayoutInflater.from(context).inflate(R.layout.grigitem,parent,false);
            // Each call inflates a new item view, and its drawing is filled in later, when the
            // handler receives the message for this position.
            loadPreview(position,view);
            return view;
        }

        //子线程
        public void loadPreview(final int position, final View view) {
            // The thread only posts the position and view; all view work happens in previewHandler
            // on the main thread.
            Thread thread=new Thread(){
                @Override
                public void run() {
                    Message msg= Message.obtain();
                    msg.arg1=position;
                    msg.obj=view;
                    previewHandler.sendMessage(msg);
                }
            };
            thread.start();
        }

        //接收子线程的消息并更新界面
        Handler previewHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // drawView is an activity field that each message overwrites, so it refers only to
                // the most recently handled item.
                drawView=(NewDrawPenView)((View)msg.obj).findViewById(R.id.draw_view);
                //获取布局
                ViewGroup.LayoutParams layoutParams= drawView.getLayoutParams();
                //设置布局的高
                DisplayMetrics dm=new DisplayMetrics();
                ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                int heightUi=dm.heightPixels;
                // Each integer division truncates. With heightPixels 1920: 1920/37 is 51, times 20
                // is 1020, and divided by 6 gives a cell height of 170 pixels.
                layoutParams.height=heightUi/37*20/6;
                Log.e("height",String.valueOf(layoutParams.height));

                drawView.setLayoutParams(layoutParams);
                drawView.setStrokes(drawings.get(msg.arg1));
            }
        };


    }

}
