/*
 * Fragment whose getContext returns the hosting Activity captured in onAttach, and falls back to
 * MyApp.getAppContext() before attachment.
 */
package com.prirozo.hanzi;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public class ContextFragment extends Fragment {
    private Activity mContext;

    @Override
    public Context getContext() {
        // mContext stays null until onAttach runs, so early callers get the application-level
        // context.
        if (null == mContext) {
            return MyApp.getAppContext();
        } else {
            return mContext;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }
}
