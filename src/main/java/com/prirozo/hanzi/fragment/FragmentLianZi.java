/*
 * Shows a grid of calligraphy style names and, when one is tapped, opens LianZiActivity with the
 * tapped item's index. The grid is built in onCreateView from titles via createItemList and
 * FontListAdapter. The fragment registers itself as the grid's click listener, so every tap
 * arrives at onItemClick.
 */
package com.prirozo.hanzi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.prirozo.hanzi.Activity.LianZiActivity;
import com.prirozo.hanzi.R;
import com.prirozo.hanzi.ContextFragment;
import com.prirozo.hanzi.FontListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentLianZi extends ContextFragment implements AdapterView.OnItemClickListener {
    private View rootView;
    private String imgKey = "Img_ITEM";
    /**
     * Map key under which each grid item's title is stored; it is also the adapter's only
     * from-key, which binds the title to R.id.itemTex.
     */
    private String textKey = "text_ITEM";
    private GridView gridView;
    /**
     * Array order fixes each item's grid position and so the "num" sent on click; tapping "王羲之"
     * sends 2.
     */
    private String[] titles = {"迷你简硬笔楷书", "迷你简硬笔行书", "王羲之", "赵孟頫楷书", "颜真卿", "欧阳询", "褚遂良楷书", "黄庭坚", "柳公权", "八大山人", "米芾", "启功"};


    public static FragmentLianZi getInstance() {
        return new FragmentLianZi();
    }

    /**
     * Builds one map per title in array order, each holding only the title under textKey; the
     * twelve titles yield twelve items.
     */
    private List<HashMap<String, Object>> createItemList() {
        List<HashMap<String, Object>> gridViewList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put(textKey, titles[i]);

            gridViewList.add(item);
        }
        return gridViewList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hanzi_view, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        // The from-keys and to-ids arrays pair up by index, so textKey fills the view with id
        // itemTex in each grid_item.
        FontListAdapter adapter = new FontListAdapter(getContext(), createItemList(), R.layout.grid_item,
                new String[]{textKey}, new int[]{R.id.itemTex});
        //设置适配器
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("num", String.valueOf(position));
        Log.e("l", String.valueOf(id));
        // position is the zero-based index into titles and is passed unchanged as the "num" extra.
        Intent intent = new Intent(getActivity(), LianZiActivity.class);
        intent.putExtra("num", position);
        startActivity(intent);
    }
}
