/*
 * Asks for a phone number in a dialog seven eighths of the screen wide, then sends it through the
 * recharge API's bindingPhone call. getInstance stores a BindingPhoneSuccessCallBack. Its
 * successCallBack receives the server message, and its cancleCallBack runs from the overridden
 * dismiss. Because the success path also calls dismiss, a completed bind with a non-null callback
 * fires successCallBack and then cancleCallBack.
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
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talviren.commonlib.http.RxSchedulers;
import com.talviren.commonlib.utils.ToastUtils;
import com.talviren.ttzclib.R;
import com.talviren.ttzclib.R2;
import com.talviren.ttzclib.entity.http.HttpRootResult;
import com.talviren.ttzclib.http.BaseObserver;
import com.talviren.ttzclib.http.HttpHelper;
import com.talviren.ttzclib.module.recharge.api.RechargeApi;

import org.jetbrains.annotations.NotNull;

/**
 * 提示绑定手机号弹窗
 */
public class HintBindingPhoneDialog extends DialogFragment {
    @BindView(R2.id.et_binding_phone_number)
    EditText et_binding_phone_number;
    /**
     * May be null; both places that use it check for null first.
     */
    BindingPhoneSuccessCallBack callBack;
    public static HintBindingPhoneDialog getInstance(BindingPhoneSuccessCallBack callBack){
        HintBindingPhoneDialog dialog = new HintBindingPhoneDialog();
        dialog.callBack=callBack;
        return dialog;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_hint_binding_phone, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size is applied on every resume, once the dialog window exists. For example, on a
        // display 1080 pixels wide the width is 1080 * 7 / 8 = 945 pixels; integer division drops
        // any remainder.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        //对话框宽度为屏幕的八分之七
        window.setLayout((windowManager.getDefaultDisplay().getWidth() * 7) / 8, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void dismiss() {
        // cancleCallBack fires on every dismiss through this method, including the one after a
        // bind response, so the callback cannot use it alone to detect a user cancel.
        super.dismiss();
        if(callBack==null)return;
        callBack.cancleCallBack();
    }

    @OnClick({R2.id.btn_binding_phone_cancle, R2.id.btn_binding_phone_sure})
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.btn_binding_phone_cancle) {
            dismiss();
        } else if (id == R.id.btn_binding_phone_sure) {
            String phoneNumber = et_binding_phone_number.getText().toString();
            // Only an empty field is rejected. Any other text, including spaces, is sent exactly
            // as typed.
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.INSTANCE.showToast("请输入您的手机号码");
                return;
            }
            // The request runs through io_main, so the result reaches onSuccessNext on the main
            // thread, where touching the dialog is allowed.
            HttpHelper.INSTANCE.create(RechargeApi.class).bindingPhone(phoneNumber)
                    .compose(RxSchedulers.INSTANCE.io_main())
                    .subscribe(new BaseObserver<Object>(getContext(), true) {
                        @Override
                        public void onHandlerSuccess(Object data) {
                        }

                        @Override
                        public void onSuccessNext(@NotNull HttpRootResult<Object> httpRootResult) {
                            super.onSuccessNext(httpRootResult);
                            // Runs for any response reaching onSuccessNext, regardless of its
                            // code.
                            if (callBack != null) callBack.successCallBack(httpRootResult.getMsg());
                            HintBindingPhoneDialog.this.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * successCallBack receives the response message; cancleCallBack runs whenever dismiss() is
     * called on this dialog.
     */
    public interface BindingPhoneSuccessCallBack {
        void successCallBack(String msg);
        void cancleCallBack();
    }
}
