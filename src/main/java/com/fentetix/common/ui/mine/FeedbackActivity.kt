/*
 * Collects feedback text and a phone number and checks them in order: text present, number
 * present, exactly 11 characters, digits only. It then submits through FeedbackFactory, and the
 * screen closes only on success.
 */
package com.fentetix.common.ui.mine

import android.content.Context
import com.fentetix.common.base.AhfwBaseActivity
import com.fentetix.common.base.AhfwViewModel
import com.fentetix.common.databinding.UiActivityFeedbackBinding
import com.fentetix.common.factory.FactoryCallBack
import com.fentetix.common.factory.FeedbackFactory
import com.fentetix.common.utils.IntentStarter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

class FeedbackActivity :
    AhfwBaseActivity<UiActivityFeedbackBinding, AhfwViewModel>() {

    companion object {
        fun start(context: Context) {
            IntentStarter.create(context)
                .startActivity(FeedbackActivity::class.java)
        }
    }

    /**
     * Reassigned on every submit tap to hold the trimmed number.
     */
    private var mobile = ""

    override fun initView() {

        mBinding.tbHead.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })

        mBinding.btnFbSubmit.setOnClickListener {
            val feedback = mBinding.etEditText.text.toString()
            // Only an empty string is rejected. Text made of spaces passes because it is not
            // trimmed, unlike the number.
            if (feedback.isEmpty()) {
                showToast("请填写反馈内容")
                return@setOnClickListener
            }
            mobile = mBinding.etMobile.text.toString().trim()
            if (mobile.isEmpty()) {
                showToast("请填写手机号")
                return@setOnClickListener
            }
            if (mobile.length != 11) {
                showToast("请输入有效的11位手机号")
                return@setOnClickListener
            }
            // matches needs the whole string to fit. So "1380013800a" passes the length check but
            // fails here, while "13800138000" passes both.
            val regex = "\\d+".toRegex()
            if (!regex.matches(mobile)) {
                showToast("请输入有效的11位手机号")
                return@setOnClickListener
            }
            val factory = FeedbackFactory()
            factory.submit(this, mobile, feedback, object : FactoryCallBack {
                override fun onError(e: String) {
                    // The error text from the factory is not shown. The user sees a generic
                    // message, and the screen stays open with the input kept.
                    showToast("提交失败")
                }

                override fun onSuccess() {
                    showToast("已提交成功")
                    finish()
                }

            })
        }

    }

    override fun initData() {

    }

}
