/*
 * Hosts the app's main screen as a TabView with three tabs. Each tab pairs a selected and an
 * unselected icon, a label, and the fragment returned by that fragment class's getInstance.
 * onCreate colours the status bar, inflates the layout and then builds the tabs, which need the
 * tabView found in that layout.
 */
package com.prirozo.hanzi.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.prirozo.hanzi.R;
import com.prirozo.hanzi.fragment.FragmentLianZi;
import com.prirozo.hanzi.fragment.FragmentSetting;
import com.prirozo.hanzi.fragment.FragmenyZitie;
import com.ycl.tabview.library.TabView;
import com.ycl.tabview.library.TabViewChild;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
{
	private TabView    tabView;
	private ViewGroup  bannerContainer;

	/**
	 * Tab order follows the list order (practice, copybook, then settings), and the tabs are
	 * attached using the support fragment manager.
	 */
	private void initTab()
	{
		ArrayList<TabViewChild> tabViewChildList = new ArrayList<>();
		TabViewChild tabViewChildC = new TabViewChild(R.drawable.wordgold, R.drawable.wordgrey, "练字", FragmentLianZi.getInstance());
		TabViewChild tabViewChildP = new TabViewChild(R.drawable.copybookgold, R.drawable.copybookgrey, "字帖", FragmenyZitie.getInstance());
		TabViewChild tabViewChildS = new TabViewChild(R.drawable.setgold, R.drawable.setgrey, "设置", FragmentSetting.getInstance());
		tabViewChildList.add(tabViewChildC);
		tabViewChildList.add(tabViewChildP);
		tabViewChildList.add(tabViewChildS);
		tabView = (TabView) findViewById(R.id.tabView);
		tabView.setTabViewChild(tabViewChildList, getSupportFragmentManager());
	}

	/**
	 * Applies statusColor on API 21 and up only; exceptions are printed, not thrown.
	 */
	public final void setStatusBarColor(Activity activity, int statusColor) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = activity.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(statusColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Finds the banner container once and returns the cached view afterwards.
	 */
	public ViewGroup getBannerContainer()
	{
		if (bannerContainer == null)
		{
			bannerContainer = (LinearLayout) this.findViewById(R.id.banner_view_container);
		}
		return bannerContainer;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStatusBarColor(this, Color.parseColor("#292a2d"));
		setContentView(R.layout.activity_main);
		initTab();
	}
}
