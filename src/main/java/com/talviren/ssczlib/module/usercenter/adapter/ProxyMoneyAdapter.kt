/*
 * Fills a five-column row for each proxy entry with its user id and its pay, bet, hit and sum
 * money values, all taken as given from the entry.
 */
package com.talviren.ssczlib.module.usercenter.adapter

import android.content.Context

import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.ProxyMoneyResp

class ProxyMoneyAdapter(context: Context, dataList: List<ProxyMoneyResp.ProxyBean.HeaderBean>) :
        CommonAdapter<ProxyMoneyResp.ProxyBean.HeaderBean>(context, dataList) {

    /**
     * viewType is not read, so every row shares this layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.s_item_proxy_money
    }

    override fun convert(holder: CommonViewHolder, t: ProxyMoneyResp.ProxyBean.HeaderBean, position: Int) {
        holder.let {
            // Columns follow position: tvItem1 holds the user id and tvItem2 to tvItem5 hold the
            // four money fields, so moving a line moves its value to another column.
            it.setTvText(R.id.tvItem1, t.userid)
            it.setTvText(R.id.tvItem2, t.paymoney)
            it.setTvText(R.id.tvItem3, t.betmoney)
            it.setTvText(R.id.tvItem4, t.hitmoney)
            it.setTvText(R.id.tvItem5, t.summoney)
        }
    }
}
