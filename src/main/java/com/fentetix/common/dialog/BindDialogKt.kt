package com.fentetix.common.dialog

import androidx.viewbinding.ViewBinding

// 用于简洁创建 BindDialog
inline fun <reified T: ViewBinding> bindDialog(block: BindDialog<T>.() -> Unit): BindDialog<T> {
    // Reified T supplies the binding class, so callers pass no Class.
    return BindDialog<T>(T::class.java).apply(block)
}
