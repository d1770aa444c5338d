package com.talviren.ssczlib.module.game.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talviren.commonlib.base.BaseFragment
import com.talviren.ssczlib.R

/**
 * Customer service tab, in its plainest form: one text. SsczActivity opens CustomerServiceActivity for tab 2
 * instead, so this tab is not reached.
 */
class ServiceFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        TextView(inflater.context).apply {
            setText(R.string.s_service_none)
            gravity = Gravity.CENTER
        }
}
