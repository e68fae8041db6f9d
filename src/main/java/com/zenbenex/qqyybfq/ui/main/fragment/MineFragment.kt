/*
 * Shows the settings page. initView writes the current cache size and the device id into the
 * binding, then routes every row's click to the single onClick, which dispatches on the view id.
 * Policy rows go through openUrl, which records a flag in MMKV before opening the web page. Other
 * rows start their activities directly, and clearing the cache re-reads the size shown. Screens
 * started through activityResultLauncher call ShowAdCommon.showInteractionAd whenever they return,
 * whatever their result.
 */
package com.zenbenex.qqyybfq.ui.main.fragment

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.fentetix.common.ad.common.ShowAdCommon
import com.fentetix.common.base.AhfwBaseFragment
import com.fentetix.common.base.AhfwViewModel
import com.fentetix.common.ext.showToast
import com.fentetix.common.manager.ConfigManager
import com.fentetix.common.manager.DataCleanManager
import com.fentetix.common.ui.WebBrowerActivity
import com.fentetix.common.ui.mine.AboutUsActivity
import com.fentetix.common.ui.mine.ConnectUsActivity
import com.fentetix.common.ui.mine.FeedbackActivity
import com.fentetix.common.utils.MmkvUtils
import com.zenbenex.qqyybfq.R
import com.zenbenex.qqyybfq.databinding.FeatureFragmentMineBinding
import com.zenbenex.qqyybfq.ui.main.activity.CollectionActivity
import com.zenbenex.qqyybfq.ui.main.activity.DownloadManagerActivity
import com.zenbenex.qqyybfq.ui.main.activity.PlayHistoryActivity

class MineFragment : AhfwBaseFragment<FeatureFragmentMineBinding, AhfwViewModel>(), View.OnClickListener {

    private var phoneStr: String = ""

    private var isLogin = false

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // initView and clearCache are the only places shown that write this label.
        val totalCacheSize = DataCleanManager.getTotalCacheSize(context)
        mBinding.tvCacheSize.text = totalCacheSize
        val localDeviceId = MmkvUtils.getDeviceId()
        mBinding.tvDeviceId.text = localDeviceId
        // Listeners are attached after the labels are filled in.
        initListen()
    }

    /**
     * 初始化监听
     */
    fun initListen() {
        // All rows share this fragment as their listener, so a new row needs both a call here and
        // a branch in onClick.
        mBinding.tvCheckUpdate.setOnClickListener(this)
        mBinding.tvClearCache.setOnClickListener(this)
        mBinding.tvPrivateZC.setOnClickListener(this)
        mBinding.tvUserXY.setOnClickListener(this)
        mBinding.tvAboutUs.setOnClickListener(this)
        mBinding.actvFeedback.setOnClickListener(this)
        mBinding.rlActvConnectUs.setOnClickListener(this)
        mBinding.tvPrivateZX.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch. Ids not listed here are ignored.
        when (v?.id) {
            R.id.tvCheckUpdate -> {
                // Fixed message; no version lookup is made.
                Toast.makeText(context,"已是最新版本",Toast.LENGTH_SHORT).show()
            }
            R.id.tvClearCache -> {
                clearCache()
            }
            // Both privacy rows open the same privacy policy address.
            R.id.tvPrivateZC, R.id.tvPrivateZX -> {
                openPrivateZC()
            }
            R.id.tvUserXY -> {
                openUserXY()
            }
            R.id.tvAboutUs -> {
                openAboutUs()
            }
            R.id.actvFeedback -> {
                openFeedback()
            }
            R.id.rlActvConnectUs -> {
                openConnectUs()
            }
        }
    }

    private fun openDownloadManager() {
        val intent = Intent(context, DownloadManagerActivity::class.java)
        // Launched through activityResultLauncher rather than startActivity, so returning from it
        // runs the result callback below.
        activityResultLauncher.launch(intent)
    }

    private fun openPlayHistory() {
        val intent = Intent(context, PlayHistoryActivity::class.java)
        activityResultLauncher.launch(intent)
    }

    private fun openCollection() {
        val intent = Intent(context, CollectionActivity::class.java)
        activityResultLauncher.launch(intent)
    }

    private fun openFeedback() {
        startActivity(Intent(context, FeedbackActivity::class.java))
    }

    private fun openAboutUs() {
        startActivity(Intent(context, AboutUsActivity::class.java))
    }

    private fun openUserXY() {
        // If the fragment has no context, the tap does nothing.
        context?.let {
            val openUrl = ConfigManager(it).getPersonPolicyUrl(true)
            openUrl(openUrl)
        }
    }

    private fun openPrivateZC() {
        context?.let {
            val openUrl = ConfigManager(it).getPrivacyPolicyUrl(true)
            openUrl(openUrl)
        }
    }

    private fun openConnectUs() {
        startActivity(Intent(context, ConnectUsActivity::class.java))
    }

    private fun openUrl(url: String) {
        // Written before the browser starts; SplashActivity.testNet reads this key and sends flag
        // "1" to getAppInfo once it is true.
        MmkvUtils.putBoolean("isOpenPolicy",true)
        val intent = Intent(context, WebBrowerActivity::class.java)
        // The address is passed to WebBrowerActivity in the extra named "url".
        intent.putExtra("url", url)
        startActivity(intent)
    }

    private fun clearCache() {
        // If clearing fails no message is shown, but the size is still re-read below, so the label
        // shows what remains.
        val helperSuccess = DataCleanManager.clearAllCache(context)
        if (helperSuccess) {
            showToast("清理成功")
        }
        val totalCacheSize = DataCleanManager.getTotalCacheSize(context)
        mBinding.tvCacheSize.text = totalCacheSize
    }

    override fun initData() {

    }

    /**
     * Initialised as a property so it is registered while the fragment is being created, before it
     * starts, as registerForActivityResult requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
            }
            // Runs on every return, whether the result code is RESULT_OK or not.
            ShowAdCommon.showInteractionAd(activity as AppCompatActivity, "detailBackInsert")
        }
}
