/*
 * Shows the bank types as a bare ListView inside a DialogFragment and reports the tapped row.
 * getInstance() stores the list, the callback and the pre-selected index straight into fields.
 * onCreateView hands the list and index to DrawMoneyWayAdapter. On a tap, it passes the row's
 * index and bean to the callback and then dismisses.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talviren.ttzclib.entity.rechargebeans.DrawMoneyOfBankList;
import com.talviren.ttzclib.module.recharge.adapters.DrawMoneyWayAdapter;

import java.util.List;

/**
 * Picks one of the bank types, the selected one checked: a tap hands it to the callback and closes.
 */
public class DrawMoneyDrawWayDialog extends DialogFragment {
    private List<DrawMoneyOfBankList.BankTypeBean> list;
    private ItemClickCallBack callBack;
    private int selectedPosition;

    /**
     * The fields are set only here; a dialog built with the plain constructor has a null list and
     * a null callback.
     */
    public static DrawMoneyDrawWayDialog getInstance(List<DrawMoneyOfBankList.BankTypeBean> list, ItemClickCallBack callBack,
                                                     int selectedPosition) {
        DrawMoneyDrawWayDialog dialog = new DrawMoneyDrawWayDialog();
        dialog.list = list;
        dialog.callBack = callBack;
        dialog.selectedPosition = selectedPosition;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        listView.setAdapter(new DrawMoneyWayAdapter(list, selectedPosition));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The bean is read from this same list by the tapped index, so the caller gets the
            // position and the bean together, before dismiss() runs.
            callBack.clickItem(position, list.get(position));
            dismiss();
        });
        return listView;
    }

    public interface ItemClickCallBack {
        void clickItem(int position, DrawMoneyOfBankList.BankTypeBean bankTypeBean);
    }
}
