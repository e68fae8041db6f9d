/*
 * Shows a settings screen for checking and changing stored configuration: the ad switch, request
 * base URL, user id, login phone, device id, signing SHA1 and OAID. initView fills every field
 * through refreshUi before it attaches any listener, so the first switch state is set without
 * writing it back to storage. The switch saves its flag directly, while the URL is changed through
 * a dialog that saves the value and then calls refreshUi to redraw all fields.
 */
package com.fentetix.common.ui.setting

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import com.fentetix.common.R
import com.fentetix.common.base.AhfwBaseHeadActivity
import com.fentetix.common.base.AhfwViewModel
import com.fentetix.common.constant.Constant
import com.fentetix.common.databinding.ActivityAhfwSettingBinding
import com.fentetix.common.manager.UmengClientManager
import com.fentetix.common.utils.AppSigningUtil
import com.fentetix.common.utils.IntentStarter
import com.fentetix.common.utils.MmkvUtils

class AhfwSettingActivity : AhfwBaseHeadActivity<ActivityAhfwSettingBinding, AhfwViewModel>() {

    override fun initView() {
        super.initView()
        setTitle("配置页面")
        refreshUi()

        mBinding.btnCopyUrl.setOnClickListener {
            // Copies whatever the label currently shows; only an empty or whitespace-only label is
            // refused, with a toast.
            val url = mBinding.tvRequestUrl.text?.toString().orEmpty()
            if (url.isBlank()) {
                showToast("URL为空")
                return@setOnClickListener
            }

            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("request_url", url)
            clipboard.setPrimaryClip(clip)
            showToast("已复制")
        }

        // Updates the label and saves the flag on each toggle; the listener fires only when the
        // checked state actually changes, so refreshUi setting the value that is already stored
        // writes nothing.
        mBinding.swOpenAd.setOnCheckedChangeListener { _, isChecked ->
            mBinding.tvAdState.text = if (isChecked) "广告已开启" else "广告已关闭"
            MmkvUtils.setOpenAd(isChecked)
        }

        mBinding.btnSwitchUrl.setOnClickListener {
            showInputDialog()
        }
    }

    override fun initData() {
    }

    private fun showInputDialog() {
        // 创建对话框
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        // Inflated with a null parent, so the dialog supplies the layout params once this view is
        // set as its content.
        val view: View = inflater.inflate(R.layout.base_url_input, null)

        // 获取输入框引用
        val etBaseUrl = view.findViewById<EditText>(R.id.etBaseUrl)
        etBaseUrl.setText(Constant.getBaseUrl(this)) // 设置默认值

        builder.setView(view)
            .setTitle("请输入内容")
            .setPositiveButton("确认") { dialog, id ->
                // 获取输入框内容
                val baseUrl = etBaseUrl.text.toString()
                // Stores the text exactly as typed, then refreshUi re-reads every value so the URL
                // label shows the change.
                MmkvUtils.setRequestUrl(this, baseUrl)
                refreshUi()
            }
            .setNegativeButton("取消") { dialog, id ->
                dialog.cancel()
            }

        // 显示对话框
        val dialog = builder.create()
        dialog.show()
    }

    private fun refreshUi() {
        mBinding.swOpenAd.isChecked = MmkvUtils.isOpenAd()

        (MmkvUtils.isOpenAd()).let { openAd ->
            mBinding.tvAdState.text = if (openAd) "广告已开启" else "广告已关闭"
        }

        // A null or blank value shows the 未设置 placeholder; user id, phone and device id below
        // follow the same rule.
        mBinding.tvRequestUrl.text = Constant.getBaseUrl(this).let {
            if (it.isNullOrBlank()) {
                "未设置"
            } else {
                it
            }
        }

        mBinding.tvUserId.text = MmkvUtils.getUserId().let {
            if (it.isNullOrBlank()) {
                "未设置"
            } else {
                it
            }
        }

        mBinding.tvLoginPhone.text = MmkvUtils.getLoginPhone().let {
            if (it.isNullOrBlank()) {
                "未设置"
            } else {
                it
            }
        }

        mBinding.tvDeviceId.text = MmkvUtils.getDeviceId().let {
            if (it.isNullOrBlank()) {
                "未设置"
            } else {
                it
            }
        }

        mBinding.tvSha1.text = AppSigningUtil.getSha1(this)

        // Cleared first so an old OAID is not shown while the lookup is pending; runOnUiThread
        // keeps the view update on the main thread whichever thread the callback uses, and a blank
        // result shows 未获取到.
        mBinding.tvOaid.text = ""
        UmengClientManager.getOAID { oaid ->
            runOnUiThread {
                mBinding.tvOaid.text = oaid.ifBlank { "未获取到" }
            }
        }
    }

    companion object {

        /**
         * Launches this screen through IntentStarter from any Context.
         */
        fun start(context: Context) {
            IntentStarter.create(context).startActivity(AhfwSettingActivity::class.java)
        }
    }
}
