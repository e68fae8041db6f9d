/*
 * Builds and shows a PopupWindow whose content is a ViewBinding inflated by reflection from the
 * given binding class, with settings kept in mutable fields that setters change before a show
 * call. Each call to show, showAsDropDown or showAtLocation inflates a new binding, builds a new
 * PopupWindow from the current fields, registers a dismiss listener, runs the action callback,
 * displays the popup, dims the host Activity window and then runs the show callback. The dimming
 * and its undo share originalWindowAlpha: it is saved when the window is first dimmed and restored
 * and cleared on dismiss. The bindPopWindow helper takes the binding class from its reified type
 * argument and applies a configuration block to the new instance.
 */
package com.fentetix.common.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding

/**
 * 绑定式 PopupWindow 类，支持带 ViewBinding 的 PopupWindow 创建和显示
 * 
 * @param T ViewBinding 类型
 * @param bindingClass ViewBinding 的 Class（用于反射调用 inflate 方法）
 * @param context 上下文
 */
class BindPopWindow<T : ViewBinding>(
    private val bindingClass: Class<T>,
    private val context: Context
) {
    // 显示位置枚举
    enum class ShowPosition {
        /**
         * In show(), each entry except ANCHOR becomes a fixed Gravity for showAtLocation with zero
         * offsets, so offsetX, offsetY and gravity are ignored for them.
         */
        CENTER,  // 居中显示
        TOP,     // 顶部显示
        BOTTOM,  // 底部显示
        START,   // 左侧显示
        END,     // 右侧显示
        /**
         * Requires anchorView; show() throws IllegalStateException if it is null.
         */
        ANCHOR   // 锚点显示
    }
    
    // PopupWindow相关配置
    private var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * Width and height go straight to the PopupWindow constructor, so they take pixel sizes or the
     * LayoutParams constants.
     */
    private var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var focusable: Boolean = true
    private var touchable: Boolean = true
    private var outsideTouchable: Boolean = true
    /**
     * The window alpha becomes 1 minus this value clamped to 0..1, so 0.7 gives 0.3 and 1.5 gives
     * 0. Zero or a negative value skips dimming.
     */
    private var backgroundDimAmount: Float = 0.7f
    /**
     * Null leaves the PopupWindow's default animation untouched.
     */
    private var animationStyle: Int? = null
    /**
     * Applied only when greater than zero.
     */
    private var elevation: Float = 0f
    private var isClippingEnabled: Boolean = true
    
    // 显示API相关配置
    private var showPosition: ShowPosition = ShowPosition.CENTER
    /**
     * These four fields are read only by the ANCHOR branch of show(), which passes them to
     * showAsDropDown.
     */
    private var anchorView: View? = null
    private var gravity: Int = Gravity.CENTER
    private var offsetX: Int = 0
    private var offsetY: Int = 0
    
    // 遮罩相关配置
    private var overlay: Boolean = false // 是否使用全屏遮罩
    /**
     * Null means nothing to restore. While it is non-null, later shows keep the first saved value
     * and do not save the already dimmed alpha.
     */
    private var originalWindowAlpha: Float? = null // 保存原始窗口透明度
    
    // 回调方法
    private var action: ((binding: T, popupWindow: PopupWindow) -> Unit)? = null
    /**
     * Gets the same binding and popup instances that action received for that show call.
     */
    private var dismissAction: ((binding: T, popupWindow: PopupWindow) -> Unit)? = null
    /**
     * Runs after the popup is displayed and the window dimmed.
     */
    private var showAction: (() -> Unit)? = null
    
    /**
     * 设置显示位置（仅支持: CENTER, TOP, BOTTOM, START, END, ANCHOR）
     */
    fun setShowPosition(position: ShowPosition) {
        this.showPosition = position
    }
    
    /**
     * 设置对齐方式（锚点显示时使用）
     */
    fun setGravity(gravity: Int) {
        // showAtLocation() also overwrites this field, so a later ANCHOR show uses the gravity
        // from that call.
        this.gravity = gravity
    }
    /**
     * 设置PopupWindow宽度
     */
    fun setWidth(width: Int) {
        this.width = width
    }
    
    /**
     * 设置PopupWindow宽度为MATCH_PARENT
     */
    fun fillWidth() {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
    }
    
    /**
     * 设置PopupWindow高度
     */
    fun setHeight(height: Int) {
        this.height = height
    }
    
    /**
     * 设置PopupWindow是否可获取焦点
     */
    fun setFocusable(focusable: Boolean) {
        this.focusable = focusable
    }
    
    /**
     * 设置PopupWindow是否可触摸
     */
    fun setTouchable(touchable: Boolean) {
        this.touchable = touchable
    }
    
    /**
     * 设置PopupWindow是否可点击外部
     */
    fun setOutsideTouchable(touchable: Boolean) {
        this.outsideTouchable = touchable
    }
    /**
     * 设置背景遮罩透明度 (0.0-1.0)
     */
    fun setBackgroundDimAmount(amount: Float) {
        this.backgroundDimAmount = amount
    }
    
    /**
     * 设置动画样式
     */
    fun setAnimationStyle(styleResId: Int) {
        this.animationStyle = styleResId
    }
    
    /**
     * 设置阴影高度
     */
    fun setElevation(elevation: Float) {
        this.elevation = elevation
    }
    
    /**
     * 设置是否启用裁剪
     */
    fun setClippingEnabled(enabled: Boolean) {
        this.isClippingEnabled = enabled
    }
    
    /**
     * 设置锚点视图
     */
    fun setAnchorView(view: View) {
        this.anchorView = view
    }
    
    /**
     * 设置偏移量
     */
    fun setOffset(x: Int, y: Int) {
        // Used only for ANCHOR display. showAtLocation() takes its own x and y instead.
        this.offsetX = x
        this.offsetY = y
    }
    
    /**
     * 设置是否使用全屏遮罩
     */
    fun setOverlay(overlay: Boolean) {
        this.overlay = overlay
    }
    
    /**
     * 设置绑定对象回调，在此回调中可以直接使用 binding
     */
    fun setAction(block: (binding: T, popupWindow: PopupWindow) -> Unit) {
        // The block runs after the popup is configured but before it is shown, so it can bind data
        // or change the popup's properties first. Fields are read again on every show, so setters
        // called later affect only the next popup.
        this.action = block
    }
    
    /**
     * 设置PopupWindow关闭回调
     */
    fun setOnDismissListener(block: (binding: T, popupWindow: PopupWindow) -> Unit) {
        this.dismissAction = block
    }
    
    /**
     * 设置PopupWindow显示回调
     */
    fun setOnShowListener(block: () -> Unit) {
        this.showAction = block
    }
    
    /**
     * 按当前配置的显示位置显示 PopupWindow
     * @return PopupWindow 实例
     */
    fun show(): PopupWindow {
        // 通过反射调用 ViewBinding 的 inflate 方法
        val binding = inflateBinding(context)
        
        // A new binding and popup are made on every call, and popups returned earlier stay
        // independent of this one.
        val popupWindow = PopupWindow(
            binding.root,
            width,
            height,
            focusable
        )
        
        popupWindow.isTouchable = touchable
        popupWindow.isOutsideTouchable = outsideTouchable
        
        // 设置透明背景
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        
        // 设置动画样式
        animationStyle?.let {
            popupWindow.animationStyle = it
        }
        
        // 设置阴影高度
        if (elevation > 0) {
            popupWindow.elevation = elevation
        }
        
        // 设置裁剪
        popupWindow.isClippingEnabled = isClippingEnabled
        
        // 设置PopupWindow关闭时的监听器
        popupWindow.setOnDismissListener {
            // 恢复原始窗口透明度
            val context = binding.root.context
            // The root's context comes from the inflater built on the constructor's context. If
            // that is not an Activity, the window is null and nothing is restored, just as nothing
            // was dimmed.
            val window = (context as? Activity)?.window
            
            if (window != null && originalWindowAlpha != null) {
                val layoutParams = window.attributes
                layoutParams.alpha = originalWindowAlpha!!
                window.attributes = layoutParams
            }
            // Cleared even when nothing was restored, so the next show saves the current alpha
            // again.
            originalWindowAlpha = null
            
            // Runs after the alpha is restored, so the callback sees the undimmed window.
            dismissAction?.invoke(binding, popupWindow)
        }
        
        // 执行用户自定义操作
        action?.invoke(binding, popupWindow)
        
        // 显示 PopupWindow
        when (showPosition) {
            ShowPosition.CENTER -> {
                popupWindow.showAtLocation(
                    binding.root,
                    Gravity.CENTER,
                    0,
                    0
                )
            }
            ShowPosition.TOP -> {
                popupWindow.showAtLocation(
                    binding.root,
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                    0,
                    0
                )
            }
            ShowPosition.BOTTOM -> {
                popupWindow.showAtLocation(
                    binding.root,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    0,
                    0
                )
            }
            ShowPosition.START -> {
                popupWindow.showAtLocation(
                    binding.root,
                    Gravity.START or Gravity.CENTER_VERTICAL,
                    0,
                    0
                )
            }
            ShowPosition.END -> {
                popupWindow.showAtLocation(
                    binding.root,
                    Gravity.END or Gravity.CENTER_VERTICAL,
                    0,
                    0
                )
            }
            // If anchorView is null, the exception is thrown after the dismiss listener is set and
            // action has run, but before the popup shows or the window dims.
            ShowPosition.ANCHOR -> {
                anchorView?.let { view ->
                    popupWindow.showAsDropDown(view, offsetX, offsetY, gravity)
                } ?: throw IllegalStateException("Anchor view must be set for ANCHOR position")
            }
        }
        
        // 设置背景变暗效果
        if (backgroundDimAmount > 0f) {
            val context = binding.root.context
            val window = (context as? Activity)?.window
            
            if (window != null) {
                // 保存原始窗口透明度（只保存一次）
                if (originalWindowAlpha == null) {
                    // Saving only when null keeps the true original alpha if a second popup from
                    // this instance is shown before the first is dismissed.
                    originalWindowAlpha = window.attributes.alpha
                }
                
                val layoutParams = window.attributes
                // alpha越小背景越暗，所以需要用1.0减去backgroundDimAmount
                // backgroundDimAmount=0.7f -> alpha=0.3f
                layoutParams.alpha = 1.0f - backgroundDimAmount.coerceIn(0f, 1f)
                // The new alpha takes effect when the attributes are assigned back to the window,
                // so changing the copy alone does nothing.
                window.attributes = layoutParams
            }
        }
        
        // 执行显示回调
        showAction?.invoke()
        
        // Dismissing the returned popup triggers the listener above, which undoes the dimming.
        return popupWindow
    }
    
    /**
     * 显示 PopupWindow（锚点式显示）
     * @param anchor 锚点视图
     * @param offsetX X轴偏移量
     * @param offsetY Y轴偏移量
     * @return PopupWindow 实例
     */
    fun showAsDropDown(anchor: View, offsetX: Int = 0, offsetY: Int = 0): PopupWindow {
        // 设置锚点视图
        this.anchorView = anchor
        // 设置偏移量
        this.offsetX = offsetX
        // These stored values persist, so a later plain show() also displays at this anchor unless
        // setShowPosition changes it.
        this.offsetY = offsetY
        // 设置显示位置为锚点
        this.showPosition = ShowPosition.ANCHOR
        // 调用show方法显示PopupWindow
        return show()
    }
    
    /**
     * 显示 PopupWindow（手动指定位置显示）
     * @param parent 参考视图（通常是Activity的根视图）
     * @param gravity 显示位置，支持Gravity常量（Gravity.TOP、Gravity.BOTTOM、Gravity.START、Gravity.END、Gravity.CENTER等）
     * @param x X轴偏移量（像素）
     * @param y Y轴偏移量（像素）
     * @return PopupWindow 实例
     */
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int): PopupWindow {
        // 设置对齐方式
        this.gravity = gravity
        
        // 通过反射调用 ViewBinding 的 inflate 方法
        val binding = inflateBinding(context)
        
        // Builds the popup with the same steps as show(), but places it with the caller's parent,
        // gravity and pixel offsets instead of showPosition.
        val popupWindow = PopupWindow(
            binding.root,
            width,
            height,
            focusable
        )
        
        popupWindow.isTouchable = touchable
        popupWindow.isOutsideTouchable = outsideTouchable
        
        // 设置透明背景
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        
        // 设置动画样式
        animationStyle?.let {
            popupWindow.animationStyle = it
        }
        
        // 设置阴影高度
        if (elevation > 0) {
            popupWindow.elevation = elevation
        }
        
        // 设置裁剪
        popupWindow.isClippingEnabled = isClippingEnabled
        
        // 设置PopupWindow关闭时的监听器
        popupWindow.setOnDismissListener {
            // 恢复原始窗口透明度
            val context = binding.root.context
            val window = (context as? Activity)?.window
            
            if (window != null && originalWindowAlpha != null) {
                val layoutParams = window.attributes
                layoutParams.alpha = originalWindowAlpha!!
                window.attributes = layoutParams
            }
            originalWindowAlpha = null
            
            dismissAction?.invoke(binding, popupWindow)
        }
        
        // 执行用户自定义操作
        action?.invoke(binding, popupWindow)
        
        // 显示 PopupWindow
        popupWindow.showAtLocation(parent, gravity, x, y)
        
        // 设置背景变暗效果
        if (backgroundDimAmount > 0f) {
            // Dims the window and saves its alpha by the same rules as in show(), after the popup
            // is displayed.
            val context = binding.root.context
            val window = (context as? Activity)?.window
            
            if (window != null) {
                // 保存原始窗口透明度（只保存一次）
                if (originalWindowAlpha == null) {
                    originalWindowAlpha = window.attributes.alpha
                }
                
                val layoutParams = window.attributes
                // alpha越小背景越暗，所以需要用1.0减去backgroundDimAmount
                // backgroundDimAmount=0.7f -> alpha=0.3f
                layoutParams.alpha = 1.0f - backgroundDimAmount.coerceIn(0f, 1f)
                window.attributes = layoutParams
            }
        }
        
        // 执行显示回调
        showAction?.invoke()
        
        return popupWindow
    }
    
    /**
     * 通过反射调用 ViewBinding 的 inflate 方法
     */
    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(context: Context): T {
        // 尝试调用 inflate(LayoutInflater) 或 inflate(LayoutInflater, ViewGroup, Boolean)
        val inflateMethod = try {
            // Tries the one-argument inflate first and falls back to the three-argument form. If
            // neither exists, getMethod throws NoSuchMethodException out of the show call.
            bindingClass.getMethod("inflate", LayoutInflater::class.java)
        } catch (e: NoSuchMethodException) {
            bindingClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
        }
        
        // The parameter count of the found method chooses the call form. inflate is static, so
        // invoke gets a null receiver.
        return when (inflateMethod.parameterTypes.size) {
            1 -> {
                // inflate(LayoutInflater inflater)
                inflateMethod.invoke(null, LayoutInflater.from(context)) as T
            }
            // With a null parent and attachToParent false, the root is returned unattached, and
            // the popup becomes its only container.
            3 -> {
                // inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
                inflateMethod.invoke(null, LayoutInflater.from(context), null, false) as T
            }
            else -> {
                throw IllegalStateException("Unsupported ViewBinding inflate signature: $inflateMethod")
            }
        }
    }
}

/**
 * 创建 BindPopWindow 实例的函数（使用 inline 和 reified 避免泛型擦除）
 * 自动根据泛型类型 T 推断 bindingClass
 * 
 * @param T ViewBinding 类型
 * @param context 上下文
 * @param block 配置块
 * @return BindPopWindow 实例
 */
inline fun <reified T : ViewBinding> bindPopWindow(
    context: Context,
    block: BindPopWindow<T>.() -> Unit
): BindPopWindow<T> = BindPopWindow(T::class.java, context).apply(block)
