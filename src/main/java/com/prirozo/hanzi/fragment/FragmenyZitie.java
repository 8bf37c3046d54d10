/*
 * Lets the user type text for a copybook and choose a font, keeping both in SharedPreferences
 * "mydata" so other screens can read them. The text field starts with the saved "ziTieText" value,
 * and the copybook button saves the current text before it opens ShowZiTieActivity. The make
 * button starts ChangeFontActivity for result with request code 3, and onActivityResult stores the
 * returned number under "fontNum".
 */
package com.prirozo.hanzi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.prirozo.hanzi.ChangeFontAndWenZi.ChangeFontActivity;
import com.prirozo.hanzi.R;
import com.prirozo.hanzi.ShowZiTieActivity;
import com.prirozo.hanzi.ContextFragment;

public class FragmenyZitie extends ContextFragment implements View.OnClickListener {

    private View rootView;
    private Context appContext = getContext();
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private ImageButton ziTieButton;
    private Button makeButton;
    private EditText textInput;

    public static FragmenyZitie getInstance() {
        return new FragmenyZitie();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ziTieBut:
                // The text is written and committed before the activity starts, so
                // ShowZiTieActivity can read the current text as soon as it runs.
                editor.putString("ziTieText", String.valueOf(textInput.getText()));
                editor.commit();
                Intent intent = new Intent(getActivity(), ShowZiTieActivity.class);
                startActivity(intent);
                break;
            case R.id.makeZiTieBut:

                Intent intent2 = new Intent(getActivity(), ChangeFontActivity.class);
                // Request code 3 is the one onActivityResult matches on.
                startActivityForResult(intent2, 3);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zitie_view, container, false);
        ziTieButton = (ImageButton) rootView.findViewById(R.id.ziTieBut);
        makeButton = (Button) rootView.findViewById(R.id.makeZiTieBut);
        textInput = (EditText) rootView.findViewById(R.id.editText);
        // One editor is created here and reused by both click saves and result saves.
        preferences = appContext.getSharedPreferences("mydata", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // When nothing is stored, or the stored text equals the placeholder, the placeholder is
        // shown; a stored "你好" would be shown as is.
        if (preferences.getString("ziTieText", "请输入文字").equals("请输入文字")) {
            textInput.setText("请输入文字");
        } else {
            textInput.setText(preferences.getString("ziTieText", "请输入文字"));
        }

        ziTieButton.setOnClickListener(this);
        makeButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3:
                // data is null when the chooser closes without returning an Intent, and then no
                // font number is saved.
                if (data != null) {
                    Intent intent = getActivity().getIntent();
                    // Fallback chain: a missing "fontTypeNum" uses the host activity's "num"
                    // extra, which itself defaults to 0, so no extras at all gives 0.
                    int num = intent.getIntExtra("num", 0);
                    int fontTypeNum = data.getIntExtra("fontTypeNum", num);
                    Log.e("fontNum", String.valueOf(fontTypeNum));


                    // 字体编号存储
                    editor.putInt("fontNum", fontTypeNum);
                    editor.commit();
                    Toast.makeText(appContext, "字体已修改", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any other request code is ignored.
            default:
        }

    }
}
