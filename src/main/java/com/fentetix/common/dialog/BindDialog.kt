/*
 * Builds and shows an AlertDialog whose content comes from a ViewBinding class inflated by
 * reflection. Setters record options on the instance, usually inside the bindDialog block. show()
 * then inflates a fresh binding, creates the dialog, applies the cancel flags and runs the action
 * on the binding. Only after the dialog is shown does it adjust the window's animation, gravity,
 * width and dim. Because the options live on the instance, one BindDialog can be shown repeatedly,
 * and each call produces a new dialog and binding.
 */
package com.fentetix.common.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding

class BindDialog <T: ViewBinding>(private val bindingClass: Class<T>) {
    // 弹窗样式
    private var fullWidth = false
    private var windowAnimations : Int?= null
    private var showPosition = ShowPosition.CENTER

    // 外部可调参数
    private var canceledOnBackPressed = true
    private var canceledOnTouchOutside = true
    private var dimAmount = 0.7f
    /**
     * Runs with the binding as receiver and the new dialog as argument, before show(), so
     * listeners can be wired up and can dismiss the dialog from inside.
     */
    private var action: (T.(AlertDialog) -> Unit)? = null

    fun setShowPosition(position: ShowPosition) {
        showPosition = position
    }

    fun setWindowAnimations(styleResId:Int) {
        windowAnimations = styleResId
    }

    fun setCanceledOnBackPressed(enabled: Boolean) {
        canceledOnBackPressed = enabled
    }

    fun setCanceledOnTouchOutside(enabled: Boolean) {
        canceledOnTouchOutside = enabled
    }

    fun setDimAmount(amount: Float) {
        dimAmount = amount
    }

    fun setFullWidth(fullWidth: Boolean = true) {
        this.fullWidth = fullWidth
    }

    // 外部回调配置
    fun setAction(block: T.(AlertDialog) -> Unit) {
        action = block
    }

    fun show(context: Context): AlertDialog {
        val binding = inflateBinding(context)

        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .create()

        dialog.setCancelable(canceledOnBackPressed)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)

        // 执行外部回调
        action?.invoke(binding, dialog)

        // 显示
        dialog.show()

        // 设置样式
        dialog.window?.apply {
            // Window settings are applied after dialog.show(); CENTER leaves the window's default
            // gravity and size.
            windowAnimations?.let {
                setWindowAnimations(it)
            }
            when (showPosition) {
                ShowPosition.CENTER -> {
                    // 默认居中
                }
                ShowPosition.TOP -> {
                    setGravity(Gravity.TOP)
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                ShowPosition.BOTTOM -> {
                    setGravity(Gravity.BOTTOM)
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }

            // 设置全屏宽（横向占满屏幕）
            if (fullWidth) {
                // Runs after the position branch, so with TOP or BOTTOM it repeats the same
                // layout; the transparent background and zero decor padding let the content span
                // the full width.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                decorView.setPadding(0, 0, 0, 0)
            }
        }

        // 设置遮罩层（dim）透明度
        dialog.window?.setDimAmount(dimAmount)

        return dialog
    }

    private fun inflateBinding(context: Context): T {
        // Tries inflate(LayoutInflater) first and falls back to the three-argument form; if
        // neither exists, the NoSuchMethodException propagates to the caller of show().
        val inflateMethod = try {
            bindingClass.getMethod("inflate", LayoutInflater::class.java)
        } catch (e: NoSuchMethodException) {
            bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        }

        return when (inflateMethod.parameterTypes.size) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (inflateMethod.invoke(null, LayoutInflater.from(context)) as T)
            }
            // The parent is null and attachToParent is false because setView in show() attaches
            // the root.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (inflateMethod.invoke(null, LayoutInflater.from(context), null, false) as T)
            }
            else -> {
                throw IllegalStateException("Unsupported ViewBinding inflate signature: $inflateMethod")
            }
        }
    }

    enum class ShowPosition {
        CENTER,
        TOP,
        BOTTOM
    }
}

// 用于简洁创建 BindDialog
inline fun <reified T: ViewBinding> bindDialog(block: BindDialog<T>.() -> Unit): BindDialog<T> {
    // The reified T supplies the binding class, so callers write bindDialog<SomeBinding> { ... }
    // and then call show(context).
    return BindDialog<T>(T::class.java).apply(block)
}
