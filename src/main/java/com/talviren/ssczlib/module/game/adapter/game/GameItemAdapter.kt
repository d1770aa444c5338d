/*
 * Lists a menu's groups, and each row holds a nested grid of that group's items with its own child
 * adapter. The child adapter is GameSingleItemK3Adapter when category is "k3" and
 * GameSingleItemAdapter otherwise. GameSingleItemAdapter also receives menu.view. Every child
 * receives a titleFlag built from leftPosition, the group and the title, and its selection events
 * are passed unchanged to itemChoiceChangeListener. That way, one listener sees the selections of
 * every group.
 */
package com.talviren.ssczlib.module.game.adapter.game

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

import com.talviren.commonlib.weight.hyrecyclerview.CommonAdapter
import com.talviren.commonlib.weight.hyrecyclerview.base.ViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.GameItemsResponse
import com.talviren.ssczlib.module.game.listener.ItemSelectChangeListener

class GameItemAdapter(context: Context, val menu: GameItemsResponse.Menu, var category: String, private val leftPosition: Int) :
    CommonAdapter<GameItemsResponse.GroupsBean>(context, menu.groups) {

    var itemChoiceChangeListener: ItemSelectChangeListener? = null

    override fun layoutId(): Int {
        return R.layout.s_item_game_item
    }

    override fun convert(holder: ViewHolder, t: GameItemsResponse.GroupsBean, position: Int) {
        holder.setText(R.id.item_title, t.title)

        val childRecyclerView = holder.getView(R.id.itemOddsRecyclerView) as RecyclerView
        // For example, leftPosition 0, group "g" and title "t" give "0@g@t".
        val titleFlag = "$leftPosition@${t.group}@${t.title}"

        // 默认是两列
        childRecyclerView.layoutManager = GridLayoutManager(mContext, 2)
        // 冠亚军玩法是6列
        if (t.title == "冠亚军和") {
            val manager = GridLayoutManager(mContext, 6)
            setSpanCount(manager, t.items)
            childRecyclerView.layoutManager = manager
        }

        // Every bind creates a new child adapter and drops the previous one.
        val singleItemAdapter = if (category == "k3") {
            GameSingleItemK3Adapter(mContext, t.items, titleFlag)
        } else {
            GameSingleItemAdapter(mContext, t.items, category, menu.view, titleFlag)
        }
        singleItemAdapter.itemSelectChangeListener = object : ItemSelectChangeListener {
            override fun selectChange(itemTitle: String, item: GameItemsResponse.ItemsBean, selected: Boolean) {
                // The outer listener is read when the event fires, so it can be assigned after
                // binding.
                itemChoiceChangeListener?.selectChange(itemTitle, item, selected)
            }
        }
        childRecyclerView.adapter = singleItemAdapter
    }

    /**
     * 修改item的占比
     */
    private fun setSpanCount(gridLayoutManager: GridLayoutManager, items: List<GameItemsResponse.ItemsBean>) {
        // The grid has six spans. Items with positive integer titles take 2 spans, three to a row,
        // and all others take 3, two to a row. For example, "5" takes 2, while "0" or a
        // non-numeric title takes 3.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val num = try {
                    items[position].title.toInt()
                } catch (ignore: Exception) {
                    -1
                }

                if (num > 0) {
                    return 2
                }
                return 3
            }
        }
    }
}
