/*
 * Builds a horizontal bottom navigation bar in code. setTabs checks that the icon and title lists
 * match in size, clears old children, clamps the default index and adds one equally weighted
 * icon-and-label container per title. Each container keeps a TabHolder in its tag, which
 * updateTabState reads to recolor labels and swap icons for selectedIndex. A click on an
 * unselected tab changes the index, refreshes every tab and then calls onTabSelected; a click on
 * the current tab does nothing.
 */
package com.zenbenex.qqyybfq.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class BottomTabView : LinearLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    /** 静态图标数据，确保和 titles 一一对应 */
    private var normalIcons: List<Int> = emptyList()
    /**
     * Parallel to titles by index: selectedIcons[i] is shown while tab i is selected,
     * normalIcons[i] otherwise.
     */
    private var selectedIcons: List<Int> = emptyList()

    // 当前选中的索引
    private var selectedIndex = 0

    // 选中和未选中的颜色
    var selectedTextColor: Int = Color.BLACK
    /**
     * Both colors are read when tabs are built and on each updateTabState, so a change shows at
     * the next setTabs call or tab switch.
     */
    var normalTextColor: Int = Color.GRAY

    // 监听回调
    var onTabSelected: ((index: Int) -> Unit)? = null
    /**
     * Icon side length in dp, converted through dp2px for every tab.
     */
    val imageWith: Int = 24
    val textSize:Float = 10f

    /** 初始化布局 */
    private fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * 设置 TAB 子项
     * @param normalIcons 静态未选中图标列表
     * @param selectedIcons 静态选中图标列表
     * @param titles 文本列表
     * @param defaultIndex 默认选中
     */
    fun setTabs(
        normalIcons: List<Int>,
        selectedIcons: List<Int>,
        titles: List<String>,
        defaultIndex: Int = 0
    ) {
        require(normalIcons.size == titles.size && selectedIcons.size == titles.size) {
            "normalIcons, selectedIcons and titles size must be equal"
        }
        this.normalIcons = normalIcons
        this.selectedIcons = selectedIcons
        removeAllViews()

        // Out-of-range defaults are clamped: with three titles, defaultIndex 5 selects 2 and -1
        // selects 0.
        selectedIndex = defaultIndex.coerceIn(0, titles.lastIndex)

        titles.forEachIndexed { index, title ->
            val tabView = createTabView(index, title)
            addView(tabView)
        }
        updateTabState()
    }

    /** 创建单个 Tab 项 */
    private fun createTabView(index: Int, title: String): View {
        val container = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            // Width 0 with weight 1 splits the bar's width evenly among the tabs.
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        }

        val iconView = ImageView(context).apply {
            if (normalIcons.isNotEmpty() && index < normalIcons.size) {
                setImageResource(normalIcons[index])
            }

            // dp2px multiplies by screen density and adds 0.5 before truncating, so 24 dp at
            // density 1.3125 gives 31.5 + 0.5 = 32 px.
            val layoutParams = LinearLayout.LayoutParams(dp2px(imageWith.toFloat()), dp2px(imageWith.toFloat()))
            setScaleType(ImageView.ScaleType.FIT_XY)
            setLayoutParams(layoutParams)
        }

        val textView = TextView(context).apply {
            text = title
            // Qualified with the outer view, because inside apply a bare textSize would mean the
            // TextView's own property.
            textSize = this@BottomTabView.textSize
            setTextColor(normalTextColor)
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dp2px(2f)
            }
        }

        container.apply {
            addView(iconView)
            addView(textView)
            setOnClickListener {
                // Each listener captures its own index, so it compares the current selection
                // against the tab it was built for.
                if (selectedIndex != index) {
                    selectedIndex = index
                    updateTabState()
                    onTabSelected?.invoke(index)
                }
            }
            tag = TabHolder(iconView, textView)
        }

        return container
    }

    /** 更新所有 Tab 的状态（颜色+图标） */
    private fun updateTabState() {
        // The safe cast skips any child whose tag is not a TabHolder.
        for (i in 0 until childCount) {
            (getChildAt(i).tag as? TabHolder)?.apply {
                textView.setTextColor(if (i == selectedIndex) selectedTextColor else normalTextColor)
                // 切换图标
                if (normalIcons.isNotEmpty() && selectedIcons.isNotEmpty() &&
                    i < normalIcons.size && i < selectedIcons.size) {
                    val iconRes = if (i == selectedIndex) selectedIcons[i] else normalIcons[i]
                    iconView.setImageResource(iconRes)
                }
            }
        }
    }

    /** dp 转 px */
    private fun dp2px(dp: Float): Int =
        (dp * resources.displayMetrics.density + 0.5f).toInt()

    /** 内部持有视图引用的 Holder */
    private data class TabHolder(
        val iconView: ImageView,
        val textView: TextView
    )
}
