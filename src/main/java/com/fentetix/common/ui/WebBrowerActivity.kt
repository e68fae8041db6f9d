/*
 * Shows a web page from the intent's url inside an AgentWeb view that fills the layout's
 * container, with a title text and a close button. start is the entry point: it puts the url and
 * title extras that initView reads back. onDestroy clears the web view's cache and then destroys
 * the AgentWeb instance.
 */
package com.fentetix.common.ui

import android.content.Context
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.fentetix.common.R
import com.fentetix.common.base.AhfwBaseActivity
import com.fentetix.common.base.AhfwViewModel
import com.fentetix.common.databinding.UiActivityWebBrowerBinding
import com.fentetix.common.utils.IntentStarter
import com.fentetix.common.utils.MLog
import com.just.agentweb.AgentWeb

class WebBrowerActivity : AhfwBaseActivity<UiActivityWebBrowerBinding, AhfwViewModel>() {
    private lateinit var mAgentWeb: AgentWeb
    override fun initData() {

    }

    override fun initView() {
        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")
        MLog.d("WebBrowerActivity ： url--->$url")
        // A missing title extra shows as blank text.
        mBinding.tvTitle.text = title ?: ""

        // 关闭按钮
        mBinding.ivClose.setOnClickListener {
            finish()
        }

        // The loading indicator uses the feature_main color, and go loads the url read above.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(mBinding.flWebContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(ContextCompat.getColor(this, R.color.feature_main))
            .createAgentWeb()
            .ready()
            .go(url)

    }

    override fun onDestroy() {
        super.onDestroy()
        // The cache is cleared through the web view before destroy releases it.
        mAgentWeb.webCreator.webView.clearCache(true)
        mAgentWeb.destroy() // 记得销毁
    }

    companion object {
        /**
         * title defaults to empty, so the title bar shows blank text when none is passed.
         */
        fun start(context: Context, url: String, title: String = "") {
            IntentStarter.create(context)
                .putExtra("url", url)
                .putExtra("title", title)
                .startActivity(WebBrowerActivity::class.java)
        }
    }
}
