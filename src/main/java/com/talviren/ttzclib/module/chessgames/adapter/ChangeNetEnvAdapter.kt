package com.talviren.ttzclib.module.chessgames.adapter

import android.content.Context

import com.talviren.commonlib.weight.recycleview.CommonAdapter
import com.talviren.commonlib.weight.recycleview.CommonViewHolder
import com.talviren.ttzclib.entity.http.Link

/**
 * The server lines, each row its name and its ping in ms, or that it did not answer.
 */
class ChangeNetEnvAdapter(context: Context, links: ArrayList<Link>) : CommonAdapter<Link>(context, links) {

    override fun getLayoutId(viewType: Int) = android.R.layout.simple_list_item_2

    override fun convert(holder: CommonViewHolder, t: Link, position: Int) {
        holder.setTvText(android.R.id.text1, t.name)
        holder.setTvText(android.R.id.text2, if (t.isOnError) "连接失败" else "${t.ping}ms")
    }
}
