/*
 * Row holder for recycleview's CommonAdapter.
 */
package com.talviren.commonlib.weight.recycleview

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looks the view up on every call; nothing is cached.
     */
    fun <T : View> getView(viewId: Int): T = itemView.findViewById(viewId)

    fun setTvText(viewId: Int, text: String?) {
        getView<TextView>(viewId).text = text
    }
}
