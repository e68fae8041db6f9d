/*
 * Declares MainViewModel as a plain AhfwViewModel with nothing added.
 */
package com.zenbenex.qqyybfq.ui.main.vm

import com.fentetix.common.base.AhfwViewModel

class MainViewModel : AhfwViewModel()
