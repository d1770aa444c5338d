/*
 * Callback that RvItemClickSupport invokes with the clicked row and its adapter position.
 */
package com.talviren.commonlib.weight.recycleview

import android.support.v7.widget.RecyclerView
import android.view.View

interface OnRvItemClickListener {
    fun onItemClicked(recyclerView: RecyclerView, itemView: View, position: Int)
}
