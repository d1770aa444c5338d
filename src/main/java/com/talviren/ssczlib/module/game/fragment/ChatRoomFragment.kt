/*
 * Shows a chat room screen: it inflates the chat layout, gives the message list a vertical linear
 * layout manager, sets the notice text and then makes the notice view take focus.
 */
package com.talviren.ssczlib.module.game.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talviren.commonlib.base.BaseFragment
import com.talviren.commonlib.kotlin.click
import com.talviren.ssczlib.R
import kotlinx.android.synthetic.main.s_fragment_chat_room.*

class ChatRoomFragment : BaseFragment() {

    // Inflating with a null root means layout parameters on the root element of the layout are not
    // applied; the annotation silences the lint warning about that.
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.s_fragment_chat_room, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set only while the fragment has a context; a RecyclerView without
        // one shows no rows.
        context?.let {
            chatRecyclerView.layoutManager=LinearLayoutManager(it)
        }
        tvNotice.text = "测试四十是十四回的说法开奖动画房间卡萨都会放是"
        dealNotice()
        tvSend.click {

        }
        tvName.click {
        }
        tvClear.click {

        }
    }

    // Focusable-in-touch-mode must be enabled first, because on a touch device requestFocus fails
    // for views that are only focusable.
    private fun dealNotice() {
        tvNotice.isFocusable = true
        tvNotice.isFocusableInTouchMode = true
        tvNotice.requestFocus()
    }
}
