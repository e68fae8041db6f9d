package com.fentetix.common.base

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * The main screen's base. Concrete, as the login falls back to starting it when the app declares no
 * subclass.
 */
open class AhfwBaseMainActivity<VB : ViewBinding, VM : ViewModel> : AhfwBaseActivity<VB, VM>()
