/*
 * Hosts two tabs for choosing the practice text: a free-text page (FragmentWenZi) and a preset
 * list (FragmentShiJu). initClick wires the two tab buttons and back, fills mFragments slots 0 and
 * 1, then shows slot 0. changeTag switches pages by hiding the current fragment and then adding or
 * showing the target. It first looks the target up by its class name as tag, so a page already in
 * the fragment manager is reused rather than added again. The tab buttons also swap their
 * backgrounds, text colours and selection marks.
 */
package com.prirozo.hanzi.ChangeFontAndWenZi;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.prirozo.hanzi.R;

public class ChangeTextActivity extends AppCompatActivity implements View.OnClickListener{

    private Button myTextButton;
    private Button defaultTextButton;
    private ImageButton backButton;
    private ImageView myTextMark;
    private ImageView defaultTextMark;
    private FragmentTransaction transaction;
    private FragmentWenZi wenZiFragment;
    private FragmentShiJu shiJuFragment;

    //切换碎片
    //存放需要切换的Fragment对象
    Fragment[] mFragments = new Fragment[23];
    //当前Fragment
    private Fragment mCurrentFrgment;
    //当前Fragment索引
    private int currentIndex = 0;




    //改变状态栏颜色
    public final void tintStatusBar(Activity activity,int color){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void initClick(){
        myTextButton = (Button) findViewById(R.id.mytexBut);
        defaultTextButton = (Button) findViewById(R.id.morentexBut);
        backButton = (ImageButton) findViewById(R.id.back);
        myTextMark = (ImageView) findViewById(R.id.mytexSele);
        defaultTextMark = (ImageView) findViewById(R.id.morentexSele);
        // The screen starts with the free-text tab marked, matching the changeTag(0) call below.
        myTextMark.setVisibility(View.VISIBLE);
        defaultTextMark.setVisibility(View.INVISIBLE);
        myTextButton.setOnClickListener(this);
        defaultTextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        if(wenZiFragment==null){
            wenZiFragment = new FragmentWenZi();
        }
        mFragments[0]=new FragmentWenZi();
        mFragments[1]=new FragmentShiJu();
        // After recreation the manager may hold the preset page still shown; changeTag hides it.
        mCurrentFrgment=getSupportFragmentManager().findFragmentByTag(FragmentShiJu.class.getName());
        changeTag(0);


    }

    public void changeTag(int index){
        currentIndex=index;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();//开启Fragment事务
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);//隐藏当前的Fragment
        }

        // Tags are class names, so a fragment the manager restored after recreation is found and
        // reused instead of the fresh instance in mFragments.
        Fragment mFragTmp = getSupportFragmentManager().findFragmentByTag(mFragments[currentIndex].getClass().getName());//根据tag找到相应的fragment对象
        if (null == mFragTmp) {
            mFragTmp = mFragments[index];//如果没有找到对应的fragment则在mFragments中取出
        }
        mCurrentFrgment = mFragTmp;//将当前的fragment记录下来

        // A fragment is added only once under its tag; later switches just show it, which keeps
        // its view state.
        if (!mFragTmp.isAdded()) {//若fragment没有被添加过
            ft.add(R.id.content, mFragTmp, mFragTmp.getClass().getName());
        } else {
            ft.show(mFragTmp);//显示
        }

        ft.commit();//一定要commit不然不显示
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mytexBut:
                // The tab look is set by hand: the chosen button gets the selected background and
                // dark text, the other gets the unselected background and brown text.
                myTextButton.setBackground(getResources().getDrawable(R.drawable.seledlefbut));
                myTextButton.setTextColor(Color.parseColor("#292a2d"));
                defaultTextButton.setBackground(getResources().getDrawable(R.drawable.unseledrigbut));
                defaultTextButton.setTextColor(Color.parseColor("#9f7b63"));
                myTextMark.setVisibility(View.VISIBLE);
                defaultTextMark.setVisibility(View.INVISIBLE);
                changeTag(0);//用输入的文字作为古诗
                break;
            case R.id.morentexBut:
                defaultTextButton.setBackground(getResources().getDrawable(R.drawable.seledrigbut));
                myTextButton.setBackground(getResources().getDrawable(R.drawable.unseledlefbut));
                myTextButton.setTextColor(Color.parseColor("#9f7b63"));
                defaultTextButton.setTextColor(Color.parseColor("#292a2d"));
                myTextMark.setVisibility(View.INVISIBLE);
                defaultTextMark.setVisibility(View.VISIBLE);
                changeTag(1);//默认古诗展示
                break;
            case R.id.back:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changetext_xml);


        //改变状态栏颜色
        tintStatusBar(this,Color.parseColor("#292a2d"));

        //transation用于碎片连接
        transaction = this.getSupportFragmentManager().beginTransaction();
        // initClick needs the content view set above, since it looks up the buttons and the
        // content container.
        initClick();
    }



}
