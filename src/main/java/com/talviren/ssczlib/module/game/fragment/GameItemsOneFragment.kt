/*
 * Shows one game menu as a vertical list. newInstance packs the menu, category and position into
 * the arguments, and onViewCreated reads them back and builds a GameItemAdapter. The adapter's
 * selection changes are relayed to the listener the host assigns. refreshNewData swaps in a new
 * menu and rebuilds the adapter. Because the adapter is lateinit, clear only works after the view
 * was created with arguments and a context present.
 */
package com.talviren.ssczlib.module.game.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talviren.commonlib.base.BaseFragment
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.GameItemsResponse
import com.talviren.ssczlib.module.game.adapter.game.GameItemAdapter
import com.talviren.ssczlib.module.game.listener.ItemSelectChangeListener
import kotlinx.android.synthetic.main.s_fragment_game_item_one.*

/**
 * 文件描述: 游戏 item 一 对应 GameItemsOneFragment
 */
class GameItemsOneFragment : BaseFragment() {

    // Stays null until it is read from the arguments or passed to refreshNewData.
    private var menu: GameItemsResponse.Menu? = null

    private var category: String = ""

    // Reading this before onViewCreated or refreshNewData has assigned it throws
    // UninitializedPropertyAccessException.
    lateinit var adapter: GameItemAdapter

    // Set by the host; while it is null, forwarded selection events are dropped.
    var itemChoiceChangeListener: ItemSelectChangeListener? = null

    private var position: Int = 0

    companion object {
        /**
         * Values go into the arguments bundle so they survive the system recreating the fragment.
         */
        fun newInstance(menu: GameItemsResponse.Menu, category: String, position: Int): GameItemsOneFragment {
            val fragment = GameItemsOneFragment()
            val bundle = Bundle()
            bundle.putParcelable("menu", menu)
            bundle.putString("category", category)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.s_fragment_game_item_one, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // If "menu" is absent, the null result cannot be cast to the non-null type, so this
            // line throws.
            menu = it.getParcelable<GameItemsResponse.Menu>("menu") as GameItemsResponse.Menu
            category = it.getString("category", "")
            position = it.getInt("position")
            context?.let {
                itemOneRecyclerView.layoutManager = LinearLayoutManager(it)
                adapter = GameItemAdapter(it, menu!!, category, position)
                itemOneRecyclerView.adapter = adapter
                // The wrapper reads the fragment's listener at call time, so a listener assigned
                // after view creation still receives events.
                adapter.itemChoiceChangeListener = object : ItemSelectChangeListener {
                    override fun selectChange(itemTitle: String, item: GameItemsResponse.ItemsBean, selected: Boolean) {
                        itemChoiceChangeListener?.selectChange(itemTitle, item, selected)
                    }
                }
            }
        }
    }


    // Rebinds every row from the adapter's existing data; nothing is removed here.
    fun clear() {
        adapter.notifyDataSetChanged()
    }

    // Category and position keep their argument values; with no context, only the stored menu
    // changes.
    fun refreshNewData(newMenu: GameItemsResponse.Menu) {
        menu = newMenu
        context?.let {
            itemOneRecyclerView.layoutManager = LinearLayoutManager(it)
            adapter = GameItemAdapter(it, menu!!, category, position)
            itemOneRecyclerView.adapter = adapter
            adapter.itemChoiceChangeListener = object : ItemSelectChangeListener {
                override fun selectChange(itemTitle: String, item: GameItemsResponse.ItemsBean, selected: Boolean) {
                    itemChoiceChangeListener?.selectChange(itemTitle, item, selected)
                }
            }
        }
    }
}
