/*
 * Groups the string keys used to look up ad configuration values.
 */
package com.zenbenex.qqyybfq.constant

object Ad {

    //tab页开启关闭
    const val TAB_SWITCH = "tabSwitch"
}
