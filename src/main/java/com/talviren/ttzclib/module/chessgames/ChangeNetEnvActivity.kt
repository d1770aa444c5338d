/*
 * Lets the user pick a server line. It first loads a domain list over HTTP. If that request fails,
 * it parses a locally stored JSON list instead. The lines fill a RecyclerView, and then each
 * line's host is pinged on an IO thread, with the list and radar view updated as each result
 * arrives. Tapping a line asks for confirmation, saves that line's url as the base server url,
 * exits and relaunches the app. mDataList is shared by the adapter, dealLinks and the ping pass,
 * so dealLinks stops any running ping pass before refilling it.
 */
package com.talviren.ttzclib.module.chessgames

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.google.gson.Gson
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.base.CommonLib
import com.talviren.commonlib.kotlin.loge
import com.talviren.commonlib.kotlin.show
import com.talviren.commonlib.utils.ActManager
import com.talviren.commonlib.utils.ComLibSpUtils
import com.talviren.commonlib.utils.SystemBarModeUtils
import com.talviren.commonlib.weight.dialog.DialogCancelConfirm
import com.talviren.commonlib.weight.dialog.OnDoubleBtnClickListener
import com.talviren.commonlib.weight.recycleview.OnRvItemClickListener
import com.talviren.commonlib.weight.recycleview.RvItemClickSupport
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.CommonApi
import com.talviren.ttzclib.entity.http.DomainLinks
import com.talviren.ttzclib.entity.http.Link
import com.talviren.ttzclib.http.HttpHelper
import com.talviren.ttzclib.module.chessgames.adapter.ChangeNetEnvAdapter
import com.talviren.ttzclib.weight.radarview.RadarScanView
import com.talviren.ttzclib.weight.radarview.RandomTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_change_net_env.*

class ChangeNetEnvActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangeNetEnvActivity::class.java))
        }
    }

    // Created in initUI, which onCreate runs before getLinkList, so dealLinks always finds it set.
    private lateinit var mAdapter: ChangeNetEnvAdapter
    // Same list instance the adapter displays; dealLinks puts the def entries first, then the line
    // entries.
    val mDataList = ArrayList<Link>()
    // Handle of the current ping pass, kept so a reload can dispose it before the list is cleared
    // under it.
    private var pingDisposable: Disposable? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_net_env)

        SystemBarModeUtils.immersive(this)
        SystemBarModeUtils.setPaddingTop(this, llRoot)

        // initUI must come first because the load callbacks call mAdapter.
        initUI()
        getLinkList()


    }

    private fun initUI() {
        rvLines.layoutManager = LinearLayoutManager(this)
        mAdapter = ChangeNetEnvAdapter(this, mDataList)
        rvLines.adapter = mAdapter

        RvItemClickSupport.addTo(rvLines)
                .setOnItemClickListener(object : OnRvItemClickListener {
                    override fun onItemClicked(
                            recyclerView: RecyclerView,
                            itemView: View,
                            position: Int
                    ) {
                        // The position indexes mDataList directly, since the adapter was built on
                        // this same list.
                        val link = mDataList[position]
                        DialogCancelConfirm.Builder(this@ChangeNetEnvActivity)
                                .setMessage("您确定切换到线路${link.name}？切换将重启应用")
                                .setBtnText("取消", "确定重启")
                                .setDoubleBtnClickListener(object : OnDoubleBtnClickListener {
                                    override fun onClick(
                                            confirm: DialogCancelConfirm,
                                            isCancel: Boolean
                                    ) {
                                        if (isCancel) {
                                            confirm.dismiss()
                                        } else {
                                            val url = link.url
                                            // The url is stored before the app exits so the
                                            // relaunched process reads the new value.
                                            ComLibSpUtils.setBaseServerUrl(url)
                                            ActManager.getAppManager().AppExit(this@ChangeNetEnvActivity)
                                            // relaunch the app shortly after exiting so the new server url takes effect
                                            Observable.just("")
                                                    .delay(200, TimeUnit.MILLISECONDS)
                                                    .subscribe(object : Consumer<String> {
                                                        // Runs 200 ms later on RxJava's computation
                                                        // scheduler. It starts the package's launch intent,
                                                        // then kills the current process so the new one
                                                        // starts from scratch.
                                                        override fun accept(s: String) {
                                                            val intent = packageManager.getLaunchIntentForPackage(packageName)
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                            startActivity(intent)
                                                            android.os.Process.killProcess(android.os.Process.myPid())
                                                            System.gc()
                                                        }
                                                    })
                                        }

                                    }
                                })
                                .build()
                                .show()
                    }
                })


    }

    private fun getLinkList() {
        tvMessage.text = "正在查询线路..."
        val api = HttpHelper.create(CommonApi::class.java)
        // The request runs on the IO scheduler and delivers on the main thread. bindUntilEvent
        // drops it when the activity is destroyed.
        val disposable = api.loadDomainList(CommonLib.MODEL.domainUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    dealLinks(it)
                }, {
                    // On failure, the error label is shown and the bundled local link JSON is
                    // used, so the list is still filled and pinged.
                    loge(it.message)
                    tvErrorMessage.show()
                    tvErrorMessage.text = "查询线路失败"
                    tvMessage.text = ""
                    val localLinks = Gson().fromJson(CommonLib.MODEL.localLinks, DomainLinks::class.java)
                    dealLinks(localLinks)

                })
        addToManaged(disposable)

    }

    private fun dealLinks(links: DomainLinks) {
        // The adapter holds this same list, so it is refilled in place rather than replaced.
        // Clearing it first keeps a rescan from duplicating entries; a ping pass still going
        // through it is stopped first.
        pingDisposable?.dispose()
        mDataList.clear()
        // def entries are never pinged, so they never get marked as errors, and each still adds a
        // radar point.
        links.def.forEach {
            it.isNeedPing = false
        }
        mDataList.addAll(links.def)
        mDataList.addAll(links.line)
        mAdapter.notifyDataSetChanged()
        pingLinks()
    }

    @SuppressLint("SetTextI18n")
    private fun pingLinks() {
        tvMessage.text = "正在检查线路"
        // fromIterable emits the links one after another. The blocking onPing in doOnNext runs on
        // an IO thread, so pings are sequential, each bounded by ping's 10 s deadline.
        val disposable = Observable.fromIterable(mDataList)
                .doOnNext(object : Consumer<Link> {
                    override fun accept(link: Link) {
                        if (link.isNeedPing) {
                            link.ping = onPing(link.url)
                            // Any negative result from onPing (-2 or -3) marks the link as failed,
                            // so it gets no radar point.
                            if (link.ping < 0) {
                                link.isOnError = true
                            }
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Link> {
                    // Called on the main thread once per link after its ping. It refreshes the
                    // whole list to show the new value.
                    override fun accept(t: Link) {
                        mAdapter.notifyDataSetChanged()
                        if (!t.isOnError) {
                            randomTextView.addSinglePoint()
                        }
                    }

                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        mAdapter.notifyDataSetChanged()
                    }

                }, object : Action {
                    override fun run() {
                        // The completion callback runs only after every link has been processed,
                        // and stops the radar animation.
                        radarView.stop()
                        tvMessage.text = "检查完毕\n您可以选择毫秒数最低的线路进行切换，切换将重启应用"
                    }

                })
        addToManaged(disposable)
        pingDisposable = disposable
    }


    /**
     * Pings the host of [domain] once and returns the average time in ms,
     * -3 if no average was reported, -2 on an I/O error.
     */
    private fun onPing(domain: String): Int {
        try {
            val address = domain.replace("http://", "").replace("https://", "")
                    .split(":")[0]
            loge("ping $address")
            // A host starting with "-" is refused, so ping cannot read it as an option.
            if (address.isEmpty() || address.startsWith("-")) {
                return -3
            }
            // The arguments are passed as an array, with no shell involved: one packet (-c 1) and
            // a 10 second deadline (-w 10).
            val process = Runtime.getRuntime().exec(arrayOf("ping", "-c", "1", "-w", "10", address))
            BufferedReader(InputStreamReader(process.inputStream)).use {
                for (line in it.lineSequence()) {
                    // The matching line is the round-trip summary, of the form "rtt
                    // min/avg/max/mdev = 12.345/13.678/…". Searching for "/" from index 20 skips
                    // the labels and lands after the min value. The substring up to the next "."
                    // is then the integer part of avg, here 13.
                    if (line.contains("avg")) {
                        val start = line.indexOf("/", 20)
                        val end = line.indexOf(".", start)
                        return line.substring(start + 1, end).toInt()
                    }
                }
            }

        } catch (e: IOException) {
            e.printStackTrace()
            return -2
        }
        // Reached when no output line contains "avg", for example when no reply arrived.
        return -3
    }


    override fun titleRightBtnClick(view: View) {
        // Clears the old radar points and restarts the scan. getLinkList reloads the list, and
        // dealLinks disposes the previous ping pass.
        randomTextView.removeAllViews()
        radarView.start()
        getLinkList()
    }

}
