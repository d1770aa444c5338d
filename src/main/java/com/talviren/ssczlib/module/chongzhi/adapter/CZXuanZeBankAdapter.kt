/*
 * Lists the given banks as one TextView row each, highlighting the row at choIndex and forwarding
 * taps to the single listener set; the adapter never changes choIndex itself, so the caller sets
 * it to move the highlight.
 */
package com.talviren.ssczlib.module.chongzhi.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.PayTransfer

/**
 * Bank rows of XuanZeYinHangDialog. The row at choIndex is highlighted; a tap is reported with this adapter, the
 * row view and its position.
 */
class CZXuanZeBankAdapter(private val banks: List<PayTransfer.BanksBean>) :
        RecyclerView.Adapter<CZXuanZeBankAdapter.Holder>() {

    /**
     * Starts at 0, so the first row is highlighted until the caller changes it.
     */
    var choIndex = 0
        set(value) {
            field = value
            // Redraws every row so both the old and the new highlighted rows refresh.
            notifyDataSetChanged()
        }
    private var listener: ((adapter: CZXuanZeBankAdapter, view: View, position: Int) -> Unit)? = null

    fun setOnItemClickListener(l: (adapter: CZXuanZeBankAdapter, view: View, position: Int) -> Unit) {
        listener = l
    }

    /**
     * Lets the tap listener turn the reported position back into its bank.
     */
    fun getItem(position: Int): PayTransfer.BanksBean = banks[position]

    override fun getItemCount(): Int = banks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.s_item_xuanze_bank, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tv = holder.itemView.findViewById<TextView>(R.id.tvBankName)
        tv.text = banks[position].name
        tv.setBackgroundColor(if (position == choIndex) Color.parseColor("#FFE0B2") else Color.WHITE)
        // adapterPosition is read at tap time rather than captured at bind time, so it stays right
        // after rows move; with no listener set a tap is ignored.
        tv.setOnClickListener { listener?.invoke(this, it, holder.adapterPosition) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
