/*
 * An open ViewModel with no members of its own, for subclassing.
 */
package com.fentetix.common.base

import androidx.lifecycle.ViewModel

open class AhfwViewModel : ViewModel()
