/*
 * Builds the home screen: a slide banner, a two-column game grid, a two-column card-game grid, a
 * notice line, a middle ad image and a vertically paging prize list, plus account buttons. On view
 * creation the adapters are attached first, then cached responses are drawn and the same sections
 * are requested from the network, each success calling the matching refresh method that rewrites
 * the shared lists and notifies its adapter. A single Handler drives the prize pager every three
 * seconds; it is restarted in onResume and when the fragment is shown, and cancelled in onStop and
 * when hidden. Login state decides which account controls are visible and triggers balance
 * requests.
 */
package com.talviren.ssczlib.module.game.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.trello.rxlifecycle2.android.FragmentEvent
import com.talviren.commonlib.base.BaseFragment
import com.talviren.commonlib.base.CommonLib
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.utils.CacheUtils
import com.talviren.commonlib.utils.GlideApp
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.weight.dialog.DialogCancelConfirm
import com.talviren.commonlib.weight.verticalviewpager.VerticalViewPager
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.GameApi
import com.talviren.ssczlib.entity.BalanceResponse
import com.talviren.ssczlib.entity.HomeGameResponse
import com.talviren.ssczlib.entity.HomeMidImgResponse
import com.talviren.ssczlib.entity.HomeNoticeResponse
import com.talviren.ssczlib.entity.HomePokerResponse
import com.talviren.ssczlib.entity.HomeRankResponse
import com.talviren.ssczlib.entity.HomeSlideResponse
import com.talviren.ssczlib.entity.HttpRootResult
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.listener.OnAlreadyLoginoutListener
import com.talviren.ssczlib.module.chongzhi.activity.ChongZhiActivity
import com.talviren.ssczlib.module.game.activity.CommonWebActivity
import com.talviren.ssczlib.module.game.adapter.HomeLotteryAdapter
import com.talviren.ssczlib.module.game.adapter.HomePokerAdapter
import com.talviren.ssczlib.module.game.adapter.HomeRankAdapter
import com.talviren.ssczlib.module.game.utils.DataUtils
import com.talviren.ssczlib.module.game.utils.GlideImageLoader
import com.talviren.ssczlib.module.game.utils.Sconst
import com.talviren.ssczlib.module.game.widget.FixedSpeedScroller
import com.talviren.ssczlib.module.homepage.activity.AppDownloadActivity
import com.talviren.ssczlib.module.homepage.activity.DiscountActivity
import com.talviren.ssczlib.module.tikuan.activity.TiKuanActivity
import com.talviren.ssczlib.module.usercenter.activity.LoginActivity
import com.talviren.ssczlib.module.usercenter.activity.SignUpActivity
import com.talviren.ssczlib.utils.SszUserSupport
import com.youth.banner.Banner

import kotlin.concurrent.thread

class HomeFragment : BaseFragment() {
    /**
     * Backing list owned by gameAdapter; refreshGames replaces its contents in place so the
     * adapter keeps the same reference.
     */
    private val gameList = ArrayList<HomeGameResponse.GamesBean>()
    /**
     * Each inner list is one page of the prize pager and holds exactly three entries, built by
     * refreshRank.
     */
    private val ranklist = ArrayList<ArrayList<HomeRankResponse.RanksBean>>()
    private val pokerList = ArrayList<HomePokerResponse.ServicesBean>()
    /**
     * Services whose status is not "1"; when non-empty, showing the fragment again refetches the
     * card-game list.
     */
    private val hiddenPokerList = ArrayList<HomePokerResponse.ServicesBean>()
    private lateinit var gameAdapter: HomeLotteryAdapter
    private lateinit var rankAdapter: HomeRankAdapter
    private lateinit var pokerAdapter: HomePokerAdapter
    /**
     * Set only after a card-game response succeeds; while false, onHiddenChanged retries
     * loadHomePoker.
     */
    private var pokerSuccess = false
    private val mApi by lazy { HttpHelper.create(GameApi::class.java) }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.s_fragment_home, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Turning off nested scrolling lets the outer NestedScrollView handle the grid's scrolling
        // as one page.
        requireView().findViewById<RecyclerView>(R.id.gameRecyclerView).isNestedScrollingEnabled = false
        activity?.let { activity ->
            val gameRecyclerView: RecyclerView = activity.findViewById(R.id.gameRecyclerView)
            // Both grids use two columns; the adapters must be assigned here before loadCacheData,
            // since the refresh methods call the lateinit adapters.
            gameRecyclerView.layoutManager = GridLayoutManager(activity, 2)
            gameAdapter = HomeLotteryAdapter(activity, gameList)
            activity.findViewById<RecyclerView>(R.id.gameRecyclerView).adapter = gameAdapter

            val pokerRecyclerView: RecyclerView = activity.findViewById(R.id.pokerRecyclerView)
            pokerRecyclerView.layoutManager = GridLayoutManager(activity, 2)
            pokerAdapter = HomePokerAdapter(activity, pokerList)
            activity.findViewById<RecyclerView>(R.id.pokerRecyclerView).adapter = pokerAdapter

            //中奖名单
            rankAdapter = HomeRankAdapter(childFragmentManager, ranklist)
            activity.findViewById<VerticalViewPager>(R.id.rankVerticalViewPager).adapter = rankAdapter
            try {
                // Replaces ViewPager's private mScroller field by reflection so page changes use
                // FixedSpeedScroller with an accelerating interpolator; if the field cannot be
                // found or set, the exception is swallowed and the default scroller stays.
                val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
                scrollerField.isAccessible = true
                val scroller = FixedSpeedScroller(activity, AccelerateInterpolator())
                scrollerField.set(activity.findViewById<VerticalViewPager>(R.id.rankVerticalViewPager), scroller)
                // The value 800 is passed through setmDuration after the scroller is installed.
                scroller.setmDuration(800)
            } catch (e: Exception) {
            }

        }
        // Cached data is drawn first so the screen is filled before any network response, then
        // loadData requests fresh content.
        loadCacheData()
        click()
    }

    private fun click() {
        // The title shows the app name and also acts as a scroll-to-top button.
        requireView().findViewById<TextView>(R.id.tvtitle).text  = CommonLib.MODEL.appName

        //回到顶部
        requireView().findViewById<TextView>(R.id.tvtitle).click {
            // fling(0) stops any running fling so the smooth scroll to the top is not overridden
            // by leftover momentum.
            requireView().findViewById<NestedScrollView>(R.id.mNestedScrollView).fling(0)
            requireView().findViewById<NestedScrollView>(R.id.mNestedScrollView).smoothScrollTo(0, 0)
        }

        //充值
        requireView().findViewById<TextView>(R.id.tvCharge).click {
            // lastClick is shared by every button below, so a tap on any of them within 1000 ms of
            // the previous tap on any of them is ignored; every tap, ignored or not, resets
            // lastClick, so tapping every 600 ms never gets through.
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > 1000) {
                // Recharge requires a login; otherwise the login screen opens instead.
                if (SszUserSupport.isLogin()) {
                    startActivity(Intent(activity!!, ChongZhiActivity::class.java))
                } else {
                    LoginActivity.start(activity!!)
                }
            }
            lastClick = nowTime
        }
        //提款
        requireView().findViewById<TextView>(R.id.tvDrawMoney).click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > 1000) {
                if (SszUserSupport.isLogin()) {
                    startActivity(Intent(activity!!, TiKuanActivity::class.java))
                } else {
                    LoginActivity.start(activity!!)
                }
            }
            lastClick = nowTime
        }

        //优惠
        requireView().findViewById<TextView>(R.id.tvYouhui).click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > 1000) {
                DiscountActivity.start(activity!!)
            }
            lastClick = nowTime
        }
        //下载APP
        requireView().findViewById<TextView>(R.id.tvAPP).click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > 1000) {
                AppDownloadActivity.start(activity!!)
            }
            lastClick = nowTime
        }

        //登录
        requireView().findViewById<TextView>(R.id.tvLoginStatus).click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > 1000) {
                // Request code 1000 is used for both login and sign-up results.
                LoginActivity.startActivityForResult(activity!!, 1000)
            }
            lastClick = nowTime
        }
        //立即注册，或是退出登录
        requireView().findViewById<TextView>(R.id.tvRegisterOrOut).click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > 1000) {
                //如果是已经登录状态
                if (SszUserSupport.isLogin()) {
                    SszUserSupport.doLoginOut(object : OnAlreadyLoginoutListener {
                        override fun onAlreadyOut() {
                            refreshLoginStatus()
                        }
                    })
                } else {//如果是未登录状态
                    SignUpActivity.startActivityForResult(activity!!, 1000)
                }
            }
            lastClick = nowTime
        }
        //点击余额，跳转到充值
        requireView().findViewById<TextView>(R.id.tvBalance).click {
            val nowTime = System.currentTimeMillis()
            // Unlike tvCharge, this path opens recharge without checking the login state.
            if (nowTime - lastClick > 1000) {
                startActivity(Intent(activity!!, ChongZhiActivity::class.java))
            }
            lastClick = nowTime

        }
        //点击公告弹窗显示全文
        requireView().findViewById<TextView>(R.id.tvNotice).click {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClick > 1000) {
                // The dialog opens only when the notice has text, showing the full notice.
                if (!TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tvNotice).text.toString())) {
                    val dialog = DialogCancelConfirm.Builder(context!!)
                        .setMessage(requireView().findViewById<TextView>(R.id.tvNotice).text.toString())
                        .build()
                    dialog.show()
                }
            }
            lastClick = nowTime
        }
    }

    private fun loadCacheData() {
        // Each cache getter needs the activity as context; with no activity nothing is drawn from
        // cache, but loadData still runs.
        activity?.let { activity ->
            refreshSlide(Sconst.getHomeSlideCache(activity))
            refreshGames(Sconst.getHomeGameCache(activity))
            refreshNotice(Sconst.getHomeNoticeCache(activity))
            refreshRank(Sconst.getHomeRankCache(activity))
            refreshPoker(Sconst.getHomePokerCache(activity))
        }
        // Prize ranks are not requested here; loadRanks runs only from autoShow as the pager nears
        // its last pages.
        loadData()
    }

    //首页数据
    private fun loadData() {
        //滚动图片
        mApi.getHomeSlides().compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<HomeSlideResponse>() {
                override fun onHandlerSuccess(value: HomeSlideResponse) {
                    refreshSlide(value)
                }
            })
        //游戏排版
        mApi.getHomeGames().compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<HomeGameResponse>() {
                override fun onHandlerSuccess(value: HomeGameResponse) {
                    refreshGames(value.games)
                }
            })

        //滚动消息
        mApi.getHomeNotice().compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<HomeNoticeResponse>() {
                override fun onHandlerSuccess(value: HomeNoticeResponse) {
                    refreshNotice(value)
                }
            })

        //广告图
        mApi.getHomeAdImg().compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<HomeMidImgResponse>() {
                override fun onHandlerSuccess(value: HomeMidImgResponse) {
                    refreshHomeMidAd(value)
                }
            })
        //棋牌列表
        loadHomePoker()
    }

    //棋牌列表
    private fun loadHomePoker() {
        // Called from loadData and again from onHiddenChanged when no success has been seen yet or
        // hidden services exist.
        mApi.getHomePoker().compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<HomePokerResponse>() {
                override fun onHandlerSuccess(value: HomePokerResponse) {
                    refreshPoker(value)
                    // Marked only after refreshPoker finishes, so a failure inside refreshPoker
                    // leaves the retry condition in place.
                    pokerSuccess = true
                    thread {
                        // The response is serialized and written under the "home_poker" key on a
                        // background thread, keeping disk work off the main thread.
                        CacheUtils.setCache(context, "home_poker", Gson().toJson(value))
                    }

                }
            })
    }

    //得奖名单
    private fun loadRanks() {
        mApi.getHomeRanks().compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<HomeRankResponse>() {
                override fun onHandlerSuccess(value: HomeRankResponse) {
                    refreshRank(value)
                    thread {
                        CacheUtils.setCache(context, CacheUtils.COMMON_HOME_RANK, Gson().toJson(value))
                    }
                }

                // Returning false keeps errors from this background list refresh quiet.
                override fun showHttpErrorMsg(): Boolean = false

            })
    }

    /**
     * 广告滚动图刷新
     */
    private fun refreshSlide(value: HomeSlideResponse) {
        requireView().findViewById<Banner>(R.id.banner)
            .setImages(value.slides.map { it.src })
            .setImageLoader(GlideImageLoader())
            .setDelayTime(5000)
            .setOnBannerListener {
                val url = value.slides[it].url
                // Only non-empty URLs beginning with "http" open the web page; other slides do
                // nothing on click.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    CommonWebActivity.start(context!!, url)
                }
            }.start()
    }

    /**
     * 游戏列表刷新
     */
    private fun refreshGames(list: List<HomeGameResponse.GamesBean>) {
        // An empty list leaves the current grid untouched, so an empty response does not wipe
        // cached games.
        if (list.isNotEmpty()) {
            gameList.clear()
            gameList.addAll(list)
            gameAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 滚动文本刷新
     */
    private fun refreshNotice(value: HomeNoticeResponse) {
        requireView().findViewById<TextView>(R.id.tvDomain).text = value.domain
        requireView().findViewById<TextView>(R.id.tvNotice).text = value.notice
        // Focus is requested again after each text change.
        dealNotice()
    }

    /**
     * 广告图展示
     */
    private fun refreshHomeMidAd(value: HomeMidImgResponse) {
        // The image is shown only when banners exist and the first one has a non-empty source;
        // only banners[0] is ever used.
        value.banners?.takeIf { it.isNotEmpty() }
            ?.takeIf { !it[0].src.isNullOrEmpty() }
            ?.run {
                requireView().findViewById<ImageView>(R.id.ivBanner).visibility = View.VISIBLE
                context?.let { ctx ->
                    val options = RequestOptions()
                        .placeholder(android.R.color.transparent)
                        .error(android.R.color.transparent)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                    GlideApp.with(ctx).load(value.banners[0].src).apply(options)
                        .into(requireView().findViewById<ImageView>(R.id.ivBanner))
                    requireView().findViewById<ImageView>(R.id.ivBanner).click {
                        CommonWebActivity.start(ctx, value.banners[0].url)
                    }
                }
                // This return leaves refreshHomeMidAd itself, since run is inline, so the GONE
                // line below runs only when the checks fail.
                return
            }
        requireView().findViewById<ImageView>(R.id.ivBanner).visibility = View.GONE
    }

    /**
     * 得奖名单展示
     */
    private fun refreshRank(value: HomeRankResponse) {
        // Entries are grouped in threes, one group per page; with 10 ranks, maxSize is 10 / 3 = 3,
        // so pages use indexes 0 to 8 and the tenth entry is not shown.
        value.let {
            val ranks = it.ranks
            if (it.ranks != null && ranks.isNotEmpty()) {
                val maxSize = it.ranks.size / 3
                for (index in 0 until maxSize) {
                    // New pages are appended after any existing pages, so each loadRanks success
                    // grows the pager.
                    ranklist.add(ArrayList<HomeRankResponse.RanksBean>().apply {
                        add(it.ranks[index * 3])
                        add(it.ranks[index * 3 + 1])
                        add(it.ranks[index * 3 + 2])
                    })
                    rankAdapter.notifyDataSetChanged()
                }
                // Removing before posting keeps only one auto-scroll chain running when ranks
                // arrive again.
                handler.removeCallbacks(autoScrollRunnable)
                handler.postDelayed(autoScrollRunnable, showRankTime)
            }
        }
    }

    private fun refreshPoker(value: HomePokerResponse) {
        value.let {
            // A null or empty services list hides the whole card-game section.
            if (it.services == null || it.services.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_Poker).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_Poker).visibility = View.VISIBLE
                pokerList.clear()
                hiddenPokerList.clear()
                // Only services with status "1" are shown; the shared DataUtils.pokerList receives
                // a copy of them before the extra item is added.
                pokerList.addAll(it.services.filter {
                    it.status == "1"
                })
                DataUtils.pokerList.clear()
                DataUtils.pokerList.addAll(pokerList)
                hiddenPokerList.addAll(it.services.filter {
                    it.status != "1"
                })
                // A fixed extra tile is always appended last, so the grid shows the active
                // services plus one; with 4 active services the adapter holds 5 items.
                val item = HomePokerResponse.ServicesBean()
                item.name = "额度转换"
                item.desc = "棋牌上分/下分"
                pokerList.add(item)
                pokerAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Advanced and wrapped to 0 by autoScrollRunnable once it reaches the page count.
     */
    var positionRank = 0
    private fun autoShow() {
        // When the current page is within three of the end more ranks are requested; with 10 pages
        // this happens from page 7 on, and also at page 0 when there are three or fewer pages.
        if (requireView().findViewById<VerticalViewPager>(R.id.rankVerticalViewPager).currentItem >= ranklist.size - 3) {
            loadRanks()
        }
        // The pager advances one page per tick.
        requireView().findViewById<VerticalViewPager>(R.id.rankVerticalViewPager).currentItem =
            requireView().findViewById<VerticalViewPager>(R.id.rankVerticalViewPager).currentItem + 1
    }

    /**
     * Delay in milliseconds between automatic page changes.
     */
    private val showRankTime = 3000L
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            //设置自动跳转
            positionRank += 1
            if (positionRank >= ranklist.size)
                positionRank = 0
            autoShow()
            // The runnable reposts itself, so it keeps ticking until removeCallbacks is called.
            handler.postDelayed(this, showRankTime)
        }
    }
    /**
     * Time of the last tap on any account button, shared by all click handlers in click().
     */
    private var lastClick = 0L
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private val handler = Handler()
    private fun dealNotice() {
        // The notice is made focusable in touch mode as well, so requestFocus can succeed after
        // touch input.
        requireView().findViewById<TextView>(R.id.tvNotice).isFocusable = true
        requireView().findViewById<TextView>(R.id.tvNotice).isFocusableInTouchMode = true
        requireView().findViewById<TextView>(R.id.tvNotice).requestFocus()
    }

    override fun onResume() {
        super.onResume()
        dealNotice()
        refreshLoginStatus()
        // Removal before posting prevents a second chain when onResume follows onHiddenChanged.
        handler.removeCallbacks(autoScrollRunnable)
        handler.postDelayed(autoScrollRunnable, showRankTime)
    }

    override fun onStop() {
        super.onStop()
        // Stopping the chain here keeps the pager from advancing and loading ranks while the
        // fragment is not visible.
        handler.removeCallbacks(autoScrollRunnable)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Any pending tick is cancelled on every change; a new one is posted only when the
        // fragment becomes visible.
        handler.removeCallbacks(autoScrollRunnable)
        if (!hidden) {
            handler.postDelayed(autoScrollRunnable, showRankTime)
            if (SszUserSupport.isLogin()) {
                getBalance()
            }

            refreshLoginStatus()
            // Refetches card games if none have loaded yet or some were inactive last time.
            if (!pokerSuccess || hiddenPokerList.isNotEmpty()) {
                loadHomePoker()
            }
        }
    }

    private fun getBalance() {
        // Creates a fresh GameApi instance instead of reusing mApi.
        HttpHelper.create(GameApi::class.java).getBalance().compose(RxSchedulers.io_main()).compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<BalanceResponse>() {
                override fun onHandlerSuccess(value: BalanceResponse) {
                    // The formatted balance is shown and the raw value kept in memory so
                    // refreshLoginStatus can draw it immediately next time.
                    requireView().findViewById<TextView>(R.id.tvBalance).text = StringUtils.formatMoney(value.balanceResult.balance)
                    SszUserSupport.setMemoryBalance(value.balanceResult.balance)
                }

                // onNext is overridden to read the result code directly: 0 passes the data on, 10
                // logs the user out and redraws the account area, and any other code is ignored.
                override fun onNext(t: HttpRootResult<BalanceResponse>) {
                    if (t.code == 0) {
                        onHandlerSuccess(t.data)
                    } else if (t.code == 10) {//判断是否未登录
                        SszUserSupport.doLoginOut()
                        refreshLoginStatus()
                    }
                }

                // Network errors on the balance request are not shown to the user.
                override fun showHttpErrorMsg(): Boolean = false
            })
    }

    @SuppressLint("SetTextI18n")
    private fun refreshLoginStatus() {
        // Logged-in state shows the personal panel and labels the shared button as log out;
        // logged-out state shows the login link and labels it register.
        if (SszUserSupport.isLogin()) {
            requireView().findViewById<TextView>(R.id.tvRegisterOrOut).text = context?.getString(R.string.s_log_out)
            requireView().findViewById<LinearLayout>(R.id.llPersonal).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvLoginStatus).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvUserName).text = "编号 " + SszUserSupport.getUserNumber()
            // The balance held in memory is drawn at once, then getBalance fetches the current
            // value and overwrites it.
            requireView().findViewById<TextView>(R.id.tvBalance).text = StringUtils.formatMoney(SszUserSupport.getMemoryBalance())
            getBalance()
        } else {
            requireView().findViewById<TextView>(R.id.tvRegisterOrOut).text = context?.getString(R.string.s_register)
            requireView().findViewById<LinearLayout>(R.id.llPersonal).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvLoginStatus).visibility = View.VISIBLE
        }
    }
}
