/*
 * Hosts a web-based card game for a logged-in user, first routing through LoginActivity if needed.
 * It asks GameApi for a game login URL using the "service" and "gameId" intent extras, then loads
 * that URL in a WebView, with a loading or error image covering it until the page settles. Once a
 * page finishes without a main-frame error, a draggable floating view appears; tapping it opens a
 * dialog for moving money into the game ("in") or score out of it ("out"). Transfers adjust the
 * balance held in SszUserSupport, and the isCZ flag decides which transfer the dialog's OK button
 * runs. Back must be pressed twice within 1.5 seconds to leave.
 */
package com.talviren.ssczlib.module.game.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.talviren.commonlib.base.BaseActivity;
import com.talviren.commonlib.http.RxSchedulers;
import com.talviren.commonlib.utils.ToastUtils;
import com.talviren.commonlib.weight.dragview.DragView;
import com.talviren.ssczlib.R;
import com.talviren.ssczlib.api.GameApi;
import com.talviren.ssczlib.entity.BalanceResponse;
import com.talviren.ssczlib.entity.QipaiLoginBean;
import com.talviren.ssczlib.http.BaseObserver;
import com.talviren.ssczlib.http.HttpHelper;
import com.talviren.ssczlib.module.game.utils.Autil;
import com.talviren.ssczlib.module.usercenter.activity.LoginActivity;
import com.talviren.ssczlib.utils.SszUserSupport;

import org.jetbrains.annotations.NotNull;

/**
 * Views are looked up only in initView and initDialog, so they stay null until login succeeds; the
 * dialog fields stay null until the floating view is first tapped.
 */
public class QipaiWebActivity extends BaseActivity implements View.OnClickListener {
    WebView wb_qipai;
    DragView dragview;
    ImageView iv_float;
    ImageView iv_loading;
    ImageView iv_error;
    ImageView iv_x;
    ImageView iv_qipai_chongzhi, iv_qipai_tuifen, iv_qipai_exit, iv_qipai_cancel, iv_qipai_ok;

    EditText et_qipai;
    TextView tv_qipai_name, tvLabel, tvUnit;
    ImageView iv10, iv50, iv100, iv200, iv500, iv1000;

    RelativeLayout rl_cz;

    /**
     * Pixel size of the display, read once in initView and used only the first time the dialog
     * window is sized.
     */
    int screenheight;
    int screenwidth;

    /**
     * Set by a main-frame load error and cleared whenever a page starts; onPageFinished shows the
     * floating view only while it is false.
     */
    boolean isErrweb = false;
    /**
     * True from page start until page finish, so an error reported after the page finished does
     * not replace the game with the error image.
     */
    boolean isfirstweb = true;
    Dialog gamedialog;

    /**
     * Limits the amount field to two digits after the decimal point. Text with no dot, or with
     * only a trailing dot ("12." splits into one part), is not limited.
     */
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //第一个source是输入的内容，第二个start, end是这次输入内容里面从哪到哪
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            String dValue = dest.toString();
            String[] splitArray = dValue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                // Trace: with "12.3" present, typing "4" at the end gives dotValue "3" and diff
                // 1+1-2 = 0, so null accepts it; with "12.34" present, typing "5" gives diff 1,
                // and subSequence(0, 0) is empty, so the key is dropped.
                int diff = dotValue.length() + 1 - 2;
                // An edit ending at or before the dot is in the integer part and always passes.
                if (dend <= dValue.indexOf(".")) {
                    return null;
                }
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("oncreate0-------------------------------");
        // Without a login no layout is set here; the views are built only when LoginActivity
        // returns with a logged-in user, and request code 9527 ties that result back.
        if (SszUserSupport.INSTANCE.isLogin()) {
            initView();
            initData();
        } else {
            LoginActivity.startActivityForResult(this, 9527);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onactivityresult---------");
        // Any result other than RESULT_OK closes the screen whatever the request code. An OK from
        // 9527 still closes it if isLogin is false, and an OK with another code does nothing.
        if (resultCode == RESULT_OK) {
            if (9527 == requestCode) {
                if (SszUserSupport.INSTANCE.isLogin()) {
                    initView();
                    initData();
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }


    /**
     * Launches this screen; "service" is sent on every GameApi call made here, while "gameId" is
     * sent only on the login call.
     */
    public static void start(Context context, String service, String game)
    {
        Intent intent = new Intent(context, QipaiWebActivity.class);
        intent.putExtra("service", service);
        intent.putExtra("gameId", game);
        context.startActivity(intent);
    }

    /**
     * Sets the layout, records the screen size and wires the floating view. Its listener builds
     * the dialog lazily on the first tap and sizes its window only then; later taps reshow the
     * same Dialog.
     */
    private void initView()
    {
        setContentView(R.layout.s_activity_qipai_web);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenheight = dm.heightPixels;
        screenwidth = dm.widthPixels;
        wb_qipai = findViewById(R.id.wb_qipai);

        dragview = findViewById(R.id.dragview);
        iv_float = findViewById(R.id.iv_float);
        iv_loading = findViewById(R.id.iv_loading);
        iv_error = findViewById(R.id.iv_error);
        iv_error.setOnClickListener(this);
        dragview.setListener(() -> {
            if (gamedialog != null) {
                if (!gamedialog.isShowing()) {
                    gamedialog.show();
                    // In recharge mode chooseNum(1) highlights the 10 tile and writes "10", but
                    // the setText("") that follows runs after it, so the tile stays highlighted
                    // while the field ends up empty.
                    if (isCZ) {
                        chooseNum(1);
                    }
                    if (et_qipai != null) {
                        et_qipai.setText("");
                    }
                }
            }  else {
                initDialog();
                if (gamedialog != null) {
                    gamedialog.show();
                    Window dialogWindow = gamedialog.getWindow();
                    if (dialogWindow !=null) {
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        // Example: with screenwidth 1920 and screenheight 1080, if Autil.dip2px
                        // returns 210 for 70 and 420 for 140, the window becomes 1500 wide and 870
                        // tall.
                        lp.height = screenheight - Autil.dip2px(QipaiWebActivity.this, 70);
                        lp.width = screenwidth - Autil.dip2px(QipaiWebActivity.this, 140);
                        dialogWindow.setAttributes(lp);
                    }
                }
            }
        });


    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void startWebview(String url) {
        dragview.setVisibility(View.GONE);
        iv_error.setVisibility(View.GONE);
        iv_loading.setVisibility(View.VISIBLE);
        WebSettings webSettings =wb_qipai.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, http subresources inside an https page are blocked; older
            // versions keep the WebView default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        wb_qipai.loadUrl(url);
        wb_qipai.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                System.out.println("onReceivedSslError--------");
                // cancel() refuses a page whose certificate fails; the loading and error images
                // are not changed by this path.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the page itself counts: a failed image or script leaves the flag alone. The
                // error image appears only before the current page has finished.
                if (!request.isForMainFrame()) return;
                isErrweb = true;
                if (isfirstweb) {
                    System.out.println("onReceivedError--------");
                    dragview.setVisibility(View.GONE);
                    iv_loading.setVisibility(View.GONE);
                    iv_error.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("onPageStarted--------");
                // Resetting both flags on each navigation keeps an error from an earlier page from
                // hiding the floating view on a later one.
                isErrweb = false;
                isfirstweb = true;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("onPageFinished--------");
                isfirstweb = false;
                if (!isErrweb) {
                    iv_loading.setVisibility(View.GONE);
                    iv_error.setVisibility(View.GONE);
                    dragview.setVisibility(View.VISIBLE);
                    // Posting waits until the just-shown drag view has been laid out, since its
                    // width may still be zero before that. Example: with width 300 and
                    // Autil.dip2px giving 180 for 60, scrollTo(-120, -50) runs, and
                    // setMStartX(120) with setMStartY(50) record the same offsets with the sign
                    // flipped.
                    dragview.post(() -> {
                        dragview.scrollTo(Autil.dip2px(QipaiWebActivity.this, 60) - dragview.getWidth(), -50);
                        dragview.setMStartX(dragview.getWidth() - Autil.dip2px(QipaiWebActivity.this, 60));
                        dragview.setMStartY(50);
                    });
                }
            }
        });
    }

    /**
     * Inflates the transfer dialog, routes all its buttons to onClick, fills in the user name, and
     * guards the amount field with inputFilter plus a TextWatcher. It must run before chooseNum or
     * any dialog branch of onClick, because those use the fields it sets.
     */
    private void initDialog()
    {
        gamedialog = new Dialog(this, R.style.CustomDialog);
        View view = getLayoutInflater().inflate(R.layout.s_qipai_dialog, null);
        tv_qipai_name = view.findViewById(R.id.tv_qipai_name);
        tvLabel = view.findViewById(R.id.tva);
        tvUnit = view.findViewById(R.id.tvb);
        rl_cz = view.findViewById(R.id.rl_cz);
        iv_x = view.findViewById(R.id.iv_x);
        iv_qipai_chongzhi = view.findViewById(R.id.iv_qipai_chongzhi);
        iv_qipai_tuifen = view.findViewById(R.id.iv_qipai_tuifen);
        iv_qipai_exit = view.findViewById(R.id.iv_qipai_exit);
        iv_qipai_cancel = view.findViewById(R.id.iv_qipai_cancel);
        iv_qipai_ok = view.findViewById(R.id.iv_qipai_ok);
        et_qipai = view.findViewById(R.id.et_qipai);
        iv10 = view.findViewById(R.id.iv10);
        iv50 = view.findViewById(R.id.iv50);
        iv100 = view.findViewById(R.id.iv100);
        iv200 = view.findViewById(R.id.iv200);
        iv500 = view.findViewById(R.id.iv500);
        iv1000 = view.findViewById(R.id.iv1000);
        tv_qipai_name.setText(SszUserSupport.INSTANCE.getUserName());
        iv_qipai_chongzhi.setOnClickListener(this);
        iv_qipai_tuifen.setOnClickListener(this);
        iv_qipai_exit.setOnClickListener(this);
        iv_qipai_cancel.setOnClickListener(this);
        iv_qipai_ok.setOnClickListener(this);
        iv10.setOnClickListener(this);
        iv50.setOnClickListener(this);
        iv100.setOnClickListener(this);
        iv200.setOnClickListener(this);
        iv500.setOnClickListener(this);
        iv1000.setOnClickListener(this);
        iv_x.setOnClickListener(this);
        et_qipai.setFilters(new InputFilter[]{inputFilter});
        et_qipai.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("beforeTextChanged----" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("onTextChanged----" + s);
                // A lone "." is cleared. More than one dot cuts the text just after the first one,
                // so "1.2." becomes "1.". That setText fires this watcher again with one dot,
                // which then falls through to the cursor move.
                if (TextUtils.isEmpty(s)) return;
                if (s.length() == 1 && (s.toString()).equals(".")) {
                    et_qipai.setText("");
                    return;
                }
                int num = counter(s.toString(), '.');
                if (num > 1) {
                    int index = s.toString().indexOf('.');
                    et_qipai.setText(s.subSequence(0, index + 1));
                }
                // Moves the cursor to the end after any rewrite; setText would otherwise leave it
                // at the start.
                et_qipai.setSelection(et_qipai.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("afterTextChanged----" + s);
            }
        });

        gamedialog.setContentView(view);
    }

    /**
     * Counts how often filter occurs in source, giving 0 for an empty string; used to spot a
     * second decimal point.
     */
    public int counter(String source, char filter) {
        int counter = 0;

        for (int i = 0; i < source.length(); i++) {
            if (source.charAt(i) == filter) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Also serves as the retry action behind the error image.
     */
    private void initData()
    {
        doGameLogin();
    }


    private void doGameLogin() {
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no
        // callback touches a destroyed screen. A failure, whether reported through onHandlerError
        // or onError, shows the error image and hides the loading image; tapping the error image
        // calls initData again.
        HttpHelper.INSTANCE.create(GameApi.class)
                .doQipaiLogin(getIntent().getStringExtra("service"), getIntent().getStringExtra("gameId"))
                .compose(RxSchedulers.INSTANCE.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<QipaiLoginBean>(this, true) {
                    @Override
                    public void onHandlerSuccess(QipaiLoginBean value) {
                        System.out.println("value.getUrl()---"+value.getUrl());
                        startWebview(value.getUrl());
                    }

                    @Override
                    public void onHandlerError(int code, @NotNull String msg) {
                        super.onHandlerError(code, msg);
                        dragview.setVisibility(View.GONE);
                        iv_error.setVisibility(View.VISIBLE);
                        iv_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        dragview.setVisibility(View.GONE);
                        iv_error.setVisibility(View.VISIBLE);
                        iv_loading.setVisibility(View.GONE);
                    }
                });
    }

    private void doGamerecharge(final String score)
    {
        // Sends the amount into the game as "in". On success the in-memory balance is lowered by
        // the same amount and the dialog is closed: a balance of 500 with score "200" leaves 300.
        // Failures get only BaseObserver's default handling.
        HttpHelper.INSTANCE.create(GameApi.class)
                .doGameScore(getIntent().getStringExtra("service"), "in", Float.parseFloat(score))
                .compose(RxSchedulers.INSTANCE.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Object>(this, true) {
                    @Override
                    public void onHandlerSuccess(Object value) {
                        ToastUtils.INSTANCE.showToast("充值成功");
                        try {
                            SszUserSupport.INSTANCE.setMemoryBalance(SszUserSupport.INSTANCE.getMemoryBalance() - Float.parseFloat(score));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (gamedialog != null) {
                            if (gamedialog.isShowing()) {
                                gamedialog.dismiss();
                            }
                        }
                    }

                });
    }

    private void doGameScore(final String value)
    {
        // Sends points out of the game as "out". On success the in-memory balance is raised, so
        // 300 with value "50" becomes 350, and the dialog is closed.
        HttpHelper.INSTANCE.create(GameApi.class)
                .doGameScore(getIntent().getStringExtra("service"), "out", Float.parseFloat(value))
                .compose(RxSchedulers.INSTANCE.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Object>(this, true) {
                    @Override
                    public void onHandlerSuccess(Object response) {
                        ToastUtils.INSTANCE.showToast("退分成功");
                        try {
                            SszUserSupport.INSTANCE.setMemoryBalance(SszUserSupport.INSTANCE.getMemoryBalance() + Float.parseFloat(value));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (gamedialog != null) {
                            if (gamedialog.isShowing()) {
                                gamedialog.dismiss();
                            }
                        }
                    }
                });

    }

    /**
     * True for recharge mode and false for score-out mode; the two tab buttons switch it, and both
     * the OK button and the floating view's reshow read it.
     */
    boolean isCZ = true;

    @Override
    public void onClick(View v)
    {
        // One listener serves the error image and every dialog button, so the branch is chosen by
        // view id.
        int id = v.getId();
        if (id == R.id.iv_qipai_chongzhi) {
            isCZ = true;
            chooseNum(1);
            et_qipai.setText("");
            iv_qipai_chongzhi.setBackgroundResource(R.drawable.cchongzhi);
            iv_qipai_tuifen.setBackgroundResource(R.drawable.ascore);
            rl_cz.setVisibility(View.VISIBLE);
            tvLabel.setText("充值金额");
            tvUnit.setText("元");
            et_qipai.setHint("输入金额");
        } else if (id == R.id.iv_qipai_tuifen) {
            isCZ = false;
            et_qipai.setText("");
            iv_qipai_chongzhi.setBackgroundResource(R.drawable.achongzhi);
            iv_qipai_tuifen.setBackgroundResource(R.drawable.cscore);
            rl_cz.setVisibility(View.GONE);
            tvLabel.setText("退分点数");
            tvUnit.setText("点");
            et_qipai.setHint("输入退分点");
        } else if (id == R.id.iv_qipai_exit) {
            // Loads an empty URL into the WebView, then closes the dialog and the screen;
            // gamedialog is non-null here because this button lives inside it.
            wb_qipai.loadUrl("");
            gamedialog.dismiss();
            finish();
        } else if (id == R.id.iv_qipai_cancel) {
            if (gamedialog != null) {
                if (gamedialog.isShowing()) {
                    gamedialog.dismiss();
                }
            }
        } else if (id == R.id.iv_qipai_ok) {
            // A trimmed empty entry gets a mode-specific toast. Recharge checks the amount against
            // the in-memory balance before calling doGamerecharge. Score-out first asks
            // doPokerBalance for the game-side balance and calls doGameScore only if that balance
            // covers the amount: a game balance of 80.0 with entry "100" just shows a toast.
            final String num = et_qipai.getText().toString().trim();
            if (!"".equals(num)) {
                if (isCZ) {
                    if (SszUserSupport.INSTANCE.getMemoryBalance() < Float.parseFloat(num)) {
                        ToastUtils.INSTANCE.showToast("余额不足");
                    } else {
                        //充值
                        doGamerecharge(num);
                    }
                } else {
                    //退分
                    HttpHelper.INSTANCE.create(GameApi.class)
                            .doPokerBalance(getIntent().getStringExtra("service"))
                            .compose(RxSchedulers.INSTANCE.io_main())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseObserver<BalanceResponse.BalanceResultBean>() {
                                @Override
                                public void onHandlerSuccess(BalanceResponse.BalanceResultBean bean) {
                                    // The comparison runs against the balance fetched just now,
                                    // not the in-memory one.
                                    if (bean.getBalance() < Double.parseDouble(num))
                                    {
                                        ToastUtils.INSTANCE.showToast("余额不足");
                                    } else {
                                        doGameScore(num);
                                    }
                                }

                                @Override
                                public void onHandlerError(int code, @NotNull String msg) {
                                    super.onHandlerError(code, msg);
                                    ToastUtils.INSTANCE.showToast("获取余额失败");
                                }

                            });

                }
            } else {
                if (isCZ) {
                    ToastUtils.INSTANCE.showToast("金额不能为空");
                } else {
                    ToastUtils.INSTANCE.showToast("分数不能为空");
                }
            }
        } else if (id == R.id.iv_x) {
            if (gamedialog != null) {
                if (gamedialog.isShowing()) {
                    gamedialog.dismiss();
                }
            }
        } else if (id == R.id.iv10) {
            // The six preset tiles map to choices 1 through 6 in ascending amount.
            chooseNum(1);
        } else if (id == R.id.iv50) {
            chooseNum(2);
        } else if (id == R.id.iv100) {
            chooseNum(3);
        } else if (id == R.id.iv200) {
            chooseNum(4);
        } else if (id == R.id.iv500) {
            chooseNum(5);
        } else if (id == R.id.iv1000) {
            chooseNum(6);
        } else if (id == R.id.iv_error) {
            initData();
        }
    }

    @SuppressLint("SetTextI18n")
    private void chooseNum(int num)
    {
        if (num == 1) {
            iv10.setBackgroundResource(R.drawable.c10);
            iv50.setBackgroundResource(R.drawable.a50);
            iv100.setBackgroundResource(R.drawable.a100);
            iv200.setBackgroundResource(R.drawable.a200);
            iv500.setBackgroundResource(R.drawable.a500);
            iv1000.setBackgroundResource(R.drawable.a1000);
            et_qipai.setText("10");
        } else if (num == 2) {
            iv10.setBackgroundResource(R.drawable.a10);
            iv50.setBackgroundResource(R.drawable.c50);
            iv100.setBackgroundResource(R.drawable.a100);
            iv200.setBackgroundResource(R.drawable.a200);
            iv500.setBackgroundResource(R.drawable.a500);
            iv1000.setBackgroundResource(R.drawable.a1000);
            et_qipai.setText("50");
        } else if (num == 3) {
            iv10.setBackgroundResource(R.drawable.a10);
            iv50.setBackgroundResource(R.drawable.a50);
            iv100.setBackgroundResource(R.drawable.c100);
            iv200.setBackgroundResource(R.drawable.a200);
            iv500.setBackgroundResource(R.drawable.a500);
            iv1000.setBackgroundResource(R.drawable.a1000);
            et_qipai.setText("100");
        } else if (num == 4) {
            iv10.setBackgroundResource(R.drawable.a10);
            iv50.setBackgroundResource(R.drawable.a50);
            iv100.setBackgroundResource(R.drawable.a100);
            iv200.setBackgroundResource(R.drawable.c200);
            iv500.setBackgroundResource(R.drawable.a500);
            iv1000.setBackgroundResource(R.drawable.a1000);
            et_qipai.setText("200");
        } else if (num == 5) {
            iv10.setBackgroundResource(R.drawable.a10);
            iv50.setBackgroundResource(R.drawable.a50);
            iv100.setBackgroundResource(R.drawable.a100);
            iv200.setBackgroundResource(R.drawable.a200);
            iv500.setBackgroundResource(R.drawable.c500);
            iv1000.setBackgroundResource(R.drawable.a1000);
            et_qipai.setText("500");
        } else if (num == 6) {
            iv10.setBackgroundResource(R.drawable.a10);
            iv50.setBackgroundResource(R.drawable.a50);
            iv100.setBackgroundResource(R.drawable.a100);
            iv200.setBackgroundResource(R.drawable.a200);
            iv500.setBackgroundResource(R.drawable.a500);
            iv1000.setBackgroundResource(R.drawable.c1000);
            et_qipai.setText("1000");
        }
    }

    /**
     * Time of the last back press that only showed the toast. Starting at 0 makes the first press
     * always just show the toast, since the current time is far above 1500.
     */
    long lasttime = 0;

    @Override
    public void onBackPressed() {
        // A press more than 1500 ms after the stored one shows the toast and restarts the window;
        // a press inside it leaves. Example: presses at 10000 and 11200 differ by 1200, so the
        // screen closes, while a second press at 11600 differs by 1600 and shows the toast again.
        long mNowTime = System.currentTimeMillis();
        if ((mNowTime - lasttime) > 1500) {
            ToastUtils.INSTANCE.showToast("再按一次退出！");
            lasttime = mNowTime;
        } else {
            // An empty URL is loaded into the WebView before the default back handling closes the
            // screen.
            wb_qipai.loadUrl("");
            super.onBackPressed();
        }
    }

}
