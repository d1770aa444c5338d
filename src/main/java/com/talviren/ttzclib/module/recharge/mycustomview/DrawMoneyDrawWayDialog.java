package com.talviren.ttzclib.module.recharge.mycustomview;

import android.support.v4.app.DialogFragment;

import com.talviren.ttzclib.entity.rechargebeans.DrawMoneyOfBankList;

import java.util.List;

/**
 * Picks one of the bank types (the selected one checked), in its plainest form: an empty dialog.
 */
public class DrawMoneyDrawWayDialog extends DialogFragment {

    public static DrawMoneyDrawWayDialog getInstance(List<DrawMoneyOfBankList.BankTypeBean> list, ItemClickCallBack callBack,
                                                     int selectedPosition) {
        return new DrawMoneyDrawWayDialog();
    }

    public interface ItemClickCallBack {
        void clickItem(int position, DrawMoneyOfBankList.BankTypeBean bankTypeBean);
    }
}
