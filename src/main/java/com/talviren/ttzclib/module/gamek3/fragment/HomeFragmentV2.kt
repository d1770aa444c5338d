/*
 * Shows a home screen made of a banner, a notice line, shortcut buttons and a tab ViewPager.
 * onViewCreated wires the clicks and tabs and then calls load(). load() fetches home data from
 * K3Api, and refresh() passes that data to the banner, the notice and the tab adapter, while a
 * background thread caches it as JSON. currentPosition is shared by the radio group, the pager and
 * the height listener, so only the selected page can resize the pager. BalanceUtils listeners are
 * registered only between onStart and onStop, and the hidden and loadSuccess flags decide whether
 * a load is retried when the fragment is shown.
 */
package com.talviren.ttzclib.module.gamek3.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import com.trello.rxlifecycle2.android.FragmentEvent
import com.talviren.commonlib.base.BaseFragment
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.utils.CacheUtils
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.commonlib.weight.dialog.DialogCancelConfirm
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.K3HomeResponce
import com.talviren.ttzclib.http.BaseObserver
import com.talviren.ttzclib.http.HttpHelper
import com.talviren.ttzclib.module.account.UserAccountSupport
import com.talviren.ttzclib.module.extension.ExtensionActivity
import com.talviren.ttzclib.module.gamek3.adapter.HomeTabFragmentAdapter
import com.talviren.ttzclib.module.gamek3.api.K3Api
import com.talviren.ttzclib.module.gamek3.interfaces.HeightChangeListener
import com.talviren.ttzclib.module.gamek3.utils.ACONST
import com.talviren.ttzclib.module.gamek3.utils.BalanceUtils
import com.talviren.ttzclib.module.gamek3.utils.GlideImageLoader
import com.talviren.ttzclib.module.gamepk.activity.AppDownloadActivity
import com.talviren.ttzclib.module.gamepk.activity.DiscountActivity
import com.talviren.ttzclib.module.gamepk.activity.DiscountDetailActivity
import com.talviren.ttzclib.module.gamepk.api.QipaiApi
import com.talviren.ttzclib.module.recharge.activity.DrawMoneyActivity
import com.talviren.ttzclib.module.recharge.activity.RechargeActivity
import com.talviren.ttzclib.module.usercenter.activity.LoginActivity
import com.talviren.ttzclib.module.usercenter.activity.UpdateUserThumbActivity
import com.talviren.ttzclib.utils.glide.GlideUtils
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import com.google.gson.Gson

import kotlinx.android.synthetic.main.frag_home.*

import kotlin.concurrent.thread

class HomeFragmentV2 : BaseFragment() {
    /**
     * Set to true only when a response with a non-empty lottery list was applied; onHiddenChanged
     * calls load() again while it is false.
     */
    var loadSuccess=false
    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    lateinit var rootActy: Activity
    /**
     * Interval passed to the banner's setDelayTime.
     */
    private val delay=5000
    /**
     * Filled from value.android in refresh(); tvAPP passes it as is, so it stays empty until a
     * load succeeds.
     */
    private var downloadUrl:String=""
    /**
     * Request code that onActivityResult matches before sending the logout request.
     */
    private val REQUEST_QIPAI=10000
    /**
     * Starts at 1 to match the radio button that onViewCreated checks first.
     */
    private var currentPosition=1
    var visible=false//是否可见
    /**
     * Mirrors the latest onHiddenChanged value; a load result that arrives while this is true is
     * dropped.
     */
    var hidden:Boolean=false
    /**
     * Keeps onHiddenChanged away from the views until onViewCreated has run.
     */
    var created=false
    //上次点击时间
    private var lastClick: Long = 0

    /**
     * Created in onViewCreated; refresh() reads it, so refresh() must not run before then.
     */
    lateinit var tabAdapter:HomeTabFragmentAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootActy = activity as Activity
        return inflater.inflate(R.layout.frag_home, container, false)
    }


    /**
     * The radio listener is set before tab 1 is checked, so that check also moves the pager. The
     * pager selects page 1, and onPageSelected then re-checks a radio that is already checked,
     * which does nothing more.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        created=true
        click()

        rgHomeTab.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // The tab index is the child's position in rgHomeTab, not checkedId, so the radio
                // order must match the page order.
                for(j in 0 until rgHomeTab.childCount){
                    var radio = rgHomeTab.getChildAt(j) as RadioButton
                    if(radio.isChecked){
                        homeViewPager.currentItem=j
                        currentPosition=j
                        break
                    }
                }
            }
        })

        // One params object is reused for every resize; only its height changes, and the width
        // stays MATCH_PARENT.
        var layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
          tabAdapter = HomeTabFragmentAdapter(childFragmentManager)
        // Only the two-argument callback is acted on; the one-argument version is ignored.
        tabAdapter.heightChangeListener = object :HeightChangeListener{
            override fun changeHeight(height: Int) {

            }

            override fun changeHeight(height: Int,position:Int) {
                // Offscreen pages may report heights too. For example, if page 0 reports 800 while
                // page 1 is shown, that value is ignored here, and onPageSelected applies page 0's
                // stored height once the user swipes to it.
                if(position==currentPosition) {
                    layoutParams.height = height
                    homeViewPager.setLayoutParams(layoutParams)
                }
            }
        }
        homeViewPager.adapter=tabAdapter
        homeViewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentPosition=position
                var radio = rgHomeTab.getChildAt(currentPosition) as RadioButton
                radio.setChecked(true)
                // If the selected page has no entry in heightMaps yet, the pager keeps its current
                // height until that page calls changeHeight.
                if(tabAdapter.heightMaps[position]!=null) {
                    layoutParams.height = tabAdapter.heightMaps[position] as Int
                    homeViewPager.setLayoutParams(layoutParams)
                }
            }
        })
        // Page 1 is the first page shown; checking its radio goes through the listener above to
        // set the pager.
        var radio = rgHomeTab.getChildAt(1) as RadioButton
        radio.setChecked(true)
        load()

        // mBlinkWebView is detached from rootView as soon as the view is set up.
        rootView.removeView(mBlinkWebView)

    }

    /**
     * bindUntilEvent(DESTROY) drops any response that arrives after the fragment is destroyed.
     */
    private fun load() {
        HttpHelper.create(K3Api::class.java)
                .getHomeData()
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(object :BaseObserver<K3HomeResponce>(rootActy,true){
                   override fun onHandlerSuccess(value: K3HomeResponce) {
                       // The result is applied while the fragment has its view and is not hidden,
                       // paused or not. Otherwise it is dropped and loadSuccess stays false, so
                       // onHiddenChanged loads again the next time the fragment is shown.
                       if(!isDetached&&view!=null&&!hidden){
                        refresh(value)
                           // A response whose lottery list is null or empty is still shown, but
                           // loadSuccess stays false, so the next show loads again.
                           value.lottery?.apply{
                             if(!isEmpty()) loadSuccess=true
                           }
                           // A new thread is started for each successful load so that the Gson
                           // serialization and cache write run off the main thread.
                           thread{
                               CacheUtils.setCache(activity,  ACONST.HOME_DATA, Gson().toJson(value))
                           }
                       }
                   }
               })

    }

    @SuppressLint("SetTextI18n")
    fun refresh(value:K3HomeResponce){
        downloadUrl=value.android
        context?.apply {
            ACONST.saveKF(this,value.kf)
        }
        // An empty slide list leaves the existing banner as it is.
        if(value.slide.size>0)initBanner(value.slide)
        // Without content, the previous notice text stays.
        if(value.content!=null){
            tvNotice.setText(value.content.content)
        }
        tabAdapter.refresh(value)

    }

    /**
     * Every handler follows one pattern: it checks the gap since lastClick and then records the
     * new time. The handlers that need a login show a toast and open LoginActivity with
     * ACONST.REQUEST_LOGIN.
     */
    fun click(){
        tvCharge.click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > ACONST.CLICK_GAP) {
                if (UserAccountSupport.isLogin()) {
                    startActivity(Intent(rootActy, RechargeActivity::class.java))
                }else{
                    ToastUtils.showToast(resources.getString(R.string.not_login))
                    LoginActivity.startActivityForResult(rootActy, ACONST.REQUEST_LOGIN)
                }
            }
            // lastClick is updated even when a tap is ignored, so repeated taps closer together
            // than CLICK_GAP keep extending the block after the first one.
            lastClick = nowTime
        }

        tvTikuan.click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > ACONST.CLICK_GAP) {
                if (UserAccountSupport.isLogin()) {
                    startActivity(Intent(rootActy, DrawMoneyActivity::class.java))
                }else{
                    ToastUtils.showToast(resources.getString(R.string.not_login))
                    LoginActivity.startActivityForResult(rootActy, ACONST.REQUEST_LOGIN)
                }
            }
            lastClick = nowTime
        }
        tvYouhui.click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > ACONST.CLICK_GAP) {
                startActivity(Intent(rootActy, DiscountActivity::class.java))
            }
            lastClick = nowTime
        }

        tvTuiguang.click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > ACONST.CLICK_GAP) {
                if (UserAccountSupport.isLogin()) {
                    startActivity(Intent(rootActy, ExtensionActivity::class.java))
                }else{
                    ToastUtils.showToast(resources.getString(R.string.not_login))
                    LoginActivity.startActivityForResult(rootActy, ACONST.REQUEST_LOGIN)
                }
            }
            lastClick = nowTime
        }
        tvAPP.click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > ACONST.CLICK_GAP) {
                // context!! throws if the fragment is detached; before any successful load this
                // passes an empty downloadUrl.
                AppDownloadActivity.start(context!!,downloadUrl)
            }
            lastClick = nowTime
        }
        tvNotice.click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > ACONST.CLICK_GAP) {
                // The dialog shows whatever notice text is currently displayed.
                DialogCancelConfirm.Builder(rootActy)
                    .setMessage(tvNotice.text.toString())
                    .build().show()
            }
            lastClick = nowTime
        }

        tvLogin.click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > ACONST.CLICK_GAP) {
                // The button toggles: when logged in it logs out and redraws the header through
                // refreshLoginStatus.
                if(UserAccountSupport.isLogin()) {
                    UserAccountSupport.doLoginOut()
                    refreshLoginStatus()
                    ToastUtils.showToast("退出登录成功！")
                }else{
                    LoginActivity.startActivityForResult(rootActy, ACONST.REQUEST_LOGIN)
                }
            }
            lastClick = nowTime
        }

        ivAvatar.click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > ACONST.CLICK_GAP) {
                context?.also {
                    UpdateUserThumbActivity.start(it)
                }
            }
            lastClick = nowTime
        }
        tvtitle.click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > ACONST.CLICK_GAP) {
                // fling(0) stops any fling still in progress so that the smooth scroll to the top
                // is not overridden.
                mNestedScrollView.fling(0)
                mNestedScrollView.smoothScrollTo(0,0)
            }
            lastClick = nowTime
        }

    }

    /**
     * Each call replaces the banner's images and listener and then restarts it.
     */
    private fun initBanner(slides: MutableList<K3HomeResponce.SlideBean>) {
        val images=ArrayList<Any>()
        for(bean in slides){
            images.add(bean.thumb)
        }
        // The null check skips the setup when the layout has no banner view.
        if(images.size>0&&banner!=null) {
            banner.setImages(images)
                    .setImageLoader(GlideImageLoader())
                    .setDelayTime(delay)
                    .setOnBannerListener(object : OnBannerListener {
                        override fun OnBannerClick(position: Int) {
                            val nowTime = System.currentTimeMillis()
                            if (nowTime - lastClick > ACONST.CLICK_GAP) {
                                context?.apply {
                                    val intent = Intent(this, DiscountDetailActivity::class.java)
                                    // position indexes the same slides list whose thumbs were given
                                    // to the banner, so image and link stay in step.
                                    intent.putExtra("url", slides[position].content)
                                    startActivity(intent)
                                }
                            }
                            lastClick = nowTime
                        }
                    })
                    .start()
        }
    }
    /**
     * Called from onResume, from onHiddenChanged, after a logout click and by failListener, so the
     * header follows the current login state each time the screen comes back.
     */
    fun refreshLoginStatus(){
        if(UserAccountSupport.isLogin()) {
            tvLogin.setText("退出")
            llPersonal?.visibility=View.VISIBLE
            tvUserName.setText(UserAccountSupport.getUserName())
            // Shows the balance held by UserAccountSupport at once; later values arrive through
            // balanceChangeListener.
            tvBalance?.setText(StringUtils.formatMoney(UserAccountSupport.getBalance()))
            // Runs on every logged-in refresh, so scheduling happens again on each resume or show.
            BalanceUtils.scheduleBalance()
            context?.apply {
                GlideUtils.setCircleImageThumb(this,UserAccountSupport.userThumb,ivAvatar)
            }
        }else{
            tvLogin.setText("登录注册")
            llPersonal?.visibility=View.GONE
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }
    private val balanceChangeListener:BalanceUtils.BalanceChangeListener= object : BalanceUtils.BalanceChangeListener{
        // Skips the update when the user is logged out or the fragment is detached.
        override fun change(balance: Double) {
            if(UserAccountSupport.isLogin()&&!isDetached)
            {
                tvBalance.setText(StringUtils.formatMoney(balance))
                ACONST.log("=====balanceChangeListener=======")
            }
        }
    };

    /**
     * When BalanceUtils reports a failure, the user is logged out and the header switches to its
     * logged-out state.
     */
    private val failListener = object : BalanceUtils.LoginFailListener{
        override fun fail() {
            UserAccountSupport.doLoginOut()
            refreshLoginStatus()

        }
    }
    /**
     * Added here and removed in onStop, so balance updates and failures reach this fragment only
     * while it is started.
     */
    override fun onStart() {
        super.onStart()
        BalanceUtils.listeners.add(balanceChangeListener)
        BalanceUtils.failListeners.add(failListener)
    }
    /**
     * Because the login state is refreshed here, returning from LoginActivity shows the new state.
     */
    override fun onResume() {
        super.onResume()
        visible=true
        dealNotice()
        ACONST.log("=====HomeFragment===onResume======= visible ${visible}")
        refreshLoginStatus()
    }
    override fun onPause() {
        super.onPause()
       visible=false
        ACONST.log("=====HomeFragment==onPause====== visible ${visible}")
    }

    override fun onStop() {
        super.onStop()
        BalanceUtils.listeners.remove(balanceChangeListener)
        BalanceUtils.failListeners.remove(failListener)
    }


    /**
     * hidden is stored first so that the success handler in load() sees the current value; created
     * keeps this from touching views before onViewCreated.
     */
    override fun onHiddenChanged(hidden: Boolean) {
       super.onHiddenChanged(hidden)
        this.hidden=hidden
       if(!hidden&&created) {
          dealNotice()
          refreshLoginStatus()
           // Only a load that never succeeded is retried; once the data has been applied, showing
           // the fragment again does not fetch it.
           if(!loadSuccess){
               load()
           }
       }
    }

    /**
     * The notice takes focus each time the fragment resumes or is shown again.
     */
    private fun dealNotice() {
        tvNotice.setFocusable(true)
        tvNotice.setFocusableInTouchMode(true)
        tvNotice.requestFocus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For this request code a logout call is sent; its result and any error are ignored by the
        // empty lambdas.
        if(REQUEST_QIPAI==requestCode){//退出其他祁牌sdk
            HttpHelper.create(QipaiApi::class.java).doqipaiLogout()
                    .compose(RxSchedulers.io_main())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe({},{})
        }
    }
}
