/*
 * Shows payment-way labels as radio-button cells, each with an icon drawn above the label, and
 * keeps one checked index. A click on a cell moves index to it, redraws all cells through
 * notifyDataSetChanged, then reports the position to the ClickCallBack given at construction.
 * Every getView call inflates a new cell, so no state carries over from recycled views.
 */
package com.talviren.ttzclib.module.recharge.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.talviren.ttzclib.R;

import java.util.ArrayList;

public class PayWayGvAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first cell is checked before any click.
     */
    private int index = 0;
    private ArrayList<String> list = null;
    private ClickCallBack clickCallBack = null;

    public PayWayGvAdapter(ArrayList<String> list, ClickCallBack clickCallBack) {
        this.list = list;
        this.clickCallBack = clickCallBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the label string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        int drawable = getDrawableRes(list.get(position));
        LayoutInflater inflater = LayoutInflater.from(context);
        RadioButton view = (RadioButton) inflater.inflate(R.layout.pay_way_item, parent, false);
        view.setText(list.get(position));
        Resources res = context.getResources();
        // The icon follows the label text through getDrawableRes.
        Drawable top = res.getDrawable(drawable);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set from
        // the drawable's own size.
        top.setBounds(0, 0, top.getIntrinsicWidth(), top.getMinimumHeight());
        view.setCompoundDrawables(null, top, null, null);
        if (index == position) {
            view.setChecked(true);
        } else {
            view.setChecked(false);
        }
        // index is updated and the refresh is queued before the callback runs, so the callback
        // already sees getIndex() equal to position. clickCallBack must not be null, or the click
        // throws.
        view.setOnClickListener(v -> {
                setIndex(position);
                clickCallBack.clickCallBack(position);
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

    /**
     * Each of the five known labels maps to its own mipmap. Any other string falls back to
     * img_top_zfb, the same icon as the first case. A null str throws, because a switch on a
     * String dereferences it.
     */
    private int getDrawableRes(String str) {
        int drawable = R.mipmap.img_top_zfb;
        switch (str) {
            case "支付宝":
                drawable = R.mipmap.img_top_zfb;
                break;
            case "微信":
                drawable = R.mipmap.img_top_wx;
                break;
            case "QQ":
                drawable = R.mipmap.img_top_qq;
                break;
            case "银行转账":
                drawable = R.mipmap.img_top_yhzz;
                break;
            case "在线网银":
                drawable = R.mipmap.img_top_zxwy;
                break;
        }
        return drawable;
    }


    public interface ClickCallBack {
        void clickCallBack(int position);
    }
}
