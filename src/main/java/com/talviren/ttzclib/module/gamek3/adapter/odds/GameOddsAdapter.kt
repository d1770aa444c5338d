/*
 * Draws each menu item as a title plus a grid of plays, four to a row, built in code on every
 * bind. A play counts as picked when its item's list in playItemMaps contains it, and that decides
 * its background and text colour. A tap changes the list first, redraws the row, and then tells
 * selectListener. playItemMaps belongs to whoever created the adapter, so the picks are shared
 * with that owner and clear() empties them there as well.
 */
package com.talviren.ttzclib.module.gamek3.adapter.odds

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.kotlin.getColorByRes
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.K3GameResponce
import com.talviren.ttzclib.module.gamek3.adapter.odds.interfaces.SingleSelectListener

/**
 * The odds of one K3 menu: a row per item with its plays. A tap picks a play or, picked already, drops it; the picks
 * are kept in playItemMaps under the item's title and each change goes to selectListener. clear() forgets the picks.
 */
class GameOddsAdapter(val context: Context, val datas: ArrayList<K3GameResponce.Menu.MenuItem>, var leftPosition: Int, var type: Int,
                      val playItemMaps: HashMap<String, ArrayList<K3GameResponce.Menu.MenuItem.MenuItemPlay>>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectListener: SingleSelectListener? = null

    /**
     * This redraws every row so that no picked background is left on screen.
     */
    fun clear() {
        playItemMaps.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = datas.size

    /**
     * The holder keeps no references; onBindViewHolder looks up the views by id each time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_odds, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = datas[position]
        holder.itemView.findViewById<TextView>(R.id.item_name).text = item.title
        val plays = holder.itemView.findViewById<LinearLayout>(R.id.item_plays)
        // A recycled holder still has the previous item's rows, so they are removed before new
        // ones are added.
        plays.removeAllViews()
        // For example, 10 plays become rows of 4, 4 and 2. Each row has weightSum 4, and each cell
        // has weight 1 with width 0, so the two cells of the last row stay a quarter wide each
        // instead of stretching.
        for (row in item.plays.chunked(4)) {
            val line = LinearLayout(context).apply { weightSum = 4f }
            for (play in row) {
                // The check uses contains, so it depends on how MenuItemPlay defines equality. An
                // item with no entry in the map shows every play as not picked.
                val selected = playItemMaps[item.title]?.contains(play) == true
                line.addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setBackgroundResource(if (selected) R.drawable.radiobtn_bg_red else R.drawable.radiobtn_bg_white)
                    // Each cell holds two lines: the play's title, then its odds.
                    for (text in arrayOf(play.title, play.odds)) addView(TextView(context).also {
                        it.text = text
                        it.gravity = Gravity.CENTER
                        it.setTextColor(context.getColorByRes(if (selected) R.color.white else R.color.t_colorPrimary))
                    })
                    click {
                        // getOrPut creates the item's list on its first tap, so an item can be
                        // left with an empty list after its plays are dropped.
                        val picks = playItemMaps.getOrPut(item.title) { ArrayList() }
                        // remove returns true when the play was already in the list, so picked
                        // becomes false and the play stays removed. If the play was absent, picked
                        // is true and the next line adds it.
                        val picked = !picks.remove(play)
                        if (picked) picks.add(play)
                        // This uses the position captured at bind time to redraw only this item's
                        // row.
                        notifyItemChanged(position)
                        // The listener is called after the map and the row are updated, and it
                        // receives the new state.
                        selectListener?.select(item.title, play, picked)
                    }
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            plays.addView(line)
        }
    }
}
