/*
 * Base for home-tab fragments: refresh receives K3HomeResponce data and does nothing by default,
 * and heightChangeListener optionally receives heights.
 */
package com.talviren.ttzclib.module.gamek3.fragment

import com.trello.rxlifecycle2.components.support.RxFragment
import com.talviren.ttzclib.entity.gamek3.K3HomeResponce
import com.talviren.ttzclib.module.gamek3.interfaces.HeightChangeListener

open class MBaseFragment : RxFragment() {

    var heightChangeListener: HeightChangeListener? = null

    open fun refresh(value: K3HomeResponce) {

    }
}
