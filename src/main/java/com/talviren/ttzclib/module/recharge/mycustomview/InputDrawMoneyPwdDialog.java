/*
 * Shows a balance passed in the arguments and collects a six-character withdrawal password in a
 * dialog seven eighths of the screen wide. Callers must set a "balance" string argument and pass a
 * callback through getInstance. Confirm hands the entered password to clickSureCallBack and then
 * closes the dialog; cancel and the close icon only close it.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talviren.commonlib.utils.ToastUtils;
import com.talviren.ttzclib.R;
import com.talviren.ttzclib.R2;

/**
 * 输入提现密码弹窗
 */
public class InputDrawMoneyPwdDialog extends DialogFragment {
    @BindView(R2.id.pwd_view)
    PasswordInputView piv_password;
    @BindView(R2.id.tv_money_number)
    TextView tv_money_number;
    /**
     * Must be non-null, because confirm calls it without a null check.
     */
    BindingPhoneSuccessCallBack callBack;
    public static InputDrawMoneyPwdDialog getInstance(BindingPhoneSuccessCallBack callBack){
        InputDrawMoneyPwdDialog dialog = new InputDrawMoneyPwdDialog();
        dialog.callBack=callBack;
        return dialog;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_draw_money, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same sizing as the phone dialog: on a display 1080 pixels wide the dialog is 945 pixels
        // wide, with content height.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        //对话框宽度为屏幕的八分之七
        window.setLayout((windowManager.getDefaultDisplay().getWidth() * 7) / 8, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getArguments() must be set. A missing "balance" key gives null, and the TextView shows
        // that as empty text.
        String balance = getArguments().getString("balance");
        tv_money_number.setText(balance);
    }

    @OnClick({R2.id.btn_input_pwd_cancle, R2.id.btn_input_pwd_sure,R2.id.iv_input_close})
    public void onClick(View view){
        int id=view.getId();
        if(id==R.id.btn_input_pwd_cancle){
            dismiss();
        }else if(id==R.id.btn_input_pwd_sure){
            String password = piv_password.getText().toString();
            // The password must be exactly six characters and not blank. For example, "12345" and
            // six spaces both get the format toast, while "123456" passes.
            if(TextUtils.isEmpty(password.trim()) || password.length()!=6){
                ToastUtils.INSTANCE.showToast("密码格式有误");
                return;
            }
            // The password is handed over before the dialog closes, so the callback can act on it
            // while the dialog is still attached.
            callBack.clickSureCallBack(password);
            dismiss();
        }else if(id==R.id.iv_input_close){
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the six-character password entered when the user taps confirm.
     */
    public interface BindingPhoneSuccessCallBack {
        void clickSureCallBack(String password);
    }
}
