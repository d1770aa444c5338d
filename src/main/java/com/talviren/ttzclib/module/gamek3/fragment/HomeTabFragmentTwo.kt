/*
 * Shows lottery entries in two two-column grids, splitting each response's lottery list by type.
 * onViewCreated must run before refresh, because refresh notifies the lateinit adapters and reads
 * the view. Both adapters are given the two lists, and refresh changes those lists in place. After
 * new data it waits for layout, adds up four child heights and passes the total to
 * heightChangeListener.
 */
package com.talviren.ttzclib.module.gamek3.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.K3HomeResponce
import com.talviren.ttzclib.module.account.UserAccountSupport
import com.talviren.ttzclib.module.extension.ExtensionActivity
import com.talviren.ttzclib.module.gamek3.activity.GameK3Activity
import com.talviren.ttzclib.module.gamek3.adapter.HomeLotteryAdapter
import com.talviren.ttzclib.module.gamek3.interfaces.HeightChangeListener
import com.talviren.ttzclib.module.gamek3.utils.ACONST
import com.talviren.ttzclib.module.usercenter.activity.LoginActivity

class HomeTabFragmentTwo : MBaseFragment() {

    /**
     * Backs the first grid: after refresh, slot 0 holds the publicity entry and every non-K3
     * lottery follows it.
     */
    private val lotteryGames: ArrayList<K3HomeResponce.LotteryBean> = ArrayList()
    /**
     * Backs the K3 grid and holds only lotteries whose type string equals ACONST.TYPE_K3.
     */
    private val lotterysK3: ArrayList<K3HomeResponce.LotteryBean> = ArrayList()

    companion object {
        // Returns the base type so callers can reach refresh and heightChangeListener.
        fun newInstance(): MBaseFragment {
            val fragment = HomeTabFragmentTwo()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_tab_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
        }
        // When there is no context, the adapters stay unassigned and a later refresh would hit
        // uninitialized lateinit properties.
        if (context != null) {
            this.view!!.findViewById<RecyclerView>(R.id.recyclerViewGame1)
                .setLayoutManager(GridLayoutManager(context, 2))
            lotteryGamesAdapter =
                    HomeLotteryAdapter(context!!, lotteryGames, true)
            this.view!!.findViewById<RecyclerView>(R.id.recyclerViewGame1).adapter =
                    lotteryGamesAdapter
            lotteryGamesAdapter.setListener(object : HomeLotteryAdapter.ClickListener {
                override fun click(t: K3HomeResponce.LotteryBean, position: Int) {
                    context ?: return
                    // Position 0 is the publicity entry that refresh inserts, so it opens the
                    // extension screen, or login when signed out, instead of a game.
                    if (position == 0) {
                        //推广
                        if (UserAccountSupport.isLogin()) {
                            context!!.startActivity(
                                Intent(
                                    context,
                                    ExtensionActivity::class.java
                                )
                            )
                        } else {
                            LoginActivity.start(context!!)
                        }
                    } else {
                        //其他游戏
                        GameK3Activity.start(context!!, t.id, t.type, t.title)
                    }
                }
            })
            this.view!!.findViewById<RecyclerView>(R.id.recyclerViewGame1).isNestedScrollingEnabled =
                    false


            this.view!!.findViewById<RecyclerView>(R.id.recyclerViewGameK3).layoutManager =
                    GridLayoutManager(context, 2)
            k3Adapter =
                    HomeLotteryAdapter(context!!, lotterysK3)
            this.view!!.findViewById<RecyclerView>(R.id.recyclerViewGameK3).adapter =
                    k3Adapter
            k3Adapter.setListener(object : HomeLotteryAdapter.ClickListener {
                override fun click(t: K3HomeResponce.LotteryBean, position: Int) {
                    context ?: return
                    GameK3Activity.start(context!!, t.id, t.type, t.title)
                }
            })
            this.view!!.findViewById<RecyclerView>(R.id.recyclerViewGameK3)
                .isNestedScrollingEnabled = false
        }
    }

    override fun refresh(value: K3HomeResponce) {
        // An empty lottery list leaves both lists and the shown grids unchanged.
        if (value.lottery.size > 0) {
            lotteryGames.clear()
            // The lists are rebuilt publicity-first so the click handler's position-0 rule stays
            // true.
            lotteryGames.add(addFirstLottery(value.publicity))
            lotterysK3.clear()
            for (it in value.lottery) {
                // For example, lotteries [A(K3), B(other), C(K3)] give the K3 grid [A, C] and the
                // first grid [publicity, B].
                if (it.type.toString() == ACONST.TYPE_K3) {
                    lotterysK3.add(it)
                } else {
                    lotteryGames.add(it)
                }
            }
            lotteryGamesAdapter.notifyDataSetChanged()
            k3Adapter.notifyDataSetChanged()

            // Posted so the heights are read after the grids have laid out their new items; the
            // view check covers a view destroyed before the callback runs.
            view!!.findViewById<RecyclerView>(R.id.recyclerViewGameK3).post {
                view ?: return@post
                heightChangeListener?.let {
                    // Sums both header layouts and both grids, for example 40 + 40 + 300 + 200 =
                    // 580 px.
                    it.changeHeight(
                        view!!.findViewById<LinearLayout>(R.id.ll01).height
                                +
                                view!!.findViewById<LinearLayout>(R.id.ll02).height
                                +
                                view!!.findViewById<RecyclerView>(R.id.recyclerViewGameK3).height
                                +
                                view!!.findViewById<RecyclerView>(R.id.recyclerViewGame1).height
                    )
                }
            }

        }
    }

    lateinit var lotteryGamesAdapter: HomeLotteryAdapter
    lateinit var k3Adapter: HomeLotteryAdapter

    /**
     * Copies only thumb, info and title, leaving the other LotteryBean fields at their defaults,
     * since position 0 never starts a game.
     */
    private fun addFirstLottery(value: K3HomeResponce.PublicityBean): K3HomeResponce.LotteryBean {
        val lotteryBean = K3HomeResponce.LotteryBean()
        lotteryBean.thumb = value.thumb
        lotteryBean.info = value.info
        lotteryBean.title = value.title
        return lotteryBean
    }
}
