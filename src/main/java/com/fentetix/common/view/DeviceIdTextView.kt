/*
 * Shows "id:" plus MmkvUtils.getDeviceId() as faint text with alpha 0.2. At construction the text
 * is set only if it is blank, so text given in layout attributes is kept. refresh(true) always
 * rebuilds the text, and refresh() rebuilds it only while it is still blank.
 */
package com.fentetix.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.fentetix.common.utils.MmkvUtils

/**
 * Shows the current device id.
 */
class DeviceIdTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    init {
        updateTextIfNeeded()
        alpha = 0.2F
    }

    fun refresh(force: Boolean = false) {
        if (force) {
            text = buildDeviceIdText()
            return
        }
        updateTextIfNeeded()
    }

    private fun updateTextIfNeeded() {
        if (text.isNullOrBlank()) {
            text = buildDeviceIdText()
        }
    }

    private fun buildDeviceIdText(): String = "id:${MmkvUtils.getDeviceId()}"
}
