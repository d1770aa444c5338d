/*
 * Row holder whose setters find a child by id, cache it, and set its text, click listener,
 * background, text colour or visibility.
 */
package com.talviren.commonlib.weight.hyrecyclerview.base

import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.widget.TextView

/** Looks each child view up once and keeps it. */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Child views by id, filled in on the first lookup of each id.
     */
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(viewId: Int): T {
        var view = views[viewId]
        // On a miss the view is found under itemView and stored, so later calls for the same id
        // skip findViewById.
        if (view == null) {
            view = itemView.findViewById(viewId)
            views.put(viewId, view)
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException where the
        // caller uses the result, as in setText.
        return view as T
    }

    fun setText(viewId: Int, text: String?) {
        getView<TextView>(viewId).text = text
    }

    fun setOnClickListener(viewId: Int, listener: View.OnClickListener) {
        getView<View>(viewId).setOnClickListener(listener)
    }

    fun setBackgroundRes(viewId: Int, @DrawableRes res: Int) {
        getView<View>(viewId).setBackgroundResource(res)
    }

    fun setTextColorRes(viewId: Int, @ColorRes res: Int) {
        // The colour resource is resolved against the row's own context.
        getView<TextView>(viewId).setTextColor(ContextCompat.getColor(itemView.context, res))
    }

    /** false hides it with GONE. */
    fun setVisible(viewId: Int, visible: Boolean) {
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.GONE
    }
}
