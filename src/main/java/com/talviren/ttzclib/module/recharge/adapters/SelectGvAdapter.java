/*
 * Shows amount options as radio-button cells, each label with "元" appended, and keeps one checked
 * index. A click moves the index to that cell, refreshes the grid, then reports the position to
 * the ClickCallBack. Every getView call inflates a new cell.
 */
package com.talviren.ttzclib.module.recharge.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.talviren.ttzclib.R;

import java.util.ArrayList;

public class SelectGvAdapter extends BaseAdapter {
    /**
     * Starts at 1, so the second cell is checked before any click. With a one-item list, no cell
     * is checked until setIndex is called.
     */
    private int index = 1;
    private ArrayList<String> list = null;
    private ClickCallBack callBack = null;

    public SelectGvAdapter(ArrayList<String> list, ClickCallBack callBack) {
        this.list = list;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the amount string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        RadioButton view = (RadioButton) inflater.inflate(R.layout.select_gv_item, parent, false);
        // For example, an entry "50" shows as "50元".
        view.setText(list.get(position)+"元");
        if (index == position) {
            view.setChecked(true);
        } else {
            view.setChecked(false);
        }
        // setIndex runs before the callback, so getIndex() already matches the new position when
        // the callback runs. callBack must not be null, or the click throws.
        view.setOnClickListener(v -> {
                setIndex(position);
                callBack.clickCallBack(position);
            });
        return view;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }

    public interface ClickCallBack {
        void clickCallBack(int position);
    }
}
