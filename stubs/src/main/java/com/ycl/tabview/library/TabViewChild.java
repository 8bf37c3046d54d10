/*
 * Stand-in for the tab bar library's TabViewChild (com.ycl.tabview.library), which no registry here
 * serves; written from MainActivity's calls alone. One tab: its selected and unselected icons, its
 * title and the fragment it shows.
 */
package com.ycl.tabview.library;

import android.support.v4.app.Fragment;

public class TabViewChild {
    final int selectedIconRes;
    final int unselectedIconRes;
    final String title;
    final Fragment fragment;

    public TabViewChild(int selectedIconRes, int unselectedIconRes, String title, Fragment fragment) {
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
        this.title = title;
        this.fragment = fragment;
    }
}
