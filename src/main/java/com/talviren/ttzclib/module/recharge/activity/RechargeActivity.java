/*
 * Drives a recharge screen: on creation it binds views, fills a preset amount grid, then fetches
 * the balance and the available pay channels from the server. Picking a pay-type tab in gv_pay_way
 * rebuilds the channel list in lv_pay_way, and picking a row stores payWayLvBean and
 * payWayLvPosition, which handleNext checks before anything is sent. On the next button, a
 * "rengong" channel opens YGTDActivity for a result. Any other channel requests a pay URL and then
 * opens either a LoadingPayPageDialog or a WebViewActivity, depending on the channel's type. The
 * payWay index 0 to 4 ties together the tab labels, getPayLvBeanList, getPayWay and the web page
 * title.
 */
package com.talviren.ttzclib.module.recharge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.talviren.commonlib.base.BaseActivity;
import com.talviren.commonlib.http.RxSchedulers;
import com.talviren.commonlib.utils.ToastUtils;
import com.talviren.ttzc.R;
import com.talviren.ttzclib.api.CommonApi;
import com.talviren.ttzclib.entity.account.Balance;
import com.talviren.ttzclib.entity.http.HttpRootResult;
import com.talviren.ttzclib.entity.rechargebeans.BaseRechargeBean;
import com.talviren.ttzclib.entity.rechargebeans.PayUrlBean;
import com.talviren.ttzclib.entity.rechargebeans.RechargeWayBean;
import com.talviren.ttzclib.http.BaseObserver;
import com.talviren.ttzclib.http.HttpHelper;
import com.talviren.ttzclib.module.account.UserAccountSupport;
import com.talviren.ttzclib.module.recharge.adapters.PayWayGvAdapter;
import com.talviren.ttzclib.module.recharge.adapters.PayWayLvAdapter;
import com.talviren.ttzclib.module.recharge.adapters.SelectGvAdapter;
import com.talviren.ttzclib.module.recharge.api.RechargeApi;
import com.talviren.ttzclib.module.recharge.mycustomview.LoadingPayPageDialog;
import com.talviren.ttzclib.module.recharge.util.EditTextUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.btn_recharge_next)
    TextView btn_recharge_next;
    @BindView(R.id.lv_pay_way)
    ListView lv_pay_way;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.iv_back_title_007)
    ImageView iv_back;
    @BindView(R.id.tvTitle_007)
    TextView tvTitle;

    @BindView(R.id.gv_select_btn)
    GridView gv_select_btn;

    @BindView(R.id.gv_pay_way)
    GridView gv_pay_way;

    @BindView(R.id.tv_bianhao)
    TextView tv_bianhao;

    @BindView(R.id.tv_lev)
    TextView tv_lev;

    @BindView(R.id.tv_next)
    TextView tv_next;

    /**
     * Created once in setPayWayLv and reused across tab changes; only its item list is replaced.
     */
    PayWayLvAdapter payWayLvAdapter;
    private boolean isPayWayCanClick = false;

    /**
     * Parsed from the chosen channel's pay_limit in handleNext; both stay 0.0 until the first
     * parse and keep the last parsed values afterwards.
     */
    double payLimitMin ;
    double payLimitMax ;


    /**
     * The order matters: views must be bound before initView touches them, and initView hides the
     * next button before getHttpData may show it again.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initView();
        getHttpData();
    }

    /**
     * Starts the balance request and the pay-way request; bindUntilEvent(DESTROY) disposes both
     * when the activity is destroyed, so no callback writes to released views.
     */
    private void getHttpData() {
        getYuE();
        HttpHelper.INSTANCE.create(RechargeApi.class).getPayWay()
                .compose(RxSchedulers.INSTANCE.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RechargeWayBean>(this,false) {
                    // Left empty; the work is done in onSuccessNext, which receives the whole
                    // HttpRootResult and unwraps the data itself.
                    @Override
                    public void onHandlerSuccess(RechargeWayBean payList) {

                    }

                    @Override
                    public void onSuccessNext(@NotNull HttpRootResult<RechargeWayBean> t) {
                        super.onSuccessNext(t);
                        RechargeWayBean data = t.getData();
                        // With no data the next button stays GONE from initView, so no order can
                        // be started from this screen.
                        if(data!=null){
                            btn_recharge_next.setVisibility(View.VISIBLE);
                            tv_lev.setText("充值等级 : VIP"+data.getLev().getUserLev());
                            tv_next.setText("距下一级 : "+data.getLev().getNext());
                            setPayWayGridView(data);
                            isPayWayCanClick = true;
                        }
                    }
                });


    }

    /**
     * Stores the fetched coin value in UserAccountSupport as well as showing it; runs on creation
     * and again each time the balance label is tapped.
     */
    private void getYuE() {
        HttpHelper.INSTANCE.create(CommonApi.class).loadBalance()
                .compose(RxSchedulers.INSTANCE.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Balance>() {
                    @Override
                    public void onHandlerSuccess(Balance balance) {
                        double coin = balance.getCoin();
                        UserAccountSupport.INSTANCE.setBalance(coin);
                        tv_yue.setText("余额："+coin+"元");
                    }
                });
    }


    /**
     * Runs before any network reply; the amount cursor stays hidden until et_money is tapped (see
     * onClick), and setSelectGridView prefills the amount with 100.
     */
    private void initView() {
        btn_recharge_next.setVisibility(View.GONE);
        tvTitle.setText("账户充值");
        EditTextUtil.setPricePoint(et_money);
        et_money.setCursorVisible(false);
        tv_bianhao.setText("客户编号："+ UserAccountSupport.INSTANCE.getUid());
        setSelectGridView();
    }

    /**
     * The current channel row; null together with position -1 means nothing is chosen. A tap on a
     * pay-type tab resets both to that state.
     */
    BaseRechargeBean payWayLvBean = null;
    int payWayLvPosition = -1;
    /**
     * The adapter's click callback only records the chosen row and its position; the rows shown
     * are whatever getPayLvBeanList returns for the given tab index.
     */
    private void setPayWayLv(RechargeWayBean rechargeWayBean,int payWay) {
        if(payWayLvAdapter==null){
            payWayLvAdapter = new PayWayLvAdapter(new PayWayLvAdapter.ItemClickCallBack() {
                @Override
                public void callBack(BaseRechargeBean rechargeWayBean, int position) {
                    payWayLvBean = rechargeWayBean;
                    RechargeActivity.this.payWayLvPosition = position;
                }
            });
        }
        lv_pay_way.setAdapter(payWayLvAdapter);
        ArrayList<BaseRechargeBean> beans = getPayLvBeanList(payWay,rechargeWayBean);
        payWayLvAdapter.update(beans);
    }

    /**
     * Index order matches the labels in setPayWayGridView and getPayWay: 0 Alipay, 1 WeChat, 2 QQ,
     * 3 bank transfer, 4 online banking. Any other index yields an empty list.
     */
    private ArrayList<BaseRechargeBean> getPayLvBeanList(int payWay,RechargeWayBean rechargeWayBean) {
        ArrayList<BaseRechargeBean> beans = new ArrayList<>();
        switch (payWay){
            case 0:
                beans.clear();
                beans.addAll(rechargeWayBean.getAlipay_h5());
                break;
            case 1:
                beans.clear();
                beans.addAll(rechargeWayBean.getWeixin_h5());
                break;
            case 2:
                beans.clear();
                beans.addAll(rechargeWayBean.getQq_h5());
                break;
            case 3:
                beans.clear();
                beans.addAll(rechargeWayBean.getYinhang());
                break;
            case 4:
                beans.clear();
                beans.addAll(rechargeWayBean.getUnion_h5());
                break;
        }
        return beans;
    }

    /**
     * Tapping a preset copies its text into et_money, e.g. position 3 writes "1000"; the starting
     * text is btn[1], "100".
     */
    private void setSelectGridView() {
        ArrayList<String> list = new ArrayList<>();
        String[] btn = {"10","100","500","1000","3000","5000","10000","20000"};
        for (int i = 0; i < btn.length; i++) {
            list.add(btn[i]);
        }
        et_money.setText(btn[1]);
        SelectGvAdapter selectGvAdapter = new SelectGvAdapter(list, new SelectGvAdapter.ClickCallBack() {
            @Override
            public void clickCallBack(int position) {
                et_money.setText(list.get(position));
            }
        });

        gv_select_btn.setAdapter(selectGvAdapter);
    }

    /**
     * Index of the active pay-type tab, 0 to 4; handleNext receives it as a parameter rather than
     * reading this field.
     */
    private int payWay = 0;

    /**
     * Builds the five pay-type tabs and shows tab 0's channels at once. A tab click rebuilds the
     * list and clears the row selection, so a row picked under an earlier tab can't be sent with
     * the new tab index.
     */
    private void setPayWayGridView(RechargeWayBean rechargeWayBean) {
        ArrayList<String> list = new ArrayList<>();
        String[] btn = {"支付宝","微信","QQ","银行转账","在线网银"};
        for (int i = 0; i < btn.length; i++) {
            list.add(btn[i]);
        }

        PayWayGvAdapter payWayGvAdapter = new PayWayGvAdapter(list, new PayWayGvAdapter.ClickCallBack() {
            @Override
            public void clickCallBack(int position) {
                setPayWayLv(rechargeWayBean,position);
               payWay = position;
               payWayLvBean = null;
               RechargeActivity.this.payWayLvPosition = -1;
            }
        });

        gv_pay_way.setAdapter(payWayGvAdapter);
        setPayWayLv(rechargeWayBean,0);
        payWay = 0;
    }


    /**
     * Back hides the soft keyboard first, using et_money's window token, and then closes the
     * screen.
     */
    @OnClick({R.id.iv_back_title_007, R.id.tv_bianhao,R.id.et_money,R.id.btn_recharge_next,R.id.tv_yue})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_title_007:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(et_money.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
            case R.id.tv_bianhao:

                break;
            case R.id.et_money:
                et_money.setCursorVisible(true);
                break;
            case R.id.btn_recharge_next:
                handleNext(payWay);
                break;
            case R.id.tv_yue:
                getYuE();
                break;
        }
    }
    /**
     * Counts down 5 s in 1 s steps; the label uses whole seconds by integer division, e.g. 4999 ms
     * shows 4. The text size comes from dip2px, so at density 2.0 ticks use (int)(5*2+0.5)=10 and
     * the finish uses 16. Only onFinish re-enables the button.
     */
    private CountDownTimer timer = new CountDownTimer(5000,1000) {
        public void onTick(long millisUntilFinished) {
            btn_recharge_next.setText(millisUntilFinished / 1000 + "秒后重新下单");
            btn_recharge_next.setTextSize(dip2px(RechargeActivity.this,5f));
        }
        public void onFinish() {
            btn_recharge_next.setEnabled(true);
            btn_recharge_next.setTextSize(dip2px(RechargeActivity.this,8f));
            btn_recharge_next.setText("下一步");
        }
    };

    /**
     * Checks run in this order: a row must be selected; then, if pay_limit has the form "min-max"
     * ("10-500" gives 10.0 and 500.0), the amount must be non-empty and within both bounds,
     * inclusive, so entering 5 shows the minimum toast. A limit without '-' skips these amount
     * checks, and an empty amount can still reach the branches below.
     */
    private void handleNext(int payWay) {
        String money = et_money.getText().toString();
        if(payWayLvBean==null|| payWayLvPosition==-1){
            ToastUtils.INSTANCE.showToast("什么也没选中");
            return;
        }
        String pay_limit = payWayLvBean.getPay_limit();
        String[] split = pay_limit.split("-");
        if(split.length>1){
            payLimitMin = Double.valueOf(split[0]);
            payLimitMax = Double.valueOf(split[1]);
            if(TextUtils.isEmpty(money)){
                ToastUtils.INSTANCE.showToast("请输入充值金额");
                return;
            }
            double amount = Double.valueOf(money);
            if(amount<payLimitMin){
                ToastUtils.INSTANCE.showToast("该通道最少充值"+payLimitMin+"元");
                return;
            }
            if(amount>payLimitMax){
                ToastUtils.INSTANCE.showToast("该通道最多充值"+payLimitMax+"元");
                return;
            }
        }
        if(payWayLvBean==null){
            return;
        }
        // The button is disabled and the countdown started before branching. Both paths are
        // therefore locked out for 5 s, unless a non-manual channel has no amount to send.
        timer.start();
        btn_recharge_next.setEnabled(false);
        // Manual channel: YGTDActivity gets the bean, the raw amount text and the tab index;
        // request code 200 is matched in onActivityResult.
        if("rengong".equals(payWayLvBean.getCode())){
            Intent intent = new Intent(this, YGTDActivity.class);
            intent.putExtra("BaseRechargeBean",payWayLvBean);
            intent.putExtra("money",money);
            intent.putExtra("payWay",payWay);
            startActivityForResult(intent,200);
        }else{
            // Nothing is sent in this case, so the lockout started above is undone here.
            if(TextUtils.isEmpty(money)){
                ToastUtils.INSTANCE.showToast("请输入充值金额");
                timer.cancel();
                btn_recharge_next.setEnabled(true);
                return;
            }
            int id = payWayLvBean.getId();
            // Sends the channel's payurl, its id and the amount exactly as typed, e.g. "100".
            HttpHelper.INSTANCE.create(RechargeApi.class).thirdPay(payWayLvBean.getPayurl(),id, money)
                    .compose(RxSchedulers.INSTANCE.io_main())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<PayUrlBean>(this,false) {
                        @Override
                        public void onHandlerSuccess(final PayUrlBean payUrlBean) {

                            // The user can change tab while the request is in flight, which sets
                            // payWayLvBean to null; this check then drops the reply. The field is
                            // read at reply time, while payWay here is the method parameter fixed
                            // when the request started.
                            if(payWayLvBean==null){
                                return;
                            }

                            // Type 0 hands the result to a dialog that opens an outside app; type
                            // 1 opens a web page; any other type does nothing.
                            if(payWayLvBean.getType()==0){
                                showLoadThridAppPage(payUrlBean);
                            }else if(payWayLvBean.getType()==1){
                                // The title follows the tab index, e.g. payWay 3 gives the
                                // bank-transfer label; an index outside 0 to 4 leaves it empty.
                                String title="";
                               if(payWay==3){
                                   title = "银行转账";
                               }else if(payWay==4){
                                   title = "在线网银";
                               }else{
                                   if(payWay == 0){
                                       title = "支付宝";
                                   }else if(payWay == 1){
                                       title = "微信";
                                   }else if(payWay == 2){
                                       title = "QQ";
                                   }
                               }
                                // With neither a URL nor an HTML string there is nothing to load,
                                // so the server's error text is shown instead.
                                if(TextUtils.isEmpty(payUrlBean.getPayurl())&&TextUtils.isEmpty(payUrlBean.getString())){
                                    ToastUtils.INSTANCE.showToast(payUrlBean.getError());
                                    return;
                                }
                                Intent intent = new Intent(RechargeActivity.this, WebViewActivity.class);
                                intent.putExtra("url",payUrlBean.getPayurl());
                                intent.putExtra("string",payUrlBean.getString());
                                intent.putExtra("title",title);
                                startActivity(intent);
                            }

                        }
                    });
        }
    }

    /**
     * Cancels the countdown so that onFinish can't run against a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Closes this screen only when the manual-channel page, started with code 200, returns result
     * 200; any other result keeps it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==200&&resultCode==200){
            finish();
        }
    }

    /**
     * Passes the field payWay to the dialog, and uriExcenption uses it for the label;
     * notFoundActivity receives its own index from the dialog.
     */
    private void showLoadThridAppPage(PayUrlBean payUrlBean) {
        if(payUrlBean!=null){
            new LoadingPayPageDialog(payWay, RechargeActivity.this, false,payUrlBean.getPayurl(),payUrlBean.getString(), new LoadingPayPageDialog.OpenThridAppCallBack() {
                @Override
                public void openSucess() {
                    Log.e("xhx","成功调起三方");
                }

                @Override
                public void notFoundActivity(int payWay) {
                    ToastUtils.INSTANCE.showToast("请先安装"+getPayWay(payWay));
                }

                @Override
                public void uriExcenption() {
                    ToastUtils.INSTANCE.showToast("调起"+getPayWay(payWay)+"应用失败");
                    Log.e("xhx","启动URI异常");
                }
            }).show();
        }
    }

    /**
     * Opens the screen with no extras; everything it needs is loaded in onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RechargeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Converts dp to pixels, rounding to the nearest value: 8 dp at density 1.5 gives
     * (int)(12+0.5)=12.
     */
    public static int dip2px(Context context,float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }



    /**
     * Maps a tab index to its label for toasts; any other index gives "", so the toast carries no
     * channel name.
     */
    private String getPayWay(int payWayIndex){
        String way = "";
        switch (payWayIndex){
            case 0:
                way = "支付宝";
                break;
            case 1:
                way = "微信";
                break;
            case 2:
                way = "QQ";
                break;
            case 3:
                way = "银行转账";
                break;
            case 4:
                way = "在线网银";
                break;
            default:
                break;
        }
        return way;
    }
}
