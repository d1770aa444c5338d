/*
 * Serves a pager with three fixed home tab fragments and keeps each created or restored fragment
 * by position, so refresh can push a new K3HomeResponce to all of them. The height each fragment
 * reports is passed to heightChangeListener with the tab position and is stored in heightMaps.
 */
package com.talviren.ttzclib.module.gamek3.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.util.ArrayMap
import android.view.ViewGroup

import com.talviren.commonlib.kotlin.log
import com.talviren.ttzclib.entity.gamek3.K3HomeResponce
import com.talviren.ttzclib.module.gamek3.fragment.HomeTabFragmentOne
import com.talviren.ttzclib.module.gamek3.fragment.HomeTabFragmentThree
import com.talviren.ttzclib.module.gamek3.fragment.HomeTabFragmentTwo
import com.talviren.ttzclib.module.gamek3.fragment.MBaseFragment
import com.talviren.ttzclib.module.gamek3.interfaces.HeightChangeListener

class HomeTabFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val fragments = ArrayMap<Int, MBaseFragment>()
    /**
     * Latest height reported for each tab position; it stays empty until a fragment reports.
     */
    val heightMaps: ArrayMap<Int, Int> = ArrayMap()
    var heightChangeListener: HeightChangeListener? = null

    override fun getCount(): Int {
        return 3
    }

    override fun getItem(position: Int): Fragment {
        log("================getItem == $position")
        // Any position other than 0 or 1 gives the third fragment, which matches the count of 3.
        val fragment: MBaseFragment = when (position) {
            0 -> HomeTabFragmentOne()
            1 -> HomeTabFragmentTwo()
            else -> HomeTabFragmentThree()
        }
        track(fragment, position)
        return fragment
    }

    /**
     * After the activity is recreated the pager reuses the restored fragments without calling
     * getItem, so those are recorded and given the height listener here.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as MBaseFragment
        // When no fragment is found, super.instantiateItem calls getItem, which has already
        // tracked the new fragment, so this identity check keeps it from being tracked twice. Only
        // a restored fragment differs from the recorded one.
        if (fragments[position] !== fragment) track(fragment, position)
        return fragment
    }

    /** Records the fragment by position and gives it the height listener. */
    private fun track(fragment: MBaseFragment, position: Int) {
        fragment.heightChangeListener = object : HeightChangeListener {
            override fun changeHeight(height: Int) {
                // The adapter's listener is read at report time, so it can be set after the
                // fragments exist. It is called before heightMaps is updated, so during the call
                // the map still holds the previous height.
                heightChangeListener?.changeHeight(height, position)
                heightMaps[position] = height
            }
        }
        fragments[position] = fragment
    }

    /**
     * Reaches the fragments recorded by getItem and instantiateItem.
     */
    fun refresh(value: K3HomeResponce) {
        fragments.forEach { _, fragment ->
            fragment.refresh(value)
        }
    }
}
