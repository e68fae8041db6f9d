/*
 * Contact screen that links to the billing example tabs, the help screen and the web feedback
 * page, and shows a support phone number. initView wires the clicks and then calls
 * initFeedbackConfig. That method reads the number from MMKV storage first and asks
 * PreConfigFactory over the network only when nothing is cached. The screen also carries a popup
 * builder that places a number label above a given view, plus the same package check and chat
 * launcher as the help screen.
 */
package com.fentetix.common.ui.mine

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.fentetix.common.R
import com.fentetix.common.base.AhfwBaseActivity
import com.fentetix.common.base.AhfwViewModel
import com.fentetix.common.databinding.UiActivityConnectUsBinding
import com.fentetix.common.factory.PreConfigFactory
import com.fentetix.common.factory.RequestCallback
import com.fentetix.common.feedback.qiyu.QiyuConfig
import com.fentetix.common.model.FeedbackConfigBean
import com.fentetix.common.ui.WebBrowerActivity
import com.fentetix.common.utils.IntentStarter
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

class ConnectUsActivity :
    AhfwBaseActivity<UiActivityConnectUsBinding, AhfwViewModel>() {

    companion object {
        fun start(context: Context) {
            IntentStarter.create(context)
                .startActivity(ConnectUsActivity::class.java)
        }
    }

    private val TAG  = "ConnectUsActivity"

    override fun initView() {
        mBinding.tvExampleTitle.setOnClickListener {
            startActivity(Intent(this@ConnectUsActivity, AdHelpStep2Activity::class.java))
        }
        mBinding.tbHead.setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })

        mBinding.llFunc1.setOnClickListener {
            startActivity(Intent(this, AdHelpActivity::class.java))
        }

        mBinding.llFunc2.setOnClickListener {
            val url = QiyuConfig(this).getFeedbackUrl()
            MLog.d(TAG, "url:$url")
            val intent =  Intent(this@ConnectUsActivity, WebBrowerActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }

        // 初始化反馈配置
        initFeedbackConfig()
    }

    fun showPopupWindow(anchorView: View) {
        val inflater = LayoutInflater.from(this)
        val popupView = inflater.inflate(R.layout.ui_qq_popup, null)

        val tvQQ: TextView = popupView.findViewById(R.id.tv_qq_num)
        tvQQ.text = "123456789"

        // The final true makes the window focusable, so it takes key input such as back while
        // shown.
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // 获取anchorView在屏幕上的位置
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)

        // 计算popupWindow在屏幕上的位置
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Centers the popup over the anchor: an anchor left of 200, anchor width 100 and popup
        // width 80 give 200 + 50 - 40 = 210. The measure call above is needed because the view has
        // no size before it is shown.
        val x = location[0] + anchorView.width / 2 - popupView.measuredWidth / 2
        // The popup's bottom edge sits 100 pixels above the anchor's top. An anchor top of 900 and
        // popup height of 60 give 900 - 60 - 100 = 740, and a result below zero is passed as is.
        val y = location[1] - popupView.measuredHeight - 100

        popupWindow.showAtLocation(anchorView.rootView, Gravity.NO_GRAVITY, x, y)

        // 点击外部关闭PopupWindow
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(null)
    }

    fun isQQInstalled(): Boolean {
        return try {
            packageManager.getPackageInfo("com.tencent.mobileqq", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun jumpQQ() {
        if (isQQInstalled()) {
            try {
                // 目标QQ号
                val qqNumber = "123456789"
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=$qqNumber")
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 确保在非Activity环境也能启动
                startActivity(intent)
            } catch (e: Exception) {
                showToast("无法打开QQ，请确保QQ应用正常")
            }
        } else {
            showToast("未安装QQ，请先安装QQ应用")
        }
    }

    /**
     * 初始化反馈配置，获取客服电话
     */
    fun initFeedbackConfig() {
        // 先从缓存中获取
        val cachedPhone = MmkvUtils.getString("service_phone")
        // A cached number skips the network call, so this method does not request the number again
        // while the stored value stays non-empty.
        if (cachedPhone.isNotEmpty()) {
            mBinding.tvFeedbackPhone.text = "客服电话：$cachedPhone"
            return
        }

        // 缓存中没有则从网络获取
        val preConfigFactory = PreConfigFactory(this)
        preConfigFactory.getFeedbackConfig(object : RequestCallback<FeedbackConfigBean> {
            override fun onFinish(data: FeedbackConfigBean) {
                data?.let {
                    // 保存到缓存
                    MmkvUtils.putString("service_phone", it.servicePhone)
                    // 显示客服电话
                    if (it.servicePhone.isNotEmpty()) {
                        // With an empty number, the label keeps whatever text it had before.
                        mBinding.tvFeedbackPhone.text = "客服电话：${it.servicePhone}"
                    }
                }
            }

            // On failure, the label keeps its existing text and nothing is cached, so the next
            // visit retries.
            override fun onError(s: String) {
                // 网络请求失败时不显示客服电话
            }
        })
    }

    override fun initData() {

    }

}
