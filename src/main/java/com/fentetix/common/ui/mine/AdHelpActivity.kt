/*
 * Help screen with two entries: one opens the web browser screen on the feedback address from
 * QiyuConfig, and the other opens the step-by-step guide. It also holds a package check and a chat
 * launcher that works only when that package is installed.
 */
package com.fentetix.common.ui.mine

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.fentetix.common.base.AhfwBaseActivity
import com.fentetix.common.base.AhfwViewModel
import com.fentetix.common.databinding.UiActivityAdHelpBinding
import com.fentetix.common.feedback.qiyu.QiyuConfig
import com.fentetix.common.ui.WebBrowerActivity
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

class AdHelpActivity :
    AhfwBaseActivity<UiActivityAdHelpBinding, AhfwViewModel>() {

    override fun initView() {
        mBinding.acBtn1.setOnClickListener {
            val intent = Intent(this@AdHelpActivity, WebBrowerActivity::class.java)
            // The address is fetched from a new QiyuConfig on every tap and passed under the extra
            // key "url".
            intent.putExtra("url", QiyuConfig(this).getFeedbackUrl())
            startActivity(intent)
        }
        mBinding.acBtn2.setOnClickListener {
            startActivity(Intent(this@AdHelpActivity, AdHelpStepActivity::class.java))
        }
        mBinding.tbHead.setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
    }

    fun isQQInstalled(): Boolean {
        return try {
            // Looking up a missing package throws NameNotFoundException, so reaching the next line
            // means the package exists.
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
                // Any failure to start the chat intent, such as no app handling the scheme, ends
                // here with a toast instead of a crash.
                showToast("无法打开QQ，请确保QQ应用正常")
            }
        } else {
            showToast("未安装QQ，请先安装QQ应用")
        }
    }

    override fun initData() {

    }

}
