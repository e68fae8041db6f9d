/*
 * Wraps the subclass's binding root in a header layout whose back arrow finishes the activity.
 */
package com.fentetix.common.base

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.fentetix.common.databinding.ActivityBaseHeadBinding

/**
 * Puts the subclass's layout under the head bar of activity_base_head (back arrow and title).
 */
abstract class AhfwBaseHeadActivity<VB : ViewBinding, VM : ViewModel> : AhfwBaseActivity<VB, VM>() {
    private lateinit var headBinding: ActivityBaseHeadBinding

    /**
     * Needs mBinding already set; returning true stops the base from replacing this content view.
     */
    override fun beforeCreateView(): Boolean {
        headBinding = ActivityBaseHeadBinding.inflate(layoutInflater)
        headBinding.flContent.addView(mBinding.root)
        headBinding.ivBack.setOnClickListener { finish() }
        setContentView(headBinding.root)
        return true
    }

    /**
     * Valid only after onCreate, since headBinding is set there.
     */
    fun setTitle(title: String) {
        headBinding.tvTitle.text = title
    }
}
