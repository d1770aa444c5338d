/*
 * Shows one menu's play items in a vertical list and passes the user's single selections upward. A
 * newInstance factory packs the menu, type, left position and a play-item map into the arguments.
 * onViewCreated unpacks them, copies the menu's played items into datas and builds a
 * GameOddsAdapter over that list. Each selection from the adapter is forwarded to whatever
 * listener setSelectListener has stored at that moment. Later, refreshNewData swaps the list
 * contents and display settings in place and clear resets the adapter, and both need the adapter
 * to have been built first.
 */
package com.talviren.ttzclib.module.gamek3.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talviren.commonlib.base.BaseFragment
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.K3GameResponce
import com.talviren.ttzclib.module.gamek3.adapter.odds.GameOddsAdapter
import com.talviren.ttzclib.module.gamek3.adapter.odds.interfaces.SingleSelectListener
import com.talviren.ttzclib.module.gamek3.utils.ACONST
import kotlinx.android.synthetic.main.frag_game_odds_recycleview.*

class GameOddsFragment : BaseFragment() {
    // Stays -1 only when the fragment has no arguments at all, since Bundle.getInt gives 0 for a
    // missing key. At -1, onViewCreated returns before the adapter is created.
    var type = -1
    var leftPosition = -1
    lateinit var adapter: GameOddsAdapter
    // Read from the "menu" argument; if that key is absent while type is not -1, reading
    // menu.played throws because this property was never set.
    lateinit var menu: K3GameResponce.Menu
    var playItemMaps: HashMap<String, ArrayList<K3GameResponce.Menu.MenuItem.MenuItemPlay>>? = null

    private var selectListener: SingleSelectListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_game_odds_recycleview, container, false)
    }

    // This same list object is handed to the adapter, and refreshNewData clears and refills it
    // instead of building a new one before notifying.
    private val datas = ArrayList<K3GameResponce.Menu.MenuItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = arguments
        if (arguments != null) {
            val menuArg = arguments.getSerializable("menu")
            type = arguments.getInt("type")
            leftPosition = arguments.getInt("leftPosition")
            if (menuArg != null)
                menu = menuArg as K3GameResponce.Menu
            val playItemMapsArg = arguments.getSerializable("playItemMaps")
            if (playItemMapsArg != null)
                playItemMaps = playItemMapsArg as HashMap<String, ArrayList<K3GameResponce.Menu.MenuItem.MenuItemPlay>>
        }
        if (type == -1)
            return

        context?.let {
            datas.clear()
            datas.addAll(menu.played)
            fragOddsRecycleview.layoutManager = LinearLayoutManager(context)
            // playItemMaps must be present here. The newInstance overload without playItemMaps
            // puts an empty map in the bundle.
            adapter = GameOddsAdapter(it, datas, leftPosition, type, playItemMaps!!)
            fragOddsRecycleview.adapter = adapter
            // The wrapper reads selectListener on every select, so a listener set or replaced
            // after the view is created still receives selections.
            adapter.selectListener = object : SingleSelectListener {
                override fun select(itemTitle: String, item: K3GameResponce.Menu.MenuItem.MenuItemPlay, selected: Boolean) {
                    selectListener?.select(itemTitle, item, selected)
                }

            }
            fragOddsRecycleview.setHasFixedSize(true)
        }


    }


    companion object {
        fun newInstance(menu: K3GameResponce.Menu, type: Int, leftPosition: Int): BaseFragment {

            val fragment = GameOddsFragment()

            val bundle = Bundle().apply {
                putSerializable("menu", menu)
                putInt("type", type)
                putInt("leftPosition", leftPosition)
                putSerializable("playItemMaps", HashMap<String, ArrayList<K3GameResponce.Menu.MenuItem.MenuItemPlay>>())
            }
            fragment.arguments = bundle

            return fragment
        }

        fun newInstance(menu: K3GameResponce.Menu, type: Int, leftPosition: Int, playItemMaps: java.util.HashMap<String, ArrayList<K3GameResponce.Menu.MenuItem.MenuItemPlay>>): BaseFragment {

            val fragment = GameOddsFragment()

            val bundle = Bundle().apply {
                putSerializable("menu", menu)
                putInt("type", type)
                putInt("leftPosition", leftPosition)
                putSerializable("playItemMaps", playItemMaps)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

    fun clear() {
        adapter.clear()
    }

    fun getSelectListener() = selectListener

    fun setSelectListener(selectListener: SingleSelectListener?) {
        this.selectListener = selectListener
    }

    // Example: calling with three items, showType 2 and position 1 leaves datas holding exactly
    // those three items, sets the adapter's type to 2 and leftPosition to 1, then redraws every
    // row.
    fun refreshNewData(list: ArrayList<K3GameResponce.Menu.MenuItem>, showType: Int, position: Int) {
        datas.clear()
        datas.addAll(list)
        adapter.type = showType
        adapter.leftPosition = position
        adapter.notifyDataSetChanged()
        ACONST.log("=====fragment==refreshNewData=" + list.size)
    }

}
