/*
 * Stand-in for the tab bar library's TabView (com.ycl.tabview.library), which no registry here
 * serves; written from MainActivity's calls alone. A content area above a bar of tabs, each an icon
 * over its title; a tap on a tab shows its fragment in the content area and its selected icon, the
 * other tabs their unselected icons.
 */
package com.ycl.tabview.library;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TabView extends LinearLayout {
    private final FrameLayout content;
    private final LinearLayout tabBar;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(ViewCompat.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabViewChild(final List<TabViewChild> children, final FragmentManager fragmentManager) {
        tabBar.removeAllViews();
        for (int i = 0; i < children.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(children.get(i).title);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(children, fragmentManager, index);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(children, fragmentManager, 0);
    }

    private void select(List<TabViewChild> children, FragmentManager fragmentManager, int index) {
        for (int i = 0; i < children.size(); i++) {
            TabViewChild child = children.get(i);
            ((TextView) tabBar.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0,
                    i == index ? child.selectedIconRes : child.unselectedIconRes, 0, 0);
        }
        fragmentManager.beginTransaction().replace(content.getId(), children.get(index).fragment).commit();
    }
}
