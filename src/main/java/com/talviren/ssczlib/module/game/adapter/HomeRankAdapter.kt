/*
 * Builds a RankPageFragment for each entry of pages, turning that page's ranks into text lines
 * passed through fragment arguments; the fragment reads them back and stacks one single-line
 * TextView per line.
 */
package com.talviren.ssczlib.module.game.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.talviren.ssczlib.entity.HomeRankResponse

/**
 * Pages of the winners carousel: one RankPageFragment per page of three ranks.
 */
class HomeRankAdapter(fm: FragmentManager, private val pages: ArrayList<ArrayList<HomeRankResponse.RanksBean>>) :
        FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int = pages.size

    /**
     * Lines travel in arguments, not through a constructor, so the pager can recreate the fragment
     * from saved state; each call builds a new fragment.
     */
    override fun getItem(position: Int): Fragment = RankPageFragment().apply {
        arguments = Bundle().apply {
            // Each line is username, game and money joined by two spaces.
            putStringArrayList(RankPageFragment.KEY_LINES, pages[position].mapTo(ArrayList()) {
                "${it.username}  ${it.game}  ${it.money}"
            })
        }
    }
}

/**
 * One page of the winners carousel: a line of text per rank.
 */
class RankPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        LinearLayout(inflater.context).apply {
            // Lines stack top to bottom in the order the ranks were given.
            orientation = LinearLayout.VERTICAL
            // With no arguments or no lines the page is an empty layout.
            arguments?.getStringArrayList(KEY_LINES)?.forEach { line ->
                addView(TextView(context).apply {
                    text = line
                    // A long line stays on one line instead of wrapping.
                    setSingleLine()
                })
            }
        }

    companion object {
        const val KEY_LINES = "lines"
    }
}
