/*
 * Shows the game platforms from the home data in a two-column grid. Its own list is handed to
 * HomeLotteryGameAdapter, and refresh replaces that list's contents from each new home response.
 * One extra empty bean is added at the end of the list.
 */
package com.talviren.ttzclib.module.gamek3.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.K3HomeResponce
import com.talviren.ttzclib.entity.gamek3.LotteryGameBean
import com.talviren.ttzclib.module.gamek3.adapter.HomeLotteryGameAdapter
import kotlinx.android.synthetic.main.fragment_home_tab_three.*

/**
 * Home tab three: the game platforms of the home data, each opening its game list, and last the quota conversion.
 */
class HomeTabFragmentThree : MBaseFragment() {

    // The adapter reads this same instance, so refresh only has to change its contents.
    private val games = ArrayList<LotteryGameBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_tab_three, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerViewGamePlatform.layoutManager = GridLayoutManager(context, 2)
        // context!! depends on the fragment being attached, which holds while onViewCreated runs.
        recyclerViewGamePlatform.adapter = HomeLotteryGameAdapter(context!!, games)
    }

    // The safe calls let this run before the view exists. In that case the list is still filled,
    // and the adapter set up later in onViewCreated shows it.
    override fun refresh(value: K3HomeResponce) {
        games.clear()
        games.addAll(value.game)
        // The blank bean adds one extra cell after the server's platforms, so three platforms give
        // four cells.
        games.add(LotteryGameBean())
        recyclerViewGamePlatform?.adapter?.notifyDataSetChanged()
    }
}
