/*
 * Fills a two-column grid of game tiles from cached home data and opens a web game screen when any
 * tile is tapped. On view creation it reads the home JSON from CacheUtils and falls back to a
 * bundled asset file when the cache is empty. It parses the JSON with Gson and adds the qp list to
 * the adapter's backing list. The launch uses the shared CODE_QIPAI request code, and
 * onActivityResult compares against it to log the result.
 */
package com.talviren.ttzclib.module.gamek3.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.talviren.commonlib.kotlin.log
import com.talviren.commonlib.utils.CacheUtils
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.K3HomeResponce
import com.talviren.ttzclib.module.gamek3.adapter.HomeLotteryAdapter
import com.talviren.ttzclib.module.gamek3.utils.ACONST
import com.talviren.ttzclib.module.gamepk.activity.QipaiWebActivity
import kotlinx.android.synthetic.main.fragment_home_tab_one.*

class HomeTabFragmentOne : MBaseFragment() {

    //彩票游戏数据
    private val lotterysQP = ArrayList<K3HomeResponce.LotteryBean>()

    lateinit var qpAdapter: HomeLotteryAdapter

    companion object {
        /**
         * Kept in the companion as a var, so every instance shares it, and changing it changes the
         * request code used both for the launch and for the result check.
         */
        var CODE_QIPAI = 10000
        fun newInstance(): MBaseFragment {
            val fragment = HomeTabFragmentOne()
            fragment.arguments = Bundle().apply {
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_tab_one, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerViewGameQP.isNestedScrollingEnabled = false
        context?.let {
            recyclerViewGameQP.layoutManager = GridLayoutManager(it, 2)
            qpAdapter = HomeLotteryAdapter(it, lotterysQP)
            recyclerViewGameQP.adapter = qpAdapter
            qpAdapter.setListener(object : HomeLotteryAdapter.ClickListener {
                override fun click(t: K3HomeResponce.LotteryBean, position: Int) {
                    // Every item opens the same activity. The clicked item and position are not
                    // passed on. Started from the parent, whose REQUEST_QIPAI result logs the game out.
                    parentFragment!!.startActivityForResult(Intent(it, QipaiWebActivity::class.java), CODE_QIPAI)
                }
            })


            var homeCache = CacheUtils.getCache(activity, ACONST.HOME_DATA)

            //无本地缓存取asset文件
            if (TextUtils.isEmpty(homeCache))
                // The asset copy is read only when the cache is null or empty, because
                // TextUtils.isEmpty treats both cases alike.
                context?.let {
                    homeCache = ACONST.getJsonFromAssets("home_cache.json", it)
                }
            if (!TextUtils.isEmpty(homeCache)) {
                // A parse failure is caught and leaves the list and adapter as they were, so the
                // grid simply shows no parsed tiles.
                try {
                    val home = Gson().fromJson(homeCache, K3HomeResponce::class.java)
                    lotterysQP.addAll(home.qp)
                    qpAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                }
            }

        }

    }

    override fun refresh(value: K3HomeResponce) {
        log("======HomeTabFragmentOne=refresh==")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matching the constant against the branch value requestCode is the same as testing
        // requestCode == CODE_QIPAI, and any other request code does nothing.
        when (CODE_QIPAI) {
            requestCode -> {
                log("===2222222 执行登出====" + "onActivityResult == $requestCode")
            }
            else -> {

            }
        }
    }

    fun refresh() {}
}
