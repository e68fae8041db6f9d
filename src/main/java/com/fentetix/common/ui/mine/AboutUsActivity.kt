/*
 * Shows the app name, version and a stored filing number on an about screen. It also has two
 * hidden tap counters: three taps on the app name reveal the build type, channel, signing hash and
 * device id, and ten taps on the menu button open the settings screen. The values that only the
 * reveal needs are read once in initView and captured by the click listener.
 */
package com.fentetix.common.ui.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.fentetix.common.R
import com.fentetix.common.base.AhfwBaseActivity
import com.fentetix.common.base.AhfwViewModel
import com.fentetix.common.constant.Constant
import com.fentetix.common.databinding.UiActivityAboutUsBinding
import com.fentetix.common.manager.ConfigManager
import com.fentetix.common.manager.UmengClientManager
import com.fentetix.common.ui.setting.AhfwSettingActivity
import com.fentetix.common.utils.AppSigningUtil
import com.fentetix.common.utils.IntentStarter
import com.fentetix.common.utils.MmkvUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

class AboutUsActivity :
    AhfwBaseActivity<UiActivityAboutUsBinding, AhfwViewModel>() {

    companion object {
        fun start(context: Context) {
            IntentStarter.create(context)
                .startActivity(AboutUsActivity::class.java)
        }
    }

    /**
     * Counts taps on the app name. It is compared for equality with requiredClicks, so only the
     * third tap fills the hidden fields, and later taps change nothing.
     */
    private var clickCount = 0
    private val requiredClicks = 3
    /**
     * Separate counter for the menu button. Settings open only on the tenth tap, because the check
     * is for equality.
     */
    private var clickNum = 0

    override fun initView() {
        val context: Context = this
        val configManager = ConfigManager(context)
        mBinding.appName.text = MmkvUtils.getString("adAppName")
        mBinding.tvAppVersion.text = "v${configManager.getAppVersionName()}"
        mBinding.tvAppBeiNum.text = getString(R.string.app_bei_num)
        val channel = Constant.getChannel(context)
        // The stored value wins when it is non-empty. An empty result falls back to the same
        // string resource that was set a line earlier.
        var beiNum = MmkvUtils.getString("appIcpNum")
        if (beiNum.isEmpty()) beiNum =  getString(R.string.app_bei_num)
        mBinding.tvAppBeiNum.text = beiNum
        val buildType = Constant.getBuildType(application)
        mBinding.appName.setOnClickListener {
            clickCount++
            if (clickCount == requiredClicks) {
                val signInfo = getSignInfo()
                val oaid = getOAID()
                mBinding.tvBuildType.text = buildType
                mBinding.tvAppChannel.text = channel
                // The signing hash and device id share one view, split by a newline, so one tap on
                // that view copies both.
                mBinding.tvAppInfo.text = "$signInfo \n $oaid"
            }
        }

        mBinding.tvAppInfo.setOnClickListener {
            copyTextToClipboard(mBinding.tvAppInfo.text.toString())
        }

        mBinding.tbHead.setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })

        mBinding.btnMenu.setOnClickListener {
            clickNum++
            if (clickNum == 10) {
                AhfwSettingActivity.start(this)
            }
        }

    }

    private fun getOAID(): String {
        return UmengClientManager.getUMOaid(this).toString()
    }

    private fun getSignInfo(): String {
        return AppSigningUtil.getSha1(this)
    }

    private fun copyTextToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard.setPrimaryClip(clip)
        showToast("文本已复制")
    }

    override fun initData() {

    }

}
