/*
 * Builds the four ViewPager2 pages, one new fragment for each position: local music, Wi-Fi
 * transfer, tools, then mine.
 */
package com.zenbenex.qqyybfq.ui.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zenbenex.qqyybfq.ui.main.fragment.LocalMusicFragment
import com.zenbenex.qqyybfq.ui.main.fragment.MineFragment
import com.zenbenex.qqyybfq.ui.main.fragment.ToolFragment
import com.zenbenex.qqyybfq.ui.main.fragment.WifiTransferFragment

class MainFragmentStateAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * This count must match the numbered branches in createFragment, which cover positions 0 to 3.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        // FragmentStateAdapter keeps the returned fragment's state itself, so each branch returns
        // a new instance rather than a shared one.
        return when (position) {
            0 -> LocalMusicFragment()
            1 -> WifiTransferFragment()
            2 -> ToolFragment()
            3 -> MineFragment()
            else -> MineFragment() // 默认显示我的页面
        }
    }
}
