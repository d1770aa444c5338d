/*
 * Shows every game of every category with its name and latest draw. load() fetches the category
 * list, flattens the games into one list and refreshes the ListView. It then starts one
 * getGameResult request per game, and each answer is stored in draws under the game id and
 * triggers another refresh, so rows fill in as results arrive. Mark Six rows (category "hk") show
 * the period as text and the numbers as balls in a He6View; other rows show both as text. Showing
 * the fragment again reloads everything.
 */
package com.talviren.ssczlib.module.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import com.trello.rxlifecycle2.android.FragmentEvent
import com.talviren.commonlib.base.BaseFragment
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.weight.lotteryhistory.He6View
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.GameApi
import com.talviren.ssczlib.api.LotteryHistoryApi
import com.talviren.ssczlib.entity.GameCategoryResponse.CategoryBean.GamesBean
import com.talviren.ssczlib.entity.GameCategoryResponse
import com.talviren.ssczlib.entity.GameResultResponse
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.module.game.activity.GameActivity

/**
 * Lottery history tab: the games of every category (loadLotteryTitle), each with its latest draw (getGameResult with
 * no period), Mark Six as coloured balls in a He6View, the others as plain numbers; a tap opens the game.
 */
class LotteryHistoryFragment : BaseFragment() {
    /**
     * Backs the adapter directly, so it is cleared and refilled in place.
     */
    private val games = ArrayList<GamesBean>()
    /**
     * Holds the latest draw per game id; entries are only added or overwritten. A game with no
     * answer yet has no entry, and its row shows an empty number line.
     */
    private val draws = HashMap<String, GameResultResponse>()
    /**
     * Set in onViewCreated before load() runs; the network callbacks use it.
     */
    private lateinit var adapter: ArrayAdapter<GamesBean>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.s_fragment_lottery_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layout id 0 is never inflated, because getView is overridden and inflates its own row.
        adapter = object : ArrayAdapter<GamesBean>(view.context, 0, games) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Reuses convertView when one is given, so every view below is set on each call to
                // clear a recycled row's old values.
                val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.s_item_lottery_history, parent, false)
                val game = games[position]
                val draw = draws[game.game]
                // A result of "3,8,12" gives ["3","8","12"]; with no draw yet the list is empty.
                val numbers = draw?.result?.split(",").orEmpty()
                val hk = game.category == "hk"
                row.findViewById<TextView>(R.id.tvHistoryName).text = game.name
                row.findViewById<TextView>(R.id.tvHistoryNumbers).text =
                    if (draw == null) "" else "第${draw.period}期  " + if (hk) "" else numbers.joinToString("  ")
                // Visible only for Mark Six rows that already have a draw.
                row.findViewById<He6View>(R.id.he6View).visibility = if (hk && draw != null) View.VISIBLE else View.GONE
                row.findViewById<He6View>(R.id.he6View).setHe6Num(numbers)
                // Passes the game id, display name and category to GameActivity.
                row.setOnClickListener { GameActivity.start(context, game.game, game.name, game.category) }
                return row
            }
        }
        view.findViewById<ListView>(R.id.lvLotteryHistory).adapter = adapter
        load()
    }

    /**
     * Refetches the games and all their draws each time the fragment goes from hidden to shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) load()
    }

    private fun load() {
        HttpHelper.create(LotteryHistoryApi::class.java).loadLotteryTitle().compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<GameCategoryResponse>() {
                override fun onHandlerSuccess(value: GameCategoryResponse) {
                    games.clear()
                    // The games of all categories go into one flat list in category order; a null
                    // categories field leaves it empty.
                    value.categories?.forEach { games.addAll(it.games) }
                    adapter.notifyDataSetChanged()
                    // One request per game, all in flight at once. Answers may arrive in any
                    // order, which works because each one is stored by game id.
                    games.forEach { loadDraw(it.game) }
                }
            })
    }

    private fun loadDraw(game: String) {
        HttpHelper.create(GameApi::class.java).getGameResult(game, "").compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(object : BaseObserver<GameResultResponse>() {
                override fun onHandlerSuccess(value: GameResultResponse) {
                    // Keyed by the game id captured from loadDraw's argument, not by any field of
                    // the response.
                    draws[game] = value
                    adapter.notifyDataSetChanged()
                }
            })
    }
}
