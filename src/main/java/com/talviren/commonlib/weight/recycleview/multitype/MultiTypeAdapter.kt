/*
 * register appends to three parallel lists, so a class's view type is its index there.
 * getItemViewType maps each item's exact class to that index, and onCreateViewHolder uses the
 * index to pick the layout and the holder factory.
 */
package com.talviren.commonlib.weight.recycleview.multitype

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Rows of items of several classes: each class is registered with its row layout and the MultiTypeViewHolder that
 * binds it.
 */
class MultiTypeAdapter(private val mDatas: List<Any>) : RecyclerView.Adapter<MultiTypeViewHolder<Any>>() {
    private val types = ArrayList<Class<*>>()
    private val layouts = ArrayList<Int>()
    private val holders = ArrayList<(View) -> MultiTypeViewHolder<*>>()

    /**
     * Registering the same class twice keeps the first entry in use, since indexOf returns the
     * first match.
     */
    fun <T> register(type: Class<T>, layoutId: Int, holder: (View) -> MultiTypeViewHolder<T>): MultiTypeAdapter {
        types.add(type)
        layouts.add(layoutId)
        holders.add(holder)
        return this
    }

    /**
     * Only exact classes match: a subclass or an unregistered class gives -1, and indexing the
     * lists with -1 throws in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = types.indexOf(mDatas[position].javaClass)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            holders[viewType](LayoutInflater.from(parent.context).inflate(layouts[viewType], parent, false)) as MultiTypeViewHolder<Any>

    /**
     * The holder binds its own item and receives itself as the holder argument.
     */
    override fun onBindViewHolder(holder: MultiTypeViewHolder<Any>, position: Int) = holder.convert(holder, mDatas[position], position)

    override fun getItemCount() = mDatas.size
}
