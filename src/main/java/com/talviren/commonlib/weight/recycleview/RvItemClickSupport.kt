/*
 * One shared click listener is set on every row view: rows present at addTo and each row attached
 * later. Each click is passed on to the listener from setOnItemClickListener.
 */
package com.talviren.commonlib.weight.recycleview

import android.support.v7.widget.RecyclerView
import android.view.View

/** Reports clicks on a RecyclerView's rows, with the row's adapter position. */
class RvItemClickSupport private constructor(private val recyclerView: RecyclerView) {

    private var listener: OnRvItemClickListener? = null

    private val clickListener = View.OnClickListener { view ->
        val position = recyclerView.getChildAdapterPosition(view)
        // A view without an adapter position gives NO_POSITION and is skipped; clicks before a
        // listener is set are dropped.
        if (position != RecyclerView.NO_POSITION) listener?.onItemClicked(recyclerView, view, position)
    }

    init {
        // Rows already attached get the listener here, because the attach callback only fires for
        // rows attached later.
        for (i in 0 until recyclerView.childCount) recyclerView.getChildAt(i).setOnClickListener(clickListener)
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            // This replaces any click listener the row view set for itself.
            override fun onChildViewAttachedToWindow(view: View) = view.setOnClickListener(clickListener)

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    fun setOnItemClickListener(listener: OnRvItemClickListener): RvItemClickSupport {
        this.listener = listener
        return this
    }

    companion object {
        fun addTo(recyclerView: RecyclerView) = RvItemClickSupport(recyclerView)
    }
}
