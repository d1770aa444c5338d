/*
 * Shows one row per service from HomePokerResponse, each with a logo, a name, a balance, an amount
 * field and a horizontal strip of preset amount options. On creation it fills per-row state and
 * starts a balance request for each row. A successful response writes that row's balance and
 * redraws the row. Tapping an option copies its text into the amount field and stores the choice
 * in selectionPositions, so a rebound row keeps its choice. The up and down buttons check the
 * typed amount, then pass it to ButtonListener as "in" or "out"; the adapter moves no funds
 * itself.
 */
package com.talviren.ssczlib.module.game.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.closeKeyboard
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.kotlin.getColorByRes
import com.talviren.commonlib.kotlin.toast
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.commonlib.weight.hyrecyclerview.CommonAdapter
import com.talviren.commonlib.weight.hyrecyclerview.base.ViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.GameApi
import com.talviren.ssczlib.entity.BalanceResponse
import com.talviren.ssczlib.entity.HomePokerResponse
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper
import com.talviren.ssczlib.utils.SszConstantUtils
import com.talviren.ssczlib.utils.SszUserSupport
import com.talviren.ssczlib.utils.glide.GlideUtils

class ScoreChangeAdapter(context: Context, list: List<HomePokerResponse.ServicesBean>)
    : CommonAdapter<HomePokerResponse.ServicesBean>(context, list) {

    var listener: ButtonListener? = null

    /**
     * Indexed by adapter position, one entry per item in mDatas; convert and the balance callback
     * both read or write it by that index.
     */
    private val pokerBalances = ArrayList<Double>()
    // 记录 option 选中位置
    internal val selectionPositions = ArrayList<Int>()

    init {
        // Both lists get an entry before each balance request starts, so the success callback can
        // write pokerBalances[i] in place.
        mDatas.forEachIndexed { i, bean ->
            pokerBalances.add(0.0)
            // Holds the index of bean.defaultX within bean.options, so the default option shows as
            // selected on first bind.
            selectionPositions.add(bean.options.indexOf(bean.defaultX))
            refreshBalance(bean.service, i, false)
        }
    }

    override fun layoutId() = R.layout.s_item_score_change

    override fun convert(holder: ViewHolder, t: HomePokerResponse.ServicesBean, position: Int) {

        // The service's logo is a path joined onto the server URL; Glide loads it, with the
        // default icon as placeholder and error image.
        val logo = SszConstantUtils.SSZ_SERVER_URL + t.logo
        setImg(logo, holder.getView(R.id.item_iv))

        holder.setText(R.id.item_name, t.name)
        holder.setText(R.id.item_balance, StringUtils.formatMoney(pokerBalances[position]))

        val et = holder.getView<EditText>(R.id.item_et)
        val recyclerView = holder.getView<RecyclerView>(R.id.choiceRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // Each bind makes its own copy of this variable, and the option adapter and click handlers
        // below share it; selectionPositions keeps the choice across rebinds.
        var selectedOption: Int? = selectionPositions[position]
        setTxt(et, t.options[selectedOption!!])
        recyclerView.adapter = object : CommonAdapter<String>(mContext, t.options) {

            override fun layoutId(): Int = R.layout.s_item_score_change_options

            override fun convert(holder: ViewHolder, option: String, optionPosition: Int) {
                holder.setText(R.id.item_tv_option, option)

                val optionView = holder.getView<TextView>(R.id.item_tv_option)
                if (selectedOption != null && optionPosition == selectedOption) {
                    optionView.setBackgroundResource(R.drawable.s_bg_sc_option_check)
                    optionView.setTextColor(mContext.getColorByRes(R.color.white))
                } else {
                    optionView.setBackgroundResource(R.drawable.s_bg_sc_option)
                    optionView.setTextColor(mContext.getColorByRes(R.color.s_sc_option_bg))
                }

                optionView.click {
                    // The tap is ignored only if the option is already selected and the field
                    // still holds its text. If the user typed "35" over a selected "50", tapping
                    // "50" again puts "50" back.
                    if (selectedOption != null && selectedOption==optionPosition && t.options[selectedOption!!] == et.text.toString()) {
                        return@click
                    }
                    val lastPosition = selectedOption
                    selectedOption = optionPosition
                    // Both the old and the new option are redrawn, so only the new one keeps the
                    // checked background and white text.
                    notifyItemChanged(lastPosition!!)
                    notifyItemChanged(selectedOption!!)
                    setTxt(et, t.options[selectedOption!!])
                    selectionPositions[position] = selectedOption!!
                }

            }
        }

        //上分、下分按钮
        val btn_up = holder.getView<Button>(R.id.item_btn_up)
        // Only a status of "1" enables a button; any other value disables it.
        btn_up.isEnabled = t.inStatus == "1"
        val btn_down = holder.getView<Button>(R.id.item_btn_down)
        btn_down.isEnabled = t.outStatus == "1"
        holder.setOnClickListener(R.id.item_btn_up) {
            // The status is checked again in the handler, and the user gets a closed message
            // naming the service.
            if (t.inStatus == "1") {
                // Empty or non-numeric text such as "abc" shows the input prompt and sends
                // nothing.
                if (et.text.toString().toDoubleOrNull() == null) {
                    ToastUtils.showToast(mContext.getString(R.string.s_game_input_coin))
                } else {
                    // A top-up is checked against SszUserSupport.memoryBalance, not against this
                    // row's balance.
                    if (et.text.toString().toDouble() > SszUserSupport.memoryBalance) {
                        "上分金额不能超过账户余额".toast()
                    } else {
                        if (listener != null) {
                            // If no listener is set, nothing is sent, but the keyboard still
                            // closes.
                            listener!!.upOrDownClick(t.service, "in", et.text.toString(), position)
                        }
                        mContext.closeKeyboard(et)
                    }
                }
            } else {
                ToastUtils.showToast(mContext.getString(R.string.s_game_closed, t.name, "上"))
            }
        }
        holder.setOnClickListener(R.id.item_btn_down) {
            if (t.outStatus == "1") {
                if (et.text.toString().toDoubleOrNull() == null) {
                    ToastUtils.showToast(mContext.getString(R.string.s_game_input_coin))
                } else {
                    // A withdrawal is limited by this row's fetched balance, which stays 0.0 until
                    // a refresh succeeds. Until then, any positive amount is rejected.
                    if (et.text.toString().toDouble() > pokerBalances[position]) {
                        "退分金额不能超过当前余额".toast()
                    } else {
                        if (listener != null) {
                            listener!!.upOrDownClick(t.service, "out", et.text.toString(), position)
                        }
                        mContext.closeKeyboard(et)
                    }
                }
            } else {
                ToastUtils.showToast(mContext.getString(R.string.s_game_closed, t.name, "下"))
            }
        }

        //刷新余额按钮
        holder.setOnClickListener(R.id.item_refresh) { refreshBalance(t.service, position) }

    }

    /**
     * Moves the cursor to the end of the new text so the user can keep typing.
     */
    internal fun setTxt(ed: EditText, txt: String) {
        ed.setText(txt)
        ed.setSelection(txt.length)
    }

    private fun setImg(url: String, iv: ImageView) {
        GlideUtils.setImage(mContext, url, iv, R.drawable.ic_home_icon_default, R.drawable.ic_home_icon_default)
    }

    interface ButtonListener {
        /**
         * type is "in" or "out", and coin is the raw field text that was checked above.
         */
        fun upOrDownClick(service: String, type: String, coin: String, position: Int)
    }

    /**
     * 刷新余额
     */
    fun refreshBalance(service: String, position: Int, showToast: Boolean = true) {
        // Each call starts a new request for a single service. The position passed in picks which
        // slot the result fills.
        HttpHelper.create(GameApi::class.java)
                .doPokerBalance(service)
                .compose(RxSchedulers.io_main())
                .subscribe(object : BaseObserver<BalanceResponse.BalanceResultBean>() {

                    override fun onHandlerSuccess(bean: BalanceResponse.BalanceResultBean) {
                        // Writes to the position given when the call was made, then redraws only
                        // that row.
                        pokerBalances[position] = bean.balance
                        notifyItemChanged(position)
                    }

                    // Errors are ignored, so the row keeps its previous balance.
                    override fun onHandlerError(code: Int, msg: String) {}
                })
    }

}
