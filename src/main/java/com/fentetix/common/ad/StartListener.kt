/*
 * Declares two callbacks, each carrying one boolean: init finished and agreement.
 */
package com.fentetix.common.ad

interface StartListener {
    fun onInitFinish(success: Boolean)
    fun onAgreement(agreed: Boolean)
}
