/*
 * Runs a phone-number login screen that checks the number and the consent checkbox, then requests
 * an SMS code over an RxJava call while a 60-second countdown locks the send button. It then
 * submits the phone number and code in a coroutine. On a response code of 0 it saves the user id,
 * the phone number and a login flag in MMKV, posts a login event, opens the first main-activity
 * subclass found in the manifest, and finishes. The timer field is shared by the send flow and
 * onDestroy, so a repeated send or teardown can cancel a running countdown.
 */
package com.fentetix.common.ui.login

import android.content.Intent
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.fentetix.common.base.AhfwBaseActivity
import com.fentetix.common.base.AhfwBaseMainActivity
import com.fentetix.common.constant.Constant
import com.fentetix.common.databinding.ActivityLoginBinding
import com.fentetix.common.event.AppEvent
import com.fentetix.common.event.RxBus
import com.fentetix.common.manager.ConfigManager
import com.fentetix.common.manager.RxLifecycleManager
import com.fentetix.common.manager.UmengClientManager
import com.fentetix.common.model.Login
import com.fentetix.common.model.SmsCode
import com.fentetix.common.net.BaseRequestClient
import com.fentetix.common.net.CallBack
import com.fentetix.common.ui.WebBrowerActivity
import com.fentetix.common.ui.login.vm.LoginViewModel
import com.fentetix.common.utils.JsonUtils
import com.fentetix.common.utils.MmkvUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class LoginActivity : AhfwBaseActivity<ActivityLoginBinding, LoginViewModel>() {

    /**
     * Kept as a field so that a new send cancels the old countdown and onDestroy can stop ticks
     * that would otherwise update views after the screen is gone.
     */
    private var countDownTimer: CountDownTimer? = null // 声明为空
    private var isSendCode = false // 表示验证码是否是发送出去了的状态

    override fun initView() {

        // 获取手机号输入框的文本
        mBinding.getCodeButton.setOnClickListener {
            val phone = mBinding.phoneInput.text.toString().trim()
            // The number needs exactly 11 characters and all must be digits, so a 10-digit number
            // fails the length check and "1380013800a" fails the regex.
            if (phone.length == 11 && phone.matches("\\d+".toRegex())) {
                if (mBinding.cbCheck.isChecked){
                    // 发送验证码逻辑
                    sendVerificationCode(phone)
                    isSendCode=true
                }else{
                    Toast.makeText(this, "未勾选同意隐私协议和用户协议", Toast.LENGTH_SHORT).show()
                }

            } else {
                Toast.makeText(this, "请输入有效的11位手机号", Toast.LENGTH_SHORT).show()
            }
        }

        // Checks run in a fixed order: consent first, then non-empty fields, then the 6-digit
        // format check in performLogin.
        mBinding.loginButton.setOnClickListener {
            // 是否勾选了隐私和用户协议
            if (mBinding.cbCheck.isChecked){
                val phone = mBinding.phoneInput.text.toString().trim()
                val code = mBinding.codeInput.text.toString().trim()

                if (phone.isEmpty() || code.isEmpty()) {
                    showToast("手机号或验证码不能为空")
                    return@setOnClickListener
                }

                performLogin(phone, code)
            }else{
                // 未勾选隐私和用户协议
                showToast("请先勾选隐私协议和用户协议")
            }
        }


        // 点击事件处理
        mBinding.privacyLink.setOnClickListener {
            openPrivacyActivity("privacy_policy")
        }

        mBinding.userLink.setOnClickListener {
            openPrivacyActivity("user_agreement")
        }
    }

    private fun sendVerificationCode(phone: String) {
        // 禁用按钮
        mBinding.getCodeButton.isEnabled = false

        // 启动倒计时
        countDownTimer?.cancel() // 取消之前的倒计时
        // Runs for 60000 ms and ticks about every 1000 ms.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 45300 ms left shows "45s".
                val secondsLeft = millisUntilFinished / 1000
                mBinding.getCodeButton.text = "${secondsLeft}s"
            }

            // Re-enables the button and restores its label once the full minute has elapsed.
            override fun onFinish() {
                mBinding.getCodeButton.isEnabled = true
                mBinding.getCodeButton.text = "获取验证码"
            }
        }.start()

        // The countdown starts before the request and does not depend on the request's outcome.
        sendCode(phone)
    }

    /**
     * Accepts only 6 characters that are all digits, so "12345" or "12a456" shows the format toast
     * and nothing is sent.
     */
    private fun performLogin(phone: String, code: String) {
        // 校验验证码格式
        if (code.length == 6 && code.matches("\\d+".toRegex())) {
            // 提交登录
            submit(phone,code)
        } else {
            Toast.makeText(this, "验证码格式错误", Toast.LENGTH_SHORT).show()
        }
    }

    fun submit(phoneNum: String,code:String) {
        try {
            val appName = Constant.getAppName(this)
            val channel = Constant.getChannel(this)
            val savedOaid = MmkvUtils.getString("OAID", "")
            // The OAID stored in MMKV takes priority, and Umeng is queried only when the stored
            // value is empty.
            val oaid = if (savedOaid.isEmpty()) UmengClientManager.getUMOaid(this).toString() else savedOaid
            // The try/catch around this launch does not see the coroutine's failures; the handler
            // does.
            lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
                // The request is awaited on the IO dispatcher, so the network call stays off the
                // main thread.
                val result =
                    BaseRequestClient.baseServiceApi.loginSubmit(
                        Login(appName, channel, packageName, phoneNum, code,oaid)
                    )
                        .await()
                val resultMap = JsonUtils.jsonToMap(result)
                // Converting to text and then to a Double means both 0 and 0.0 match. A missing
                // code becomes "null", which parses to null, and any non-zero code leaves the
                // screen unchanged.
                val code = resultMap["code"].toString().toDoubleOrNull()
                if (code == 0.0) {
                    // Saving state, starting the activity and finishing all happen on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        val strRes = JsonUtils.getValue(resultMap["res"].toString(), "user_id")
                        // user_id is read as a Double and truncated, so 12345.0 becomes 12345L.
                        val userId = strRes.toString().toDoubleOrNull()?.toLong()
                        //保存登录信息 userId、phoneNum
                        MmkvUtils.setUserId(userId.toString())
                        MmkvUtils.setLoginPhone(phoneNum)
                        MmkvUtils.setLogin(true)
                        // 发送登录广播
                        RxBus.post(AppEvent.LoginEvent(true))
                        // 查找继承AhfwBaseMainActivity的主页面并打开，如果不存在则打开base主页面
                        val mainActivityClass = findMainActivityClass()
                        startActivity(Intent(this@LoginActivity, mainActivityClass))
                        // 移除登录页面
                        finish()
                    }
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 查找当前应用中继承AhfwBaseMainActivity的主页面，如果不存在则返回base主页面
     */
    internal fun findMainActivityClass(): Class<out AhfwBaseMainActivity<*, *>> {
        try {
            // 获取当前应用中所有activity
            val packageInfo =
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            // Reads the activities declared in the manifest, and falls back to the base class when
            // the array is null.
            val activities = packageInfo.activities ?: return AhfwBaseMainActivity::class.java
            // 遍历查找继承于AhfwBaseMainActivity的页面
            for (ai in activities) {
                try {
                    val baseClass = AhfwBaseMainActivity::class.java
                    // Each class is loaded by name, and a class that fails to load is skipped by
                    // the inner catch.
                    val activityClass = Class.forName(ai.name)
                    // The first subclass in manifest order is returned, and the base class itself
                    // is excluded.
                    if (baseClass.isAssignableFrom(activityClass) && activityClass != baseClass) {
                        // 这里直接进行强制类型转换，避免类型检查
                        return activityClass as Class<out AhfwBaseMainActivity<*, *>>
                    }
                } catch (_: Throwable) {
                }
            }
        } catch (_: Throwable) {
        }
        // This return is reached when no subclass is found or when the package lookup throws.
        return AhfwBaseMainActivity::class.java
    }

    override fun initData() {

    }

    /**
     * Builds the SMS request from the channel, the package name, the phone number and an OAID,
     * using the same fallback as submit, and sends it on the IO scheduler with results delivered
     * on the main thread.
     */
    fun sendCode(phoneNum: String) {
        val channel = Constant.getChannel(this)
        val savedOaid = MmkvUtils.getString("OAID", "")
        val oaid = if (savedOaid.isEmpty()) UmengClientManager.getUMOaid(this).toString() else savedOaid
        val code = SmsCode(channel, packageName, phoneNum,oaid)
        RxLifecycleManager.autoDispose(
            BaseRequestClient.baseServiceApi.sendCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), this@LoginActivity
        )
            .subscribe(object : CallBack<String?>() {
                // A successful response needs no handling here, because the countdown was already
                // started.
                override fun onResult(result: String?) {
                }

                // Shows the failure toast and then passes the result back to the base CallBack
                // handling.
                override fun onError(e: String, code: Int): Boolean {
                    showToast("验证码发送失败")
                    return super.onError(e, code)
                }
            })
    }

    /**
     * Sets the isOpenPolicy flag in MMKV before opening the in-app browser. The type string
     * selects which URL ConfigManager supplies.
     */
    fun openPrivacyActivity(type: String){
        MmkvUtils.putBoolean("isOpenPolicy",true)
        val configManager = ConfigManager(this)
        var agreementUrl = ""
        if (type == "privacy_policy") {
            agreementUrl = configManager.getPrivacyPolicyUrl() // 获取隐私协议URL
        } else if (type == "user_agreement") {
            agreementUrl = configManager.getPersonPolicyUrl() // 获取用户协议URL
        }
        val intent = Intent(this@LoginActivity, WebBrowerActivity::class.java)
        intent.putExtra("url", agreementUrl)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that its callbacks cannot touch the binding after the activity is
        // destroyed.
        countDownTimer?.cancel() // 取消倒计时
    }
}
