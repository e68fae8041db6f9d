/*
 * Plays two splash ads one after the other in the fragment's two containers, then closes the
 * task's activities. initView builds a SplashManager on the host activity and starts the first ad.
 * Whether that ad finishes, is closed or fails, the second one is shown. The second ad's finish,
 * close or error calls finishAffinity. The loading views are hidden when either ad starts or when
 * the second one fails.
 */
package com.fentetix.common.ui.splash.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fentetix.common.ad.splash.SplashManager
import com.fentetix.common.base.AhfwBaseFragment
import com.fentetix.common.base.AhfwViewModel
import com.fentetix.common.databinding.FragmentSplashAdBinding
import com.fentetix.common.interfaces.AdShowFullCallBack
import com.fentetix.common.utils.MLog

class SplashAdFragment : AhfwBaseFragment<FragmentSplashAdBinding, AhfwViewModel>() {

    private lateinit var splashManager: SplashManager

    override fun initView() {
        // fails fast when the fragment is not attached
        requireContext()
        // The host must be an AppCompatActivity, otherwise this cast throws a ClassCastException.
        splashManager = SplashManager(activity as AppCompatActivity)
        showAd()
    }

    override fun initData() {
    }

    /**
     *展示第一层开屏
     */
    private fun showAd() {
        splashManager.showSplashAd(
            mBinding.adFlFirst,
            "exitSplashFirst",
            object : AdShowFullCallBack {
                override fun onStart() {
                    MLog.i(TAG, "AdFirststart")
                    loadingDismiss()
                }

                override fun onFinish() {
                    MLog.i(TAG, "showFirstAdsuccess")
                    showSecondAd()
                }

                override fun onAdFinish(closeType: Int) {
                    MLog.i(TAG, "firstCloseType:$closeType")
                    showSecondAd()
                }

                // A failed first ad leaves the loading views visible; they are hidden once the
                // second ad starts or fails.
                override fun onError(msg: String) {
                    MLog.i(TAG, "showFirstAdError:$msg")
                    showSecondAd()
                }
            }
        )
    }

    /**
     * 展示第二层开屏
     */
    private fun showSecondAd() {
        splashManager.showSplashAd(
            mBinding.adFlSecond,
            "exitSplashSecond",
            object : AdShowFullCallBack {
                override fun onStart() {
                    MLog.i(TAG, "secondAdstart")
                    loadingDismiss()
                }

                override fun onFinish() {
                    MLog.i(TAG, "showSecondAdsuccess")
                    // Finishes the host activity and those below it in the task that share its
                    // affinity, which ends the splash flow.
                    activity?.finishAffinity()
                }

                override fun onAdFinish(closeType: Int) {
                    MLog.i(TAG, "secondCloseType:$closeType")
                    activity?.finishAffinity()
                }

                override fun onError(msg: String) {
                    MLog.i(TAG, "showSecondAdError:$msg")
                    loadingDismiss()
                    activity?.finishAffinity()
                }
            }
        )
    }

    /**
     * Hides the loader, progress bar and loading text together.
     */
    fun loadingDismiss() {
        mBinding.loading.visibility = View.GONE
        mBinding.progressBar.visibility = View.GONE
        mBinding.loadingText.visibility = View.GONE
    }
}
