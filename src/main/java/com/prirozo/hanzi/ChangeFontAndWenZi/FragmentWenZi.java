/*
 * A free-text page: it shows the saved practice text in an edit field and, on confirm, stores the
 * edited text under editText in the mydata preferences, then closes the host activity.
 */
package com.prirozo.hanzi.ChangeFontAndWenZi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.prirozo.hanzi.R;
import com.prirozo.hanzi.ContextFragment;

public class FragmentWenZi extends ContextFragment{

    public EditText inputText;
    private SharedPreferences prefs;//用来保存状态
    public SharedPreferences.Editor prefsEditor;
    private ImageButton confirmButton;
    private Context context = getContext();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mytexframeng_xml,container,false);

        confirmButton = (ImageButton) view.findViewById(R.id.trueBut);
        inputText = (EditText) view.findViewById(R.id.editText);
        prefs = context.getSharedPreferences("mydata",Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();


        // The placeholder is also the default when nothing is saved, so both branches show either
        // the stored value or the placeholder.
        if(prefs.getString("editText","请输入文字").equals("请输入文字")){
            inputText.setText("请输入文字");
        }else{
            inputText.setText(prefs.getString("editText","请输入文字"));
        }

        //确定按钮点击事件
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int length=inputText.length();
                // Empty input stores the placeholder instead of an empty string, which the check
                // above then treats as no saved text.
                if(length==0){
                    prefsEditor.putString("editText","请输入文字");
                    prefsEditor.commit();//提交保存默认提示文字
                }else{
                    prefsEditor.putString("editText",String.valueOf(inputText.getText()));
                    prefsEditor.commit();//提交保存输入的文字
                }

                getActivity().finish();
            }
        });
        return view;
    }

}
