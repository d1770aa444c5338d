/*
 * Lets the user pick one bank from a list and passes the pick to a callback when the 完成 button is
 * tapped. The dialog must be built through newInstance, which sets the banks and the callback
 * before the fragment is shown. onViewCreated makes the first bank the default and wires the list
 * so each tap replaces the selection. onStart then sizes the window to full width at the bottom of
 * the screen, with the list at half the screen height.
 */
package com.talviren.ssczlib.module.chongzhi.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.PayTransfer
import com.talviren.ssczlib.module.chongzhi.adapter.CZXuanZeBankAdapter

class XuanZeYinHangDialog : DialogFragment() {
    /**
     * banks and clickSureCallBack are set only by newInstance, while selectBank holds the bank the
     * 完成 button will report, starting at banks[0].
     */
    private lateinit var banks:List<PayTransfer.BanksBean>
    private lateinit var clickSureCallBack:ClickSureCallBack
    private lateinit var selectBank:PayTransfer.BanksBean

    interface ClickSureCallBack{
        fun clickCallBack(selectBank: PayTransfer.BanksBean)
    }

    companion object {
        fun newInstance(banks:List<PayTransfer.BanksBean>, clickSureCallBack: ClickSureCallBack):XuanZeYinHangDialog {
            val fragment = XuanZeYinHangDialog()
            fragment.banks = banks
            fragment.clickSureCallBack = clickSureCallBack
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default theme for STYLE_NO_FRAME, so the window has no frame and
        // onStart supplies its background.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.s_dialog_xuanze_yinhang, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restored by the system without the factory, it has no banks and no callback: it closes.
        if (!::banks.isInitialized) {
            dismiss()
            return
        }
        // banks must hold at least one entry, because its first item is the selection when the
        // user taps nothing.
        selectBank = banks[0]
        this.view!!.findViewById<TextView>(R.id.btnNext).text = "完成"
        // The callback receives the current selection and the dialog stays open; here only ivClose
        // dismisses it.
        this.view!!.findViewById<TextView>(R.id.btnNext).setOnClickListener {
            //完成
            clickSureCallBack.clickCallBack(selectBank)
        }
        this.view!!.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        this.view!!.findViewById<RecyclerView>(R.id.rvBanks).layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        val mAdapter = CZXuanZeBankAdapter(banks)
        // choIndex records the tapped row for the adapter, and the tapped item becomes the one
        // reported on 完成.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            mAdapter.choIndex = position
            selectBank = adapter.getItem(position)
        }
        this.view!!.findViewById<RecyclerView>(R.id.rvBanks).adapter = mAdapter

    }


    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            dialog!!.window.setLayout(dm.widthPixels, WindowManager.LayoutParams.MATCH_PARENT)
            // The list is half the screen height, so a display 1920 px tall gives the list 960 px.
            view!!.findViewById<RecyclerView>(R.id.rvBanks).layoutParams.height = (dm.heightPixels * 0.5).toInt()
            dialog!!.window.setGravity( Gravity.BOTTOM)
            // The window gets the s_dialog_bg colour behind the dialog, while the root view gets
            // the s_xz_bank_dialog_bg drawable.
            dialog!!.window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.s_dialog_bg)))
            view!!.findViewById<LinearLayout>(R.id.mRootView).setBackgroundResource(R.drawable.s_xz_bank_dialog_bg)
        }

    }
}
