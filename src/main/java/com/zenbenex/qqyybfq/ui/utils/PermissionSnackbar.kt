/*
 * Shows a permission explanation as an indefinite Snackbar pinned near the top of the screen, with
 * a semi-transparent black overlay dimming the activity content behind it. show adds the overlay
 * to the window's android.R.id.content container, then strips the Snackbar's own background and
 * children and inflates a title and message layout in their place. dismiss hides the Snackbar and
 * detaches the overlay.
 */
package com.zenbenex.qqyybfq.ui.utils

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenbenex.qqyybfq.R
import com.google.android.material.snackbar.Snackbar

class PermissionSnackbar(private val context: Context, private val rootView: View) {
    private var snackbar: Snackbar? = null
    private var overlayView: View? = null

    /**
     * Resolved from the top-level view of rootView on first use, so any view in the window can be
     * passed as rootView.
     */
    private val contentContainer: ViewGroup by lazy {
        rootView.rootView.findViewById(android.R.id.content)
    }

    fun show(
        title: String = "权限使用说明",
        message: String = "申请权限",
        topMarginDp: Float = 100f  // 可选参数，默认100dp
    ) {
        overlayView = View(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.BLACK)
            alpha = 0.6f
        }
        contentContainer.addView(overlayView)

        snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE)
        val snackbarView = snackbar?.view as Snackbar.SnackbarLayout

        // 清除所有默认样式
        snackbarView.background = null
        snackbarView.removeAllViews()

        // 添加自定义内容布局
        val customView = LayoutInflater.from(context).inflate(R.layout.common_snacker_top, null)
        customView.findViewById<TextView>(R.id.tv_snack_title).text = title
        customView.findViewById<TextView>(R.id.tv_snack_message).text = message
        snackbarView.addView(customView, 0)

        // 精确控制顶部边距
        val topMargin = DensityUtil.dip2px(context, topMarginDp) // dp转像素
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP
            setMargins(0, topMargin, 0, 0) // 左、上、右、下边距
        }
        // Replacing the layout params with top gravity moves the Snackbar from its default bottom
        // position; with topMarginDp 100 the top margin is 100 dp converted to pixels by
        // DensityUtil.
        snackbarView.layoutParams = params

        // 取消系统背景着色
        snackbar?.setBackgroundTint(Color.TRANSPARENT)

        snackbar?.show()
    }

    fun dismiss() {
        snackbar?.dismiss()
        overlayView?.let {
            // The parent check keeps removeView from acting on an overlay that is not in this
            // container.
            if (it.parent == contentContainer) {
                contentContainer.removeView(it)
            }
            overlayView = null
        }
    }
}
