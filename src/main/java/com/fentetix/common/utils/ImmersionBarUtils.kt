/*
 * Collects screen-size, bar-height and system-bar styling helpers for activities and fragments.
 * Screen width and height come from DisplayMetrics cached per context and thread, which stay in
 * use until clearCache is called with the same context on the same thread. Bar styling is handed
 * to the ImmersionBar library. Navigation bar size and presence are read from window insets on
 * Android 11 and later, and from a system dimension resource or display sizes on older releases.
 * calculateImmersionPadding combines these to pad a view clear of the bars.
 */
package com.fentetix.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

object ImmersionBarUtils {
    
    // 按 Context 与线程缓存 DisplayMetrics
    private val displayMetricsCache = LinkedHashMap<String, DisplayMetrics>()
    
    // 获取缓存的 DisplayMetrics
    private fun getCachedDisplayMetrics(context: Context): DisplayMetrics {
        // 生成缓存键
        val cacheKey = "${context.hashCode()}_${Thread.currentThread().id}"
        
        // Computed once per key, so after a rotation or window resize the stored width and height
        // stay as first measured.
        return displayMetricsCache.getOrPut(cacheKey) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = wm.currentWindowMetrics
                val bounds = windowMetrics.bounds
                outMetrics.widthPixels = bounds.width()
                outMetrics.heightPixels = bounds.height()
                outMetrics.density = context.resources.displayMetrics.density
                // densityDpi is rebuilt from density against the 160 dpi baseline; for example,
                // density 2.75 gives 440.
                outMetrics.densityDpi = (outMetrics.density * DisplayMetrics.DENSITY_DEFAULT).toInt()
            } else {
                wm.defaultDisplay.getMetrics(outMetrics)
            }
            outMetrics
        }
    }

    // 获取屏幕宽度
    fun getActiivtyWidth(context: Context):Int{
        return getCachedDisplayMetrics(context).widthPixels
    }

    // 获取屏幕高度
    fun getActiivtyHeight(context: Context):Int{
        return getCachedDisplayMetrics(context).heightPixels
    }
    
    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(activity: Activity): Int = ImmersionBar.getStatusBarHeight(activity)
    
    /**
     * 设置透明状态栏与导航栏
     */
    fun setTransparentBar(activity: Activity) {
        ImmersionBar.with(activity).transparentBar().init()
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(fragment: Fragment): Int = ImmersionBar.getStatusBarHeight(fragment)
    
    fun transparentBar(activity: Activity,isDark:Boolean = false){

        ImmersionBar.with(activity).transparentBar().statusBarDarkFont(isDark).init()

    }
    
    /**
     * 获取导航栏高度
     */
    fun getNavigationBarHeight(activity: Activity): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ 使用 WindowInsets API，取不到时回退到资源值
            val insets = activity.window.decorView.rootWindowInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())
            // rootWindowInsets is null until the decor view is attached, so early calls fall back
            // to the resource value. A zero bottom inset is returned as 0, not replaced.
            insets?.bottom ?: getNavigationBarHeightFromResource(activity)
        } else {
            // 低版本使用资源获取方式
            getNavigationBarHeightFromResource(activity)
        }
    }
    
    /**
     * 从系统资源获取导航栏高度（兼容低版本）
     */
    private fun getNavigationBarHeightFromResource(context: Context): Int {
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform has no such dimension, which maps to a height
        // of 0.
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }
    
    /**
     * 检查是否有导航栏
     */
    fun hasNavigationBar(activity: Activity): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets = activity.window.decorView.rootWindowInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())
            (insets?.bottom ?: 0) > 0
        } else {
            val realDisplayMetrics = Point()
            val displayMetrics = Point()
            val wm = activity.windowManager
            val display = wm.defaultDisplay
            display.getRealSize(realDisplayMetrics)
            display.getSize(displayMetrics)
            // The real size includes system decorations and getSize excludes them, so a differing
            // height is taken as a bottom navigation bar.
            realDisplayMetrics.y != displayMetrics.y
        }
    }
    
    /**
     * 设置沉浸式状态栏与导航栏
     */
    fun setupImmersionBar(
        activity: Activity,
        isDark: Boolean = false,
        isFullScreen: Boolean = true,
        hideBar: BarHide = ImBarHide.FLAG_HIDE_STATUS_BAR,
        statusBarColor: Int = android.R.color.transparent
    ) {
        // With the defaults this goes full screen, hides the status bar but not the navigation
        // bar, and keeps light status bar text.
        ImmersionBar.with(activity)
            .fullScreen(isFullScreen) // 启用全屏
            .hideBar(hideBar)
            .statusBarDarkFont(isDark) // 状态栏深色字体
            .navigationBarEnable(true) // 启用导航栏
            .statusBarColor(statusBarColor)
            .init()
    }
    
    /**
     * 设置透明导航栏
     */
    fun setupTransparentNavigationBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Turning off the enforced contrast stops the system from drawing a translucent scrim,
            // which would otherwise keep the transparent color below from showing.
            activity.window.isNavigationBarContrastEnforced = false
        }
        activity.window.navigationBarColor = Color.TRANSPARENT
    }
    
    /**
     * 计算并应用沉浸式内边距
     */
    fun calculateImmersionPadding(
        activity: Activity,
        view: View,
        includeStatusBar: Boolean = true,
        includeNavigationBar: Boolean = false
    ) {
        // Posting to the view puts off the work until the view is attached and its window insets
        // are available.
        view.post {
            var top = 0
            var bottom = 0
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 使用新的 WindowInsets API
                val windowInsets = activity.window.decorView.rootWindowInsets?.getInsets(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
                
                // A flag that is false leaves its side at 0, and setPadding below then clears any
                // existing top or bottom padding.
                if (includeStatusBar && windowInsets != null) {
                    top = windowInsets.top
                }
                
                if (includeNavigationBar && hasNavigationBar(activity) && windowInsets != null) {
                    bottom = windowInsets.bottom
                }
            } else {
                // 使用传统方法
                if (includeStatusBar) {
                    top = getStatusBarHeight(activity)
                }
                
                if (includeNavigationBar && hasNavigationBar(activity)) {
                    bottom = getNavigationBarHeight(activity)
                }
            }
            
            // Only top and bottom are replaced; left and right keep their current padding.
            view.setPadding(
                view.paddingLeft,
                top,
                view.paddingRight,
                bottom
            )
        }
    }
    
    /**
     * 清除缓存
     */
    fun clearCache(context: Context) {
        val cacheKey = "${context.hashCode()}_${Thread.currentThread().id}"
        displayMetricsCache.remove(cacheKey)
    }

    /**
     * Re-exposes ImmersionBar's BarHide values so callers, such as the default in
     * setupImmersionBar, can refer to them through this object.
     */
    data object ImBarHide {
        // 显示状态栏与导航栏
        val FLAG_SHOW_BAR: BarHide = BarHide.FLAG_SHOW_BAR
        // 隐藏状态栏
        val FLAG_HIDE_STATUS_BAR: BarHide = BarHide.FLAG_HIDE_STATUS_BAR
        // 隐藏导航栏
        val FLAG_HIDE_NAVIGATION_BAR: BarHide =  BarHide.FLAG_HIDE_NAVIGATION_BAR
        // 隐藏状态栏和导航栏
        val FLAG_HIDE_BAR: BarHide =  BarHide.FLAG_HIDE_BAR

    }
}
