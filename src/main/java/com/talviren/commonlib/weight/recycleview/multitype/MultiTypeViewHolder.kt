package com.talviren.commonlib.weight.recycleview.multitype

import android.support.v7.widget.RecyclerView
import android.view.View

/** A row holder of one item type that binds its own item. */
abstract class MultiTypeViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun convert(holder: RecyclerView.ViewHolder, t: T, position: Int)
}
