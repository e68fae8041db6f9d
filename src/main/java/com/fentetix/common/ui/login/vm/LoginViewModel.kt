/*
 * Login view model with no members of its own; everything comes from AhfwViewModel.
 */
package com.fentetix.common.ui.login.vm

import com.fentetix.common.base.AhfwViewModel

class LoginViewModel : AhfwViewModel()
