@file:JvmName("CommonListFragmentKt")

package com.jaldalio.cleanuser.mvp.v.fragment

/**
 * Same keys as the literals CommonListFragment writes in newInstance and reads in onCreate.
 */
private const val ARG_PARAM1 = "param1"

private const val ARG_PARAM2 = "param2"
