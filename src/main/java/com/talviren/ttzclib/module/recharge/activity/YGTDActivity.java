package com.talviren.ttzclib.module.recharge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talviren.commonlib.base.BaseActivity;
import com.talviren.commonlib.weight.titlebar.CommonTitleBar;
import com.talviren.ttzclib.R;

/**
 * Manual deposit (intent: BaseRechargeBean, money, payWay), in its plainest form: the title. The fields are the
 * views YGTDActivity_ViewBinding binds.
 */
public class YGTDActivity extends BaseActivity {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_plain);
        ((CommonTitleBar) findViewById(R.id.titleBar)).setTitleText("人工充值");
    }

    void onClick(View view) {
    }
}
