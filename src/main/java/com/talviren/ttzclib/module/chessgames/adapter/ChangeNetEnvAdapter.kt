package com.talviren.ttzclib.module.chessgames.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.talviren.ttzclib.entity.http.Link

/**
 * The server lines with their ping, in its plainest form: no rows yet.
 */
class ChangeNetEnvAdapter(val context: Context, val links: ArrayList<Link>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
