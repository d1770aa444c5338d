/*
 * Adapter over a given list with a single row layout: each row is inflated from layoutId() into a
 * caching ViewHolder, and convert binds the item at that position.
 */
package com.talviren.commonlib.weight.hyrecyclerview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.talviren.commonlib.weight.hyrecyclerview.base.ViewHolder

/** One row layout for every item; convert binds item t at position. */
abstract class CommonAdapter<T>(protected val mContext: Context, protected val mDatas: List<T>) :
        RecyclerView.Adapter<ViewHolder>() {

    /**
     * Returns the backing list itself, not a copy.
     */
    val datas: List<T> get() = mDatas

    abstract fun layoutId(): Int

    abstract fun convert(holder: ViewHolder, t: T, position: Int)

    /**
     * Inflated with attachToRoot false, because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(mContext).inflate(layoutId(), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = convert(holder, mDatas[position], position)

    override fun getItemCount() = mDatas.size
}
