/*
 * A preset page that lists poem lines in a grid; tapping one stores that line as the practice text
 * and closes the host activity. getData wraps each line in a one-entry map, which a SimpleAdapter
 * binds to the fontType view, so a grid position matches the index into poems. The text goes to
 * the editText key of the mydata preferences, the same key FragmentWenZi reads and writes.
 */
package com.prirozo.hanzi.ChangeFontAndWenZi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.prirozo.hanzi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentShiJu extends Fragment implements GridView.OnItemClickListener{

    private GridView gridView;
    private String imageKey = "Img_ITEM";
    private String textKey = "text_ITEM";
    private String[] poems=new String[]{"山有木兮木有枝，心悦君兮君不知。",
            "十年生死两茫茫，不思量，自难忘。",
            "去年今日此门中，人面桃花相映红。",
            "春风得意马蹄疾，一日看尽长安花。",
            "菩提本无树，明镜亦非台。",
            "问君能有几多愁？恰似一江春水向东流。",
            "黄沙百战穿金甲，不破楼兰终不还。",
            "桃之夭夭，灼灼其华。",
            "落霞与孤鹜齐飞，秋水共长天一色。",
            "花自飘零水自流。一种相思，两处闲愁。",
            "曾经沧海难为水，除却巫山不是云。",
            "会当凌绝顶，一览众山小。",
            "流水落花春去也，天上人间。",
            "春江潮水连海平，海上明月共潮生。",
            "采菊东篱下，悠然见南山。",
            "大漠孤烟直，长河落日圆。",
            "自是人生长恨，水长东。",
            "山不在高，有仙则名。水不在深，有龙则灵。",
            "但使龙城飞将在，不教胡马度阴山。",
            "但愿人长久，千里共婵娟。",
            "劝君莫惜金缕衣，劝君惜取少年时。",
            "苟利国家生死以，岂因祸福避趋之！",
            "路漫漫其修远兮，吾将上下而求索。",
            "不积小流，无以成江海。",
            "弱冠弄柔翰，卓荦观群书。",
            "人生如逆旅，我亦是行人。",
            "竹外桃花三两枝，春江水暖鸭先知。",
            "山重水复疑无路，柳暗花明又一村。",
            "天生我材必有用，千金散尽还复来。",};

    private List<HashMap<String, Object>> getData(){
        List<HashMap<String, Object>> items=new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map=null;
        for (String poem:poems){
            map=new HashMap<>();
            map.put(textKey,poem);
            items.add(map);
        }
        return items;
    }

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so layout parameters from the layout's root are not
        // applied against the container.
        View view=getLayoutInflater().inflate(R.layout.morentexfragment_xml,null);
        gridView = (GridView) view.findViewById(R.id.gridview);
        // The application context is used, so these are the same mydata preferences the activities
        // open.
        sharedPreferences=getActivity().getApplicationContext().getSharedPreferences("mydata", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        gridView.setAdapter(new SimpleAdapter(getActivity(), getData(),
                R.layout.grid_siju, new String[]{textKey},
                new int[]{R.id.fontType}));
        gridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // commit writes synchronously, so the chosen line is saved before finish ends the host
        // activity. Any text typed earlier under editText is replaced.
        editor.putString("editText",String.valueOf(poems[position]));
        editor.commit();
        getActivity().finish();
    }
}
