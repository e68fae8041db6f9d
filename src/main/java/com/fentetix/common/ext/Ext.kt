/*
 * Android view, color, size and window helpers written as Kotlin extension functions; image
 * loading goes through Glide, toasts through Toaster, and activity dimensions come from
 * ImmersionBarUtils.
 */
package com.fentetix.common.ext

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.fentetix.common.utils.ImmersionBarUtils
import com.bumptech.glide.Glide
import com.hjq.toast.Toaster

/**
 * 加载图片
 */
fun ImageView.load(url: Any?, @DrawableRes placeholder: Int = 0, @DrawableRes errorImage: Int = 0) {
    val builder = Glide.with(context).load(url)
    // Zero or negative resource ids skip the placeholder and error drawables, leaving Glide's
    // defaults.
    if (placeholder > 0) builder.placeholder(placeholder)
    if (errorImage > 0) builder.error(errorImage)
    builder.into(this)
}

/**
 * 为 Color 添加透明度的扩展函数
 */
fun Color.withAlpha(alpha: Float): Int {
    require(alpha in 0f..1f) { "Alpha值必须在0到1之间" }
    // Scales alpha to 0..255 by truncation, so 0.5 gives 127, then replaces only the top byte of
    // the color.
    val alphaInt = (alpha * 255).toInt() and 0xFF
    val colorWithoutAlpha = this.toArgb() and 0x00FFFFFF
    return (alphaInt shl 24) or colorWithoutAlpha
}

/**
 * 为 Int 颜色值添加透明度的扩展函数
 */
fun Int.withAlpha(alpha: Float): Int {
    require(alpha in 0f..1f) { "Alpha值必须在0到1之间" }
    // Same math as Color.withAlpha, keeping only the low 24 RGB bits of this Int.
    val alphaInt = (alpha * 255).toInt() and 0xFF
    val colorWithoutAlpha = this and 0x00FFFFFF
    return (alphaInt shl 24) or colorWithoutAlpha
}

//隐藏组件
fun View.GONE(){
    this.visibility = View.GONE
}

//显示组件
fun View.VISIBLE(){
    this.visibility = View.VISIBLE
}

//隐藏组件
fun View.INVISIBLE(){
    this.visibility = View.INVISIBLE
}

fun Context.dp2px(dp: Float): Int {
    val density = resources.displayMetrics.density
    // Adds 0.5 to round to the nearest pixel: 10dp at density 2.75 is 27.5, giving 28px.
    return (dp*density+0.5f).toInt()
}

/**
 * 显示mToast
 */
fun String.showToast(){
    Toaster.show(this)
}

fun Context.px2dp(px: Int): Int {
    val density = resources.displayMetrics.density
    // Rounds the same way: 28px at density 2.75 is about 10.18, which gives 10dp.
    return (px/density+0.5f).toInt()
}

//移除view
fun View.removeFromParent(){
    val parentView = this.parent
    // A detached view has no ViewGroup parent, so the call does nothing.
    if (parentView is ViewGroup){
        parentView.removeView(this)
    }
}

/**
 * 获取activity宽度
 */
fun Context.getActiivtyWidth(): Int {
    return ImmersionBarUtils.getActiivtyWidth(this)
}

/**
 * 获取activity高度
 */
fun Context.getActiivtyHeight(): Int {
    return ImmersionBarUtils.getActiivtyHeight(this)
}

/**
 * 获取window屏幕大小
 */
fun Context.getScreenSize():IntArray{
    val size = intArrayOf(0,0)
    val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val metrics = DisplayMetrics()
    // getRealMetrics reports the full display size, including areas taken by system bars.
    display.getRealMetrics(metrics)
    size[0] = metrics.widthPixels
    size[1] = metrics.heightPixels
    return size
}

/**
 * 隐藏虚拟按键
 */
fun Activity.hideBottomUIMenu(){
    //隐藏虚拟按键，并且全屏
    try {
        val v = this.window.decorView
        // Hides the navigation bar and lays content out behind it; IMMERSIVE keeps the bars hidden
        // until the user swipes from an edge.
        v.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    } catch (e: Exception) {
        // Failures are printed and swallowed, so callers get no signal.
        e.printStackTrace()
    }
}
