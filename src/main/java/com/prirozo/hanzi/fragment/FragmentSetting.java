package com.prirozo.hanzi.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.prirozo.hanzi.Activity.ActivityFeedback;
import com.prirozo.hanzi.R;
import com.prirozo.hanzi.ContextFragment;

public class FragmentSetting extends ContextFragment implements View.OnClickListener {

    private View rootView;
    private Button feedbackButton, ratingButton;

    /**
     * Replaced by a new SaveDialog on every showSaveDialog call, so it holds the most recently
     * shown dialog.
     */
    public SaveDialog saveDialog;
    private Context appContext = getContext();

    public static FragmentSetting getInstance() {
        return new FragmentSetting();
    }


    public void openMarket() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appContext.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "您没有安装任何应用市场", Toast.LENGTH_SHORT).show();
        }


    }

    public void showSaveDialog() {
        // Only the theme and layout id are stored here; the layout is applied later in
        // SaveDialog.onCreate.
        saveDialog = new SaveDialog(getActivity(), R.style.mystyle, R.layout.savedialog);
        saveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        saveDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The ids must match the two buttons wired in onCreateView; taps from any other view fall
        // through without action.
        switch (v.getId()) {
            case R.id.yijianBut:
                Intent intent = new Intent(getActivity(), ActivityFeedback.class);
                startActivity(intent);
                break;
            case R.id.pinfengBut:
                showSaveDialog();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.set_view, container, false);
        feedbackButton = (Button) rootView.findViewById(R.id.yijianBut);
        ratingButton = (Button) rootView.findViewById(R.id.pinfengBut);

        feedbackButton.setOnClickListener(this);
        ratingButton.setOnClickListener(this);
        return rootView;
    }


    /**
     * An inner, non-static class, so each SaveDialog keeps a reference to its enclosing fragment.
     */
    class SaveDialog extends Dialog implements View.OnClickListener {
        Context context;
        int layoutRes;
        private ImageButton cancelButton, rateButton;

        public SaveDialog(Context context, int theme, int resLayout) {
            super(context, theme);
            this.context = context;
            this.layoutRes = resLayout;
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The content must be set before findViewById, or the two ImageButton lookups below
            // return null; Dialog calls onCreate when it is first shown.
            this.setContentView(layoutRes);
            cancelButton = (ImageButton) findViewById(R.id.pt_cancal);
            rateButton = (ImageButton) findViewById(R.id.pt_delect);
            cancelButton.setOnClickListener(this);
            rateButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pt_delect:
                    openMarket();
                    dismiss();
                    break;
                case R.id.pt_cancal:
                    dismiss();
                    break;
            }
        }
    }
}
