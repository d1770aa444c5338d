/*
 * Binds the views of a YGTDActivity layout to the activity's fields and sends clicks on fifteen of
 * those views to the activity's single onClick method. The constructor looks up each view in
 * source by id and casts it where the field needs a concrete type. For each clickable view it also
 * keeps a private reference, so that unbind can detach that view's listener later. unbind clears
 * the 24 target fields, removes every stored listener and drops the target, so it can succeed only
 * once per binding instance.
 */
package com.talviren.ttzclib.module.recharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talviren.ttzclib.R;

/**
 * Holds the target only between construction and unbind; the type parameter lets the binding work
 * with YGTDActivity or any subclass of it.
 */
public class YGTDActivity_ViewBinding<T extends YGTDActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value is what marks this binding as already
     * cleared.
     */
    protected T target;
    /**
     * Each of these fields holds one clickable view found in the constructor, kept only so unbind
     * can remove its listener and release it.
     */
    private View view2131493143;
    private View view2131493159;
    private View view2131493005;
    private View view2131493006;
    private View view2131493003;
    private View view2131493507;
    private View view2131493509;
    private View view2131493511;
    private View view2131493512;
    private View view2131493508;
    private View view2131493580;
    private View view2131492925;
    private View view2131493144;
    private View view2131493510;
    private View view2131493513;

    @UiThread
    public YGTDActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle_007 = Utils.findRequiredViewAsType(source, R.id.tvTitle_007, "field 'tvTitle_007'", TextView.class);
        View view;
        // A view that is both a field and a click target is looked up once, then cast into the
        // field, stored for unbind and given its listener.
        view = Utils.findRequiredView(source, R.id.iv_alipay_hint, "field 'iv_alipay_hint' and method 'onClick'");
        target.iv_alipay_hint = Utils.castView(view, R.id.iv_alipay_hint, "field 'iv_alipay_hint'", ImageView.class);
        view2131493143 = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all debounced
        // views. A second tap on any of them is dropped until the re-enable post from the first
        // tap has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same target.onClick, so the activity must tell
                // the views apart by the id of v.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weixin_hint, "field 'iv_weixin_hint' and method 'onClick'");
        target.iv_weixin_hint = Utils.castView(view, R.id.iv_weixin_hint, "field 'iv_weixin_hint'", ImageView.class);
        view2131493159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_ygtd_time, "field 'et_ygtd_time' and method 'onClick'");
        // Cast to TextView rather than EditText, so the activity's et_ygtd_time field must be
        // declared with a type that a TextView can be assigned to.
        target.et_ygtd_time = Utils.castView(view, R.id.et_ygtd_time, "field 'et_ygtd_time'", TextView.class);
        view2131493005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_ygtd_true_name, "field 'et_ygtd_true_name' and method 'onClick'");
        target.et_ygtd_true_name = Utils.castView(view, R.id.et_ygtd_true_name, "field 'et_ygtd_true_name'", EditText.class);
        view2131493006 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_money_number, "field 'et_money_number' and method 'onClick'");
        target.et_money_number = Utils.castView(view, R.id.et_money_number, "field 'et_money_number'", EditText.class);
        view2131493003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are display-only: they are found and typed but get no listener, so unbind
        // only clears their fields.
        target.tv_ygtd_acount_2 = Utils.findRequiredViewAsType(source, R.id.tv_ygtd_acount_2, "field 'tv_ygtd_acount_2'", TextView.class);
        target.tv_ygtd_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_ygtd_name_2, "field 'tv_ygtd_name_2'", TextView.class);
        target.tv_zhihang_name = Utils.findRequiredViewAsType(source, R.id.tv_zhihang_name, "field 'tv_zhihang_name'", TextView.class);
        target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
        target.tv_ygtd_acount_1 = Utils.findRequiredViewAsType(source, R.id.tv_ygtd_acount_1, "field 'tv_ygtd_acount_1'", TextView.class);
        target.tv_ygtd_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_ygtd_name_1, "field 'tv_ygtd_name_1'", TextView.class);
        target.tv_ygtd_acount = Utils.findRequiredViewAsType(source, R.id.tv_ygtd_acount, "field 'tv_ygtd_acount'", TextView.class);
        target.tv_ygtd_zhihang = Utils.findRequiredViewAsType(source, R.id.tv_ygtd_zhihang, "field 'tv_ygtd_zhihang'", TextView.class);
        target.tv_ygtd_name = Utils.findRequiredViewAsType(source, R.id.tv_ygtd_name, "field 'tv_ygtd_name'", TextView.class);
        // Bound as plain View with no cast, so any view type at these ids is accepted.
        target.part_of_alipay = Utils.findRequiredView(source, R.id.part_of_alipay, "field 'part_of_alipay'");
        target.part_of_weixin = Utils.findRequiredView(source, R.id.part_of_weixin, "field 'part_of_weixin'");
        target.part_of_bank = Utils.findRequiredView(source, R.id.part_of_bank, "field 'part_of_bank'");
        target.tv_ygtd_true_namee = Utils.findRequiredViewAsType(source, R.id.tv_ygtd_true_namee, "field 'tv_ygtd_true_namee'", TextView.class);
        target.tv_ygtd_hint_1 = Utils.findRequiredViewAsType(source, R.id.tv_ygtd_hint_1, "field 'tv_ygtd_hint_1'", TextView.class);
        target.tv_ygtd_hint = Utils.findRequiredViewAsType(source, R.id.tv_ygtd_hint, "field 'tv_ygtd_hint'", TextView.class);
        target.llZhiHang_wx = Utils.findRequiredViewAsType(source, R.id.llZhiHang_wx, "field 'llZhiHang_wx'", LinearLayout.class);
        target.tv_ygtd_zhihang_1 = Utils.findRequiredViewAsType(source, R.id.tv_ygtd_zhihang_1, "field 'tv_ygtd_zhihang_1'", TextView.class);
        target.llZhiHang_al = Utils.findRequiredViewAsType(source, R.id.llZhiHang_al, "field 'llZhiHang_al'", LinearLayout.class);
        // From here on, the ids are click targets only. No field is set, so the activity sees
        // these views only as the v passed to onClick.
        view = Utils.findRequiredView(source, R.id.tv_fuzhi_alipay_1, "method 'onClick'");
        view2131493507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fuzhi_alipay_2, "method 'onClick'");
        view2131493509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fuzhi_weixin_1, "method 'onClick'");
        view2131493511 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fuzhi_weixin_2, "method 'onClick'");
        view2131493512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fuzhi_alipay_1_2, "method 'onClick'");
        view2131493508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ygtd_acount_2_2, "method 'onClick'");
        view2131493580 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        view2131492925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_title_007, "method 'onClick'");
        view2131493144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fuzhi_alipay_3, "method 'onClick'");
        view2131493510 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fuzhi_zhihang_2, "method 'onClick'");
        view2131493513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity's view fields are null, and any activity code that dereferences
        // them later throws NullPointerException.
        target.tvTitle_007 = null;
        target.iv_alipay_hint = null;
        target.iv_weixin_hint = null;
        target.et_ygtd_time = null;
        target.et_ygtd_true_name = null;
        target.et_money_number = null;
        target.tv_ygtd_acount_2 = null;
        target.tv_ygtd_name_2 = null;
        target.tv_zhihang_name = null;
        target.tv_bank_name = null;
        target.tv_ygtd_acount_1 = null;
        target.tv_ygtd_name_1 = null;
        target.tv_ygtd_acount = null;
        target.tv_ygtd_zhihang = null;
        target.tv_ygtd_name = null;
        target.part_of_alipay = null;
        target.part_of_weixin = null;
        target.part_of_bank = null;
        target.tv_ygtd_true_namee = null;
        target.tv_ygtd_hint_1 = null;
        target.tv_ygtd_hint = null;
        target.llZhiHang_wx = null;
        target.tv_ygtd_zhihang_1 = null;
        target.llZhiHang_al = null;

        // Each anonymous listener captures target, so removing the listener before dropping the
        // view reference keeps the view tree from holding the activity.
        view2131493143.setOnClickListener(null);
        view2131493143 = null;
        view2131493159.setOnClickListener(null);
        view2131493159 = null;
        view2131493005.setOnClickListener(null);
        view2131493005 = null;
        view2131493006.setOnClickListener(null);
        view2131493006 = null;
        view2131493003.setOnClickListener(null);
        view2131493003 = null;
        view2131493507.setOnClickListener(null);
        view2131493507 = null;
        view2131493509.setOnClickListener(null);
        view2131493509 = null;
        view2131493511.setOnClickListener(null);
        view2131493511 = null;
        view2131493512.setOnClickListener(null);
        view2131493512 = null;
        view2131493508.setOnClickListener(null);
        view2131493508 = null;
        view2131493580.setOnClickListener(null);
        view2131493580 = null;
        view2131492925.setOnClickListener(null);
        view2131492925 = null;
        view2131493144.setOnClickListener(null);
        view2131493144 = null;
        view2131493510.setOnClickListener(null);
        view2131493510 = null;
        view2131493513.setOnClickListener(null);
        view2131493513 = null;

        // Nulled last so that a repeated unbind fails at the check above instead of running the
        // clearing steps on null views.
        this.target = null;
    }
}
