/*
 * Lists recharge options as rows, each showing a title with an optional "￥" limit suffix, a remark
 * and a radio button. The list starts empty and is filled only through update, which also clears
 * the selection. Clicking a row marks it through setSelectedItem, then passes that row's bean and
 * position to the ItemClickCallBack. Rows are recycled through a ViewHolder kept in each view's
 * tag.
 */
package com.talviren.ttzclib.module.recharge.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talviren.ttzclib.R;
import com.talviren.ttzclib.entity.rechargebeans.BaseRechargeBean;

import java.util.ArrayList;

public class PayWayLvAdapter extends BaseAdapter {
    ArrayList<BaseRechargeBean> list = new ArrayList<>();
    /**
     * -1 means no row is checked.
     */
    private int index = -1;
    ItemClickCallBack clickCallBack;

    public PayWayLvAdapter(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list != null)
            return list.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Overwritten on every getView call, so it only refers to the holder of the row drawn last.
     */
    ViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.lv_pay_way_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        BaseRechargeBean baseRechargeBean = list.get(position);
        // pay_limit must not be null, because trim is called on it below.
        String pay_limit = baseRechargeBean.getPay_limit();
        String rechargeLimit = "";
        // A limit that trims to empty adds no suffix. For example, title "A" with limit "100"
        // shows "A￥100", while limit "  " shows just "A".
        if (!TextUtils.isEmpty(pay_limit.trim()))
            rechargeLimit = "￥" + baseRechargeBean.getPay_limit();
        viewHolder.lv_pay_way_tv1.setText(baseRechargeBean.getTitle() + rechargeLimit);
        viewHolder.lv_pay_way_tv2.setText(baseRechargeBean.getPay_remark());
        // Both branches set the state, so a recycled row does not keep the check from its previous
        // position.
        if (position == index) {
            viewHolder.lv_pay_way_rbtn.setChecked(true);
        } else {
            viewHolder.lv_pay_way_rbtn.setChecked(false);
        }
        // The listener is replaced on every getView call, so a recycled row reports its current
        // position. The selection is updated before the callback runs.
        convertView.setOnClickListener(v -> {
                setSelectedItem(position);
                clickCallBack.callBack(list.get(position), position);

            });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.lv_pay_way_rbtn)
        RadioButton lv_pay_way_rbtn;
        @BindView(R.id.lv_pay_way_tv1)
        TextView lv_pay_way_tv1;
        @BindView(R.id.lv_pay_way_tv2)
        TextView lv_pay_way_tv2;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * New data resets the selection, because an old index may not fit the new list. beans must
     * not be null.
     */
    public void update(ArrayList<BaseRechargeBean> beans) {
        index = -1;
        list.clear();
        list.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * No range check is made: a position outside 0..count-1 leaves every row unchecked.
     */
    public void setSelectedItem(int position) {
        index = position;
        notifyDataSetChanged();
    }

    public interface ItemClickCallBack {
        void callBack(BaseRechargeBean baseRechargeBean, int index);
    }
}
