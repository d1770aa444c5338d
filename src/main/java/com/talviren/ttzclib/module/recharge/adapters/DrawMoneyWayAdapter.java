/*
 * Supplies DrawMoneyOfBankList.BankTypeBean entries to an AdapterView, one row per bean showing
 * its name. Each row has a radio button that is checked only when its position equals selected.
 * Rows are reused through a ViewHolder stored in each view's tag.
 */
package com.talviren.ttzclib.module.recharge.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talviren.ttzclib.R;
import com.talviren.ttzclib.entity.rechargebeans.DrawMoneyOfBankList;

import java.util.List;

public class DrawMoneyWayAdapter extends BaseAdapter {
    private List<DrawMoneyOfBankList.BankTypeBean> bankTypeBeans;
    /**
     * A value of -1, or any value outside 0..count-1, leaves every row unchecked.
     */
    private int selected = -1;

    public DrawMoneyWayAdapter(List<DrawMoneyOfBankList.BankTypeBean> bankTypeBeans, int selected) {
        this.bankTypeBeans = bankTypeBeans;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return bankTypeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return bankTypeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old check state
     * until the caller refreshes the list.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.dialog_draw_way_lvitem, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // Reading the holder from the tag works for both new and recycled views, because a
        // recycled view was tagged when it was first inflated.
        holder = (ViewHolder) view.getTag();
        DrawMoneyOfBankList.BankTypeBean bankTypeBean = bankTypeBeans.get(position);
        holder.tv_bank_card.setText(bankTypeBean.getName());
        // Both branches set the state, because a recycled row may still be checked from the
        // position it showed before.
        if (selected == position) {
            holder.rbtn_is_selected.setChecked(true);
        } else {
            holder.rbtn_is_selected.setChecked(false);
        }
        return view;
    }

        /**
         * ButterKnife binds the three child views once per inflated row; rl_item_draw_way is bound
         * but not read in this adapter.
         */
        class ViewHolder {
        @BindView(R.id.rl_item_draw_way)
        RelativeLayout rl_item_draw_way;
        @BindView(R.id.tv_bank_card)
        TextView tv_bank_card;
        @BindView(R.id.rbtn_is_selected)
        RadioButton rbtn_is_selected;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
}
