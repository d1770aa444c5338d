/*
 * Adapter over a given list whose row layout may differ by view type: onCreateViewHolder passes
 * viewType to getLayoutId, and convert binds each position.
 */
package com.talviren.commonlib.weight.recycleview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

/** The row layout may depend on the view type; convert binds item t at position. */
abstract class CommonAdapter<T>(protected val mContext: Context, private val mDatas: List<T>) :
        RecyclerView.Adapter<CommonViewHolder>() {

    /**
     * viewType comes from getItemViewType, which this class does not override, so it is 0 unless a
     * subclass overrides it.
     */
    abstract fun getLayoutId(viewType: Int): Int

    abstract fun convert(holder: CommonViewHolder, t: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CommonViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) = convert(holder, mDatas[position], position)

    override fun getItemCount() = mDatas.size
}
