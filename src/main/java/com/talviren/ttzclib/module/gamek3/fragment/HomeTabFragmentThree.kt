package com.talviren.ttzclib.module.gamek3.fragment

/**
 * Home tab three (the game platforms), in its plainest form: an empty page.
 */
class HomeTabFragmentThree : MBaseFragment()
