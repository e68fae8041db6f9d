/*
 * Fills in the hooks of the base AhfwSplashActivity. progressNum writes each value to the progress
 * bar. jumpMainIntent runs the base behaviour, then opens MainActivity and finishes the splash.
 * testNet requests app info for this package and logs the reply. testDialog shows a BindDialog
 * inflated from the privacy policy layout.
 */
package com.zenbenex.qqyybfq.ui.splash

import android.content.Intent

import com.fentetix.common.constant.Constant
import com.fentetix.common.dialog.BindDialog
import com.fentetix.common.manager.RxLifecycleManager
import com.fentetix.common.model.AppInfoBean
import com.fentetix.common.net.CallBack
import com.fentetix.common.ui.splash.AhfwSplashActivity
import com.fentetix.common.ui.splash.vm.SplashViewModel
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils
import com.zenbenex.qqyybfq.databinding.ActivitySplashBinding
import com.fentetix.common.databinding.UiActivityPrivacyPolicyDialogBinding
import com.zenbenex.qqyybfq.net.RequestClient
import com.zenbenex.qqyybfq.ui.main.activity.MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashActivity : AhfwSplashActivity<ActivitySplashBinding, SplashViewModel>() {

    override val TAG = "SplashActivity"

    override fun initView() {
        super.initView()
    }

    fun testNet(){

        val packageName = Constant.getPackageName(this)
        val channel = Constant.getChannel(this)
        val versionName = Constant.getVersionName(this)
        // flag is "1" when a policy page was opened through MineFragment.openUrl or the stored
        // isBlack value equals 1, and "0" otherwise.
        val flag =
            if (MmkvUtils.getBoolean("isOpenPolicy", false)
                || MmkvUtils.getInt("isBlack") == 1
            ) "1" else "0"

        // The request runs on the io scheduler and delivers its result on the main thread. It is
        // passed together with this activity to RxLifecycleManager.autoDispose.
        RxLifecycleManager.autoDispose(
            RequestClient.baseServiceApi.getAppInfo(packageName, channel, versionName, flag)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), this
        ).subscribe(object : CallBack<AppInfoBean?>() {
            // The nullable result is only logged.
            override fun onResult(result: AppInfoBean?) {
                MLog.d(TAG, "getAppInfo: $result")
            }
        })


    }

    fun testDialog(){
        BindDialog(UiActivityPrivacyPolicyDialogBinding::class.java).apply {
            setAction { dialog ->
                dialogAgree.run {
                }
            }
        }.show(this)
    }

    override fun progressNum(num: Int) {
        // Assigns num directly, so the progress bar's own maximum bounds the range shown.
        mBinding.progressBar.progress = num
    }

    override fun initData() {
    }

    override fun jumpMainIntent() {
        // The base call runs first. finish afterwards removes the splash from the back stack, so
        // Back from MainActivity does not return here.
        super.jumpMainIntent()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
