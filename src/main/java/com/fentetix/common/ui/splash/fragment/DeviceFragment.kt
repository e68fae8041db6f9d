/*
 * Fragment that only puts the stored device id into tvDeviceId when its view is set up; initData
 * loads nothing.
 */
package com.fentetix.common.ui.splash.fragment

import com.fentetix.common.base.AhfwBaseFragment
import com.fentetix.common.base.AhfwViewModel
import com.fentetix.common.databinding.FragmentDeviceBinding
import com.fentetix.common.utils.MmkvUtils

class DeviceFragment : AhfwBaseFragment<FragmentDeviceBinding, AhfwViewModel>() {

    override fun initView() {
        mBinding.tvDeviceId.text = MmkvUtils.getDeviceId()
    }

    override fun initData() {
    }
}
