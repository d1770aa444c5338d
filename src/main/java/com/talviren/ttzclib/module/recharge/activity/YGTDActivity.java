/*
 * Fills a manual-deposit screen from a channel bean carried in the intent, then posts the
 * depositor's details. onCreate writes the same bean values into all three account parts and lets
 * payWay decide which part is visible. onClick routes every tap by view id to a hint toggle, the
 * time picker, copy() or commit(). commit() checks name, time and amount in that order and calls
 * RechargeApi.rengongPay only when all three are filled. Its success handler is the one place the
 * screen sets a result.
 */
package com.talviren.ttzclib.module.recharge.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.talviren.commonlib.base.BaseActivity;
import com.talviren.commonlib.http.RxSchedulers;
import com.talviren.commonlib.utils.ToastUtils;
import com.talviren.commonlib.weight.datepicker.CustomDatePicker;
import com.talviren.ttzclib.R;
import com.talviren.ttzclib.entity.rechargebeans.BaseRechargeBean;
import com.talviren.ttzclib.http.BaseObserver;
import com.talviren.ttzclib.http.HttpHelper;
import com.talviren.ttzclib.module.recharge.api.RechargeApi;
import com.talviren.ttzclib.module.recharge.util.EditTextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Manual deposit (intent: BaseRechargeBean, money, payWay): shows the channel's receiving account in the part of its
 * pay way (0 Alipay, 1 WeChat, else bank), with copy buttons; the depositor's name, the time of the transfer and the
 * amount are sent to the server, which keeps the recharge pending. On success the result is 200, which closes the
 * recharge screen too.
 */
public class YGTDActivity extends BaseActivity {
    /**
     * Going by the copy buttons' ids, there are three parallel view sets: unsuffixed for the
     * Alipay part, _1 for WeChat, and _2, tv_zhihang_name and tv_bank_name for the bank part.
     * Every set is filled, and visibility alone decides which one the user sees.
     */
    TextView tvTitle_007;
    ImageView iv_alipay_hint;
    ImageView iv_weixin_hint;
    TextView et_ygtd_time;
    EditText et_ygtd_true_name;
    EditText et_money_number;
    TextView tv_ygtd_acount_2;
    TextView tv_ygtd_name_2;
    TextView tv_zhihang_name;
    TextView tv_bank_name;
    TextView tv_ygtd_acount_1;
    TextView tv_ygtd_name_1;
    TextView tv_ygtd_acount;
    TextView tv_ygtd_zhihang;
    TextView tv_ygtd_name;
    View part_of_alipay;
    View part_of_weixin;
    View part_of_bank;
    TextView tv_ygtd_true_namee;
    TextView tv_ygtd_hint_1;
    TextView tv_ygtd_hint;
    LinearLayout llZhiHang_wx;
    TextView tv_ygtd_zhihang_1;
    LinearLayout llZhiHang_al;

    /**
     * The channel passed in: its id goes with the submission, and its account, name, branch and
     * remark fill the parts.
     */
    private BaseRechargeBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_ygtd);
        ButterKnife.bind(this);
        // The intent must carry this extra; without it the bean is null and the getTitle call on
        // the next line fails.
        bean = (BaseRechargeBean) getIntent().getSerializableExtra("BaseRechargeBean");
        // Defaults to 0, so an intent without payWay shows the Alipay part and the Alipay label.
        int payWay = getIntent().getIntExtra("payWay", 0);
        tvTitle_007.setText(bean.getTitle());
        part_of_alipay.setVisibility(payWay == 0 ? View.VISIBLE : View.GONE);
        part_of_weixin.setVisibility(payWay == 1 ? View.VISIBLE : View.GONE);
        // A negative payWay matches none of the three tests and leaves every part hidden.
        part_of_bank.setVisibility(payWay > 1 ? View.VISIBLE : View.GONE);
        for (TextView account : new TextView[]{tv_ygtd_acount, tv_ygtd_acount_1, tv_ygtd_acount_2}) account.setText(bean.getAccount());
        for (TextView name : new TextView[]{tv_ygtd_name, tv_ygtd_name_1, tv_ygtd_name_2}) name.setText(bean.getName());
        for (TextView branch : new TextView[]{tv_ygtd_zhihang, tv_ygtd_zhihang_1, tv_zhihang_name}) branch.setText(bean.getBranch());
        tv_bank_name.setText(bean.getBank_name());
        // An empty or null branch hides the branch row in the Alipay part. The next line copies
        // that state to the WeChat part, so it must run after this one.
        llZhiHang_al.setVisibility(TextUtils.isEmpty(bean.getBranch()) ? View.GONE : View.VISIBLE);
        llZhiHang_wx.setVisibility(llZhiHang_al.getVisibility());
        tv_ygtd_hint.setText(bean.getPay_remark());
        tv_ygtd_hint_1.setText(bean.getPay_remark());
        // This label also forms the empty-name toast in commit(); with payWay 1 the toast reads
        // 请输入微信昵称.
        tv_ygtd_true_namee.setText(payWay == 0 ? "支付宝姓名" : payWay == 1 ? "微信昵称" : "存款人姓名");
        // The watcher is attached before the prefilled amount is set, so the passed money is
        // trimmed too: a money extra of "30.999" shows as "30.99".
        EditTextUtil.setPricePoint(et_money_number);
        et_money_number.setText(getIntent().getStringExtra("money"));
        // The cursors stay hidden until a field is tapped, as on the recharge screen.
        et_ygtd_true_name.setCursorVisible(false);
        et_money_number.setCursorVisible(false);
    }

    /**
     * Every click on the screen lands here and is told apart by view id; ids not listed do
     * nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_title_007:
                finish();
                break;
            case R.id.iv_alipay_hint:
                // isShown() is also false while an ancestor is hidden, so the toggle reads the
                // drawn state rather than the view's own visibility flag.
                tv_ygtd_hint.setVisibility(tv_ygtd_hint.isShown() ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_weixin_hint:
                tv_ygtd_hint_1.setVisibility(tv_ygtd_hint_1.isShown() ? View.GONE : View.VISIBLE);
                break;
            // Both entry fields share one case: a tap shows the cursor that onCreate hid, and
            // nothing hides it again afterwards.
            case R.id.et_ygtd_true_name:
            case R.id.et_money_number:
                ((EditText) view).setCursorVisible(true);
                break;
            case R.id.et_ygtd_time:
                // The current minute is formatted in the same pattern as the fixed "2000-01-01
                // 00:00" string. It is passed to the picker together with that string and also
                // used as the picker's opening time. The picked string is written as-is into
                // et_ygtd_time, which commit() sends unchanged.
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
                new CustomDatePicker(this, time -> et_ygtd_time.setText(time), "2000-01-01 00:00", now)
                        .showSpecificTime(true).setIsLoop(false).show(now);
                break;
            // Each copy button maps to one view of its own part; the bank part's buttons use the
            // _2 views and tv_zhihang_name.
            case R.id.tv_fuzhi_alipay_1:
                copy(tv_ygtd_acount);
                break;
            case R.id.tv_fuzhi_alipay_2:
                copy(tv_ygtd_name);
                break;
            case R.id.tv_fuzhi_alipay_3:
                copy(tv_ygtd_zhihang);
                break;
            case R.id.tv_fuzhi_weixin_1:
                copy(tv_ygtd_acount_1);
                break;
            case R.id.tv_fuzhi_weixin_2:
                copy(tv_ygtd_name_1);
                break;
            case R.id.tv_ygtd_acount_2_2:
                copy(tv_ygtd_acount_2);
                break;
            case R.id.tv_fuzhi_alipay_1_2:
                copy(tv_ygtd_name_2);
                break;
            case R.id.tv_fuzhi_zhihang_2:
                copy(tv_zhihang_name);
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    /**
     * Copies whatever the view shows at that moment, with no clip label, and echoes the same text
     * in a toast; an empty view copies an empty string.
     */
    private void copy(TextView from) {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, from.getText()));
        ToastUtils.INSTANCE.showToast("已复制：" + from.getText());
    }

    /**
     * Only the name is trimmed. The first empty field in the order name, time, amount gets the
     * toast and stops the submission, so a name of "  " stops there even when the time is also
     * empty.
     */
    private void commit() {
        String name = et_ygtd_true_name.getText().toString().trim();
        String time = et_ygtd_time.getText().toString();
        String money = et_money_number.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.INSTANCE.showToast("请输入" + tv_ygtd_true_namee.getText());
        } else if (TextUtils.isEmpty(time)) {
            ToastUtils.INSTANCE.showToast("请选择存款时间");
        } else if (TextUtils.isEmpty(money)) {
            ToastUtils.INSTANCE.showToast("请输入存款金额");
        } else {
            // bindUntilEvent(DESTROY) disposes the request when the screen is destroyed, so the
            // success handler does not run after that.
            HttpHelper.INSTANCE.create(RechargeApi.class).rengongPay(bean.getId(), name, time, money)
                    .compose(RxSchedulers.INSTANCE.io_main())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<Object>(this, true) {
                        @Override
                        public void onHandlerSuccess(Object value) {
                            ToastUtils.INSTANCE.showToast("提交成功，请等待审核");
                            // The result is set before finish() so that the caller receives 200.
                            setResult(200);
                            finish();
                        }
                    });
        }
    }
}
