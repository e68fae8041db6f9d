/*
 * Shows the names of an ad's filter words in a list; tapping one dismisses the dialog and passes
 * that FilterWord to the registered callback.
 */
package com.fentetix.common.ad.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.fentetix.common.R
import com.bytedance.sdk.openadsdk.DislikeInfo
import com.bytedance.sdk.openadsdk.FilterWord

/**
 * 自定义不感兴趣弹窗：列出广告的不感兴趣原因，选中一项后回调并关闭
 */
class DislikeDialog(context: Context, private val dislikeInfo: DislikeInfo) : Dialog(context) {

    /**
     * Read at tap time, so it may be set before or after show; when unset, a tap only dismisses.
     */
    private var onDislikeItemClick: OnDislikeItemClick? = null

    interface OnDislikeItemClick {
        fun onItemClick(filterWord: FilterWord)
    }

    fun setOnDislikeItemClick(click: OnDislikeItemClick) {
        onDislikeItemClick = click
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dlg_dislike_custom)
        val words = dislikeInfo.filterWords
        val listView = findViewById<ListView>(R.id.lv_dislike_custom)
        // Adapter rows keep the same order as words, so a row position indexes words directly.
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, words.map { it.name })
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            onDislikeItemClick?.onItemClick(words[position])
        }
    }
}
