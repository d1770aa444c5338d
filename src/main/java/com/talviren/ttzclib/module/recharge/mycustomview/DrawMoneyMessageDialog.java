/*
 * Collects a card holder name, card number, bank and optional branch in a full-width dialog and
 * posts them to the recharge API. getInstance stores a holder name and a callback. The caller must
 * also set arguments holding a serializable "bankTypeBeans" list, which onStart copies and extends
 * with a final "其它银行" (other bank) entry. Tapping the bank or way labels opens
 * DrawMoneyDrawWayDialog pickers, whose choices update the labels, the selected BankTypeBean and
 * the remembered positions. The confirm button validates the fields and then calls
 * commitBankCardInfo, which passes the server message to the callback.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talviren.commonlib.http.RxSchedulers;
import com.talviren.commonlib.utils.ToastUtils;
import com.talviren.ttzclib.R;
import com.talviren.ttzclib.R2;
import com.talviren.ttzclib.entity.http.HttpRootResult;
import com.talviren.ttzclib.entity.rechargebeans.DrawMoneyOfBankList;
import com.talviren.ttzclib.http.BaseObserver;
import com.talviren.ttzclib.http.HttpHelper;
import com.talviren.ttzclib.module.recharge.api.RechargeApi;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DrawMoneyMessageDialog extends DialogFragment {
    @BindView(R2.id.draw_money_tv_bc)
    TextView draw_money_tv_bc;
    @BindView(R2.id.draw_money_tv_choise_bank)
    TextView draw_money_tv_choise_bank;
    @BindView(R2.id.draw_money_btn_sure)
    Button draw_money_btn_sure;
    @BindView(R2.id.draw_money_btn_cancle)
    Button draw_money_btn_cancle;
    @BindView(R2.id.draw_money_tv_name_people)
    EditText draw_money_tv_name_people;
    @BindView(R2.id.draw_money_card_number)
    EditText draw_money_card_number;
    @BindView(R2.id.et_zhihang)
    EditText et_zhihang;
    /**
     * Receives the server message after a submit. When it is null, onSuccessNext returns early, so
     * the dialog stays open even on code 200.
     */
    private AddSuccessCallBack callBack;
    /**
     * Options for the bank picker: the argument list followed by the "其它银行" entry. It is rebuilt
     * on every onStart.
     */
    private List<DrawMoneyOfBankList.BankTypeBean> bankTypeBeans;
    /**
     * Set only by getInstance. A non-empty value prefills the name field and makes that field
     * non-editable.
     */
    private String username;
    /**
     * Indices last chosen in the way picker and the bank picker. Each is passed back to its
     * picker, so it reopens with the previous choice marked; both start at 0.
     */
    private int wayPosition=0,bankPosition=0;
    /**
     * Bank whose id is sent on submit. onStart defaults it to the first entry of bankTypeBeans,
     * matching bankPosition's starting value of 0.
     */
    private DrawMoneyOfBankList.BankTypeBean bankTypeBean = null;
    /**
     * Visible only while "其它銀行" is the chosen bank. It holds kaihu_bank_name, whose typed text
     * replaces the label as the bank name on submit.
     */
    @BindView(R2.id.rl_other_bank)
    RelativeLayout rl_other_bank;
    @BindView(R2.id.kaihu_bank_name)
    TextView kaihu_bank_name;
    public interface AddSuccessCallBack {
        void success(String msg);
    }
    /**
     * The bank list is not passed here. Callers must put it in the arguments under "bankTypeBeans"
     * before showing the dialog, because onStart reads it from there.
     */
    public static DrawMoneyMessageDialog getInstance(String username,AddSuccessCallBack callBack){
        DrawMoneyMessageDialog dialog = new DrawMoneyMessageDialog();
        dialog.callBack=callBack;
        dialog.username=username;
        return dialog;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_draw_money, container,false);
        ButterKnife.bind(this, view);
        // Makes the window background transparent and stretches the window to the full screen
        // width. getDialog() must be non-null at this point, as it is for a DialogFragment that is
        // shown as a dialog.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh list on each onStart keeps the "其它银行" entry from being appended again when the
        // dialog restarts.
        bankTypeBeans= new ArrayList<>();
        bankTypeBeans.clear();
        // A null or empty username leaves the name field empty and editable.
        if(!TextUtils.isEmpty(username)){
            draw_money_tv_name_people.setText(username);
            draw_money_tv_name_people.setFocusable(false);
            draw_money_tv_name_people.setFocusableInTouchMode(false);
            draw_money_tv_name_people.setClickable(false);
        }

        // Both getArguments() and its "bankTypeBeans" entry must be present, because addAll throws
        // NullPointerException on a null list.
        List<DrawMoneyOfBankList.BankTypeBean> list = (List<DrawMoneyOfBankList.BankTypeBean>) getArguments().getSerializable("bankTypeBeans");
        bankTypeBeans.addAll(list);
        // The sentinel has id "-1" and is always last. With an empty argument list it is the only
        // entry, and so also the default selection.
        bankTypeBeans.add(new DrawMoneyOfBankList.BankTypeBean("-1", "其它银行", false));
        draw_money_tv_choise_bank.setText(bankTypeBeans.get(0).getName());
        draw_money_tv_bc.setText("银行卡");
        bankTypeBean = bankTypeBeans.get(0);
        // Cursors stay hidden until the user taps the field; onClick then shows them.
        draw_money_tv_name_people.setCursorVisible(false);
        draw_money_card_number.setCursorVisible(false);
    }

    @OnClick({R2.id.draw_money_tv_bc,R2.id.draw_money_tv_choise_bank,R2.id.draw_money_btn_cancle,R2.id.draw_money_btn_sure,
            R2.id.iv_draw_money_close,R2.id.draw_money_tv_name_people,R2.id.draw_money_card_number})
    public void onClick(View view){
       int id = view.getId();
        // The way picker offers one option, "银行卡", with id "-2". Choosing it updates only the
        // label and wayPosition, never bankTypeBean or the submitted values.
        if(id== R.id.draw_money_tv_bc){
            List<DrawMoneyOfBankList.BankTypeBean> list = new ArrayList<>();
            list.clear();
            list.add(new DrawMoneyOfBankList.BankTypeBean("-2", "银行卡", true));
         DrawMoneyDrawWayDialog.getInstance(list, new DrawMoneyDrawWayDialog.ItemClickCallBack() {
             @Override
             public void clickItem(int position, DrawMoneyOfBankList.BankTypeBean bankTypeBean) {
                 DrawMoneyMessageDialog.this.wayPosition=position;
                 draw_money_tv_bc.setText(bankTypeBean.getName());
             }
         },wayPosition).show(getFragmentManager(),"");
        }else if(view.getId()==R.id.draw_money_tv_choise_bank) {
            //选择银行卡
            DrawMoneyDrawWayDialog.getInstance(bankTypeBeans, new DrawMoneyDrawWayDialog.ItemClickCallBack() {
                @Override
                public void clickItem(int position, DrawMoneyOfBankList.BankTypeBean bankTypeBean) {
                    draw_money_tv_choise_bank.setText(bankTypeBean.getName());
                    DrawMoneyMessageDialog.this.bankTypeBean=bankTypeBean;
                    // Visibility follows the chosen name, so picking a listed bank after "其它银行"
                    // hides the other-bank field again.
                    if ("其它银行".equals(bankTypeBean.getName())) {
                        rl_other_bank.setVisibility(View.VISIBLE);
                    } else {
                        rl_other_bank.setVisibility(View.GONE);
                    }
                    bankPosition=position;
                }
            },bankPosition).show(getFragmentManager(),"");
        }else if(view.getId()==R.id.draw_money_btn_cancle){
            dismiss();
        }else if(view.getId()==R.id.draw_money_btn_sure){
            //添加银行卡信息
            String bankName;
            // For the other-bank entry, the text typed in kaihu_bank_name is sent as the bank
            // name, and bankTypeBean.getId() sends "-1".
            if ("其它银行".equals(draw_money_tv_choise_bank.getText().toString())) {
              bankName = kaihu_bank_name.getText().toString();
            } else {
              bankName = draw_money_tv_choise_bank.getText().toString();
            }
            String name = draw_money_tv_name_people.getText().toString();
            String cardNumber = draw_money_card_number.getText().toString();
            // The card number must be 13 to 21 characters, spaces included. For example, 12 digits
            // or an empty field stops here with the incorrect-number toast. Only a
            // 13-to-21-character run of spaces reaches the trimmed check below.
            if(cardNumber.length()>21 || cardNumber.length()<13){
                ToastUtils.INSTANCE.showToast("输入的银行卡号不正确");
                return;
            }
            // The name is trimmed before the check, so a name made only of spaces is rejected.
            if(TextUtils.isEmpty(name.trim())){
                ToastUtils.INSTANCE.showToast("请输入持卡人姓名");
                return;
            }
            if(TextUtils.isEmpty(cardNumber.trim())){
                ToastUtils.INSTANCE.showToast("请输入银行卡号");
                return;
            }
            // The branch is optional and is sent exactly as typed, even when empty.
            String branch=et_zhihang.getText().toString();
            commitBankCardInfo(name,bankName ,bankTypeBean.getId(),cardNumber,branch);
        }else if(view.getId()==R.id.iv_draw_money_close){
            dismiss();
        }else if (view.getId()==R.id.draw_money_tv_name_people){
            draw_money_tv_name_people.setCursorVisible(true);
        }else if(view.getId()==R.id.draw_money_card_number){
            draw_money_card_number.setCursorVisible(true);
        }
    }

    /**
     * io_main runs the request in the background and delivers the result on the main thread.
     * onHandlerSuccess is left empty; all follow-up happens in onSuccessNext after the base class
     * has handled the response.
     */
    private void commitBankCardInfo(String name, String bankName, String bankId,String cardNumber,String branch) {
        HttpHelper.INSTANCE.create(RechargeApi.class).commitBankCardInfo(name,bankName,bankId,cardNumber,branch)
                .compose(RxSchedulers.INSTANCE.io_main()).subscribe(new BaseObserver<Object>(getContext(), true) {
            @Override
            public void onHandlerSuccess(Object data) {
            }
            @Override
            public void onSuccessNext(@NotNull HttpRootResult<Object> httpRootResult) {
                super.onSuccessNext(httpRootResult);
                // Any response that reaches here passes its message to the callback. The dialog
                // closes only when the code is 200, so a rejected card keeps the entered values on
                // screen.
                if(callBack==null)return;
                callBack.success(httpRootResult.getMsg());
                if(httpRootResult.getCode()==200){
                    DrawMoneyMessageDialog.this.dismiss();
                }
            }
        });
    }
    /**
     * Every close path (cancel button, close icon, successful submit) goes through here. It hides
     * the keyboard using the name field's window token, so getActivity() and the bound name field
     * must still exist.
     */
    @Override
    public void dismiss() {
        //隐藏掉软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(draw_money_tv_name_people.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.dismiss();
    }
}
