package com.talviren.ssczlib.module.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import com.trello.rxlifecycle2.android.FragmentEvent
import com.talviren.commonlib.base.BaseFragment
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.LotteryHistoryApi
import com.talviren.ssczlib.entity.GameCategoryResponse
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper

/**
 * Lottery history tab, in its plainest form: the names of the games of every category, from loadLotteryTitle.
 */
class LotteryHistoryFragment : BaseFragment() {
    private val names = ArrayList<String>()
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.s_fragment_lottery_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, names)
        view.findViewById<ListView>(R.id.lvLotteryHistory).adapter = adapter
        HttpHelper.create(LotteryHistoryApi::class.java).loadLotteryTitle().compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<GameCategoryResponse>() {
                override fun onHandlerSuccess(value: GameCategoryResponse) {
                    names.clear()
                    value.categories?.forEach { category -> category.games.mapTo(names) { it.name } }
                    adapter.notifyDataSetChanged()
                }
            })
    }
}
