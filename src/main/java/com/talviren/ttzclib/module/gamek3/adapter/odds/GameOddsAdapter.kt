package com.talviren.ttzclib.module.gamek3.adapter.odds

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.talviren.ttzclib.entity.gamek3.K3GameResponce
import com.talviren.ttzclib.module.gamek3.adapter.odds.interfaces.SingleSelectListener

/**
 * The odds of one K3 menu, in its plainest form: no rows yet. clear() forgets the picks.
 */
class GameOddsAdapter(val context: Context, val datas: ArrayList<K3GameResponce.Menu.MenuItem>, var leftPosition: Int, var type: Int,
                      val playItemMaps: HashMap<String, ArrayList<K3GameResponce.Menu.MenuItem.MenuItemPlay>>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectListener: SingleSelectListener? = null

    fun clear() {
        playItemMaps.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
