/*
 * Guide screen whose only behavior in code is closing itself when the title bar's left button is
 * pressed.
 */
package com.fentetix.common.ui.mine

import com.fentetix.common.base.AhfwBaseActivity
import com.fentetix.common.base.AhfwViewModel
import com.fentetix.common.databinding.UiActivityAdHelpStepBinding
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

class AdHelpStepActivity :
    AhfwBaseActivity<UiActivityAdHelpStepBinding, AhfwViewModel>() {

    override fun initView() {
        mBinding.tbHead.setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
    }

    override fun initData() {

    }

}
