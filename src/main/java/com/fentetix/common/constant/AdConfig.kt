/*
 * Defines string keys for the main interstitial and tab-switch ads.
 */
package com.fentetix.common.constant

object AdConfig {
    //主页插屏广告
    const val MAIN_INSERT = "mainInsert"
    //tab切换广告
    const val TAB_SWITCH = "tabSwitch"

}
