/*
 * Shows two example images in a swipeable pager with a tab strip above it. The adapter supplies
 * one fragment per drawable, and TabLayoutMediator keeps tab selection and page in step while
 * naming each tab.
 */
package com.fentetix.common.ui.mine

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fentetix.common.R
import com.fentetix.common.base.AhfwBaseActivity
import com.fentetix.common.base.AhfwViewModel
import com.fentetix.common.databinding.UiActivityAdHelpStep2Binding
import com.fentetix.common.ui.mine.fragment.AdHelpImgFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

class AdHelpStep2Activity :
    AhfwBaseActivity<UiActivityAdHelpStep2Binding, AhfwViewModel>() {

    override fun initView() {


        val adapter = ImageFragmentAdapter(this)
        mBinding.viewPager.adapter = adapter

        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = "微信账单查询示例"
                1 -> tab.text = "支付宝账单查询示例"
            }
        }.attach()

        // Zero height plus a transparent color hide the selection underline.
        mBinding.tabLayout.setSelectedTabIndicatorHeight(0)
        mBinding.tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT)

        mBinding.tbHead.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
    }

    override fun initData() {

    }

    /**
     * Item count comes from the images array, and each page gets a fragment built with the
     * drawable id at its position.
     */
    inner class ImageFragmentAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        private val images = intArrayOf(
            R.drawable.ad_help_wechat,
            R.drawable.ad_help_alipay,
        )

        override fun getItemCount(): Int = images.size

        override fun createFragment(position: Int): Fragment {
            return AdHelpImgFragment(images[position])
        }
    }
}
