/*
 * Runs the splash screen: it records whether a proxy is active, asks for privacy-policy consent on
 * first run, then fetches the OAID and device check before starting a countdown that shows one or
 * two stacked splash ads and finally opens the main screen. The countdown in SplashViewModel
 * drives both the progress value and the timing of the second ad, while ad callbacks cancel,
 * restart or skip it. Every path out ends in jumpMain, which lets navigation happen once.
 * Subclasses supply the inner layout, progressNum and jumpMainIntent.
 */
package com.fentetix.common.ui.splash

import android.content.Intent
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.lifecycle.ViewModel
import com.fentetix.common.R
import com.fentetix.common.ad.common.InitCallback
import com.fentetix.common.ad.common.InitConfig
import com.fentetix.common.ad.splash.SplashManager
import com.fentetix.common.base.AhfwBaseActivity
import com.fentetix.common.constant.Constant
import com.fentetix.common.databinding.AnfwActivitySplashBinding
import com.fentetix.common.databinding.UiActivityPrivacyPolicyDialogBinding
import com.fentetix.common.factory.AdLogEvent
import com.fentetix.common.factory.DevicesCallBack
import com.fentetix.common.interfaces.AdShowFullCallBack
import com.fentetix.common.manager.UmengClientManager
import com.fentetix.common.model.AdItem
import com.fentetix.common.ui.WebBrowerActivity
import com.fentetix.common.ui.splash.vm.SplashViewModel
import com.fentetix.common.utils.ImmersionBarUtils
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils
import com.fentetix.common.utils.ProxyCheckUtils
import com.fentetix.common.utils.SecureUtil
import kotlinx.coroutines.launch

open class AhfwSplashActivity<VB : ViewBinding, VM : ViewModel> :AhfwBaseActivity<VB,VM>() {

    open val TAG = "AhfwSplashActivity"
    private lateinit var splashManager: SplashManager
    val mSplashViewModel: SplashViewModel by lazy { SplashViewModel() }
    lateinit var mBindingSplash: AnfwActivitySplashBinding
    /**
     * Set by the first jumpMain call so that later triggers (countdown end, ad close, init
     * failure) don't open the main screen again.
     */
    private var isJumpMain = false
    private var isOpenPolicy = false
    private var backTo = false
    /**
     * Becomes true once the first-layer ad starts; only then does the countdown reaching 90 show
     * the second-layer ad.
     */
    private var isSecondStart = false
    private lateinit var dialog: AlertDialog
    lateinit var dialogBinding: UiActivityPrivacyPolicyDialogBinding
    /**
     * Read from storage after ad init and sent with the start event; 0 when nothing is stored.
     */
    private var isBlack = 0
    private var isShowAllAd = false
    private var isShowFirstAd = false
    private var isShowSecondAd = false

    /**
     * Nests the subclass's own binding root inside childFrameLayout of the splash layout, so the
     * ad containers and the device-id text come from the splash layout while the subclass content
     * sits within it. splashManager must exist before any showAd call.
     */
    override fun beforeCreateView(): Boolean {
        super.beforeCreateView()
        ImmersionBarUtils.setupImmersionBar(this,false)
        splashManager = SplashManager(this)
        mBindingSplash = AnfwActivitySplashBinding.inflate(layoutInflater)
        mBindingSplash.childFrameLayout.addView(mBinding.root)
        setContentView(mBindingSplash.root)
        return true
    }
    override fun initData() {

    }

    /**
     * When ads are off it goes straight to jumpMainIntent, skipping jumpMain's guard and the
     * device-id display. Otherwise consent gates initOaid, which the dialog's agree button starts
     * instead.
     */
    override fun initView() {
        checkVpn()
        if (!Constant.isOpenAd){
            jumpMainIntent()
            return
        }else if (!checkIfPrivacyPolicyAccepted()) {
            showPrivacyPolicyDialog()
        } else {
            initOaid()
        }
        showDevice()
    }

    /**
     * Stores the proxy result under "isOpenVpn" on every launch, overwriting the previous value.
     */
    private fun checkVpn(){
        val result = ProxyCheckUtils.get(this).isProxyEnvironment(this)
        if (result.isProxy) {
            Log.e(TAG, "代理环境！原因：${result.reasons.joinToString()}")
            MmkvUtils.putBoolean("isOpenVpn",true)
        } else {
            Log.d(TAG, "无代理，安全")
            MmkvUtils.putBoolean("isOpenVpn",false)
        }
    }

    /**
     * The dialog can't be dismissed by back or outside touch: agree saves consent and continues
     * the start-up chain, while disagree closes the whole task.
     */
    private fun showPrivacyPolicyDialog() {
        val builder = AlertDialog.Builder(this)
        dialogBinding = UiActivityPrivacyPolicyDialogBinding.inflate(layoutInflater)
        initPrivacyLink()
        builder.setView(dialogBinding.root)
        dialog = builder.create()
        dialogBinding.dialogAgree.setOnClickListener {
            markPrivacyPolicyAsAccepted()
            dialog.dismiss()
        }
        dialogBinding.dialogDisagree.setOnClickListener {
            finishAffinity()
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        val window = dialog.window
        // Attributes are changed after show(); width is 80% of the display, e.g. 1080 px wide
        // gives 864 px.
        window?.let {
            val display = windowManager.defaultDisplay
            val params = it.attributes
            params.width = (display.width * 0.8).toInt()
            it.attributes = params
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.decorView.background = ContextCompat.getDrawable(this, R.drawable.feature_privacy_dialog_bg)
        }
    }

    /**
     * Turns each Annotation in the string resource whose value is "user_agreement" or
     * "privacy_policy" into a clickable span over the same range; other annotations stay plain
     * text.
     */
    private fun initPrivacyLink(){
        // 设置协议文本点击事件
        val spannableString = SpannableStringBuilder(getText(R.string.privacy_policy_text))
        val annotations = spannableString.getSpans(0, spannableString.length, Annotation::class.java)
        annotations.forEach {
            if(it.value == "user_agreement" || it.value == "privacy_policy") {
                val start = spannableString.getSpanStart(it)
                val end = spannableString.getSpanEnd(it)
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (it.value == "privacy_policy") {
                            MLog.d(TAG,"打开隐私政策")
                            openPrivacyActivity("privacy_policy")
                        } else if (it.value == "user_agreement") {
                            MLog.d(TAG,"打开服务协议")
                            openPrivacyActivity("user_agreement")
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(this@AhfwSplashActivity.application, R.color.feature_main)
                        ds.isUnderlineText = false
                    }
                }

                spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        dialogBinding.dialogText.text = spannableString
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        dialogBinding.dialogText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Storing "1" is what checkIfPrivacyPolicyAccepted later tests; the Umeng client is
     * initialised only after consent and before initOaid.
     */
    private fun markPrivacyPolicyAsAccepted() {
        isOpenPolicy = MmkvUtils.getBoolean("isOpenPolicy",false)
        MmkvUtils.putString("isPrivacyPolicyAccepted","1")
        UmengClientManager.init(this,Constant.getChannel(this))
        initOaid()
    }

    /**
     * Any type other than the two known ones opens the browser with an empty URL.
     */
    fun openPrivacyActivity(type: String){
        MmkvUtils.putBoolean("isOpenPolicy",true)
        var mUrl: String?
        when (type) {
            "privacy_policy" -> {
                mUrl = Constant.getPrivacyPolicyUrl(this)
            }
            "user_agreement" -> {
                 mUrl = Constant.getPersonPolicyUrl(this);
            }
            else -> {
                mUrl = "";
            }
        }
        val intent =  Intent(this, WebBrowerActivity::class.java);
        intent.putExtra("url",mUrl);
        startActivity(intent);
    }

    /**
     * The rest of start-up runs only after the OAID callback: it stores the id, then within
     * lifecycleScope runs the blacklist check and initConfig in that order.
     */
    private fun initOaid(){
        UmengClientManager.getOAID { oaid->
            MmkvUtils.putString("OAID",oaid)
            lifecycleScope.launch {
                val secureUtil = SecureUtil(this@AhfwSplashActivity)
                secureUtil.checkBlack()
                initConfig()
            }
        }
    }

    /**
     * Observers are registered before startCountdown so that no countdown value is missed.
     */
    fun initConfig(){
        progressNum(0)
        mSplashViewModel.countdownTime.observe(this, Observer { timeLeft ->
            MLog.d(TAG,"time:"+ timeLeft)
            // Progress rises as time falls, e.g. timeLeft 90 gives progress 10.
            progressNum(100-timeLeft)
            if(isSecondStart && timeLeft == 90){
                showSecondSplash()
            }
        })
        initSplashConfig()
        backTo = intent.getBooleanExtra("backTo", false)
        // A "backTo" launch skips SDK initialisation and decides from the flags already in
        // storage.
        if(backTo){
            if (isShowAllAd && (isShowFirstAd || isShowSecondAd)){
                showAd("first")
            } else{
                skipCountDown()
            }
        }else{
            initAdConfig()
        }
        // Even when the countdown ends, navigation waits for stored consent.
        mSplashViewModel.isCountdownFinished.observe(this) { isFinished ->
            if (isFinished == true && checkIfPrivacyPolicyAccepted()) {
                jumpMain()
            }
        }
        mSplashViewModel.startCountdown()
    }

    /**
     * Flags are read again inside onFinish so the decision uses whatever is stored once
     * initialisation completes.
     */
    private fun initAdConfig(){
        InitConfig(this).startApp(applicationContext, object : InitCallback {
            override fun onFinish(code: Int) {
                initSplashConfig()
                isBlack = MmkvUtils.getInt("isBlack",0)
                MLog.d(TAG,"isShowAllAd:"+ isShowAllAd)
                MLog.d(TAG,"isShowFirstAd:"+ isShowFirstAd)
                MLog.d(TAG,"isShowSecondAd:"+ isShowSecondAd)
                startEvent()
                when (code) {
                    // Only code 1 may show an ad; code 2 always skips straight to the main screen.
                    1,2 -> {
                        MLog.d(TAG,code.toString() + "初始化成功")
                        if(code ==1 && isShowAllAd && (isShowFirstAd || isShowSecondAd)){
                            showAd("first")
                        } else{
                            skipCountDown()
                        }
                    }
                    3 -> {
                        MLog.d(TAG,"初始化失败")
                        showToast("初始化失败，请连接网络")
                        jumpMain()
                    }
                }
            }
            // On error only the start event is sent; leaving the splash then depends on the
            // countdown finishing.
            override fun onError(result: Boolean) {
                startEvent()
            }
        })
    }

    private fun startEvent(){
        // On success the returned device id is stored and shown, replacing the one displayed at
        // start-up.
        AdLogEvent(application).startSubmit("start","","0","0","0",isBlack,object : DevicesCallBack{
            override fun onSuccess(deviceId: String) {
                MLog.d(TAG,"deviceId:"+deviceId)
                MmkvUtils.setDeviceId(deviceId)
                showDevice()
            }
            override fun onError(result: String) {
                MLog.d(TAG,"event_error:"+ result)
            }
        })
    }

    open fun progressNum(progress:Int){}

    fun showDevice() {
        mBindingSplash.tvDeviceId.text = MmkvUtils.getDeviceId()
    }

    /**
     * Only the exact stored value "1" counts as accepted.
     */
    fun checkIfPrivacyPolicyAccepted(): Boolean {
        val isPrivacyPolicyAccepted = MmkvUtils.getString("isPrivacyPolicyAccepted")
        return isPrivacyPolicyAccepted.toString().equals("1")
    }

    /**
     * A missing ad item leaves its flag unchanged, and any exception is only printed, so the flags
     * keep their earlier values.
     */
    private fun initSplashConfig(){
        try {
            isShowAllAd = MmkvUtils.getBoolean("isShowAllAd")
            val splashFirstAd = MmkvUtils.getObject("splashFirst",AdItem::class.java) // 第一层级广告
            val splashSecondAd = MmkvUtils.getObject("splashSecond",AdItem::class.java) // 第二层级广告
            MLog.d(TAG,"splashFirstAd"+ splashFirstAd)
            MLog.d(TAG,"splashSecondAd"+ splashSecondAd)
            splashFirstAd?.let { isShowFirstAd = it.status }
            splashSecondAd?.let { isShowSecondAd = it.status }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun showSecondSplash(){
        MLog.d(TAG,"showSecondSplash")
        showAd("second")
    }

    /**
     * Only "first" and "second" are handled; each loads into its own frame layout with the
     * matching storage key.
     */
    private fun showAd(type:String){
        if (type == "first"){
            splashManager.showSplashAd(mBindingSplash.firstFrameLayout, "splashFirst", object : AdShowFullCallBack {
                // Stopping the countdown here keeps it from sending the user to the main screen
                // while the first ad is on screen.
                override fun onStart() {
                    MLog.d(TAG,"Adstart")
                    isSecondStart = true
                    mSplashViewModel.cancelCountdown()
                }
                override fun onFinish() {
                    MLog.d(TAG,"showAdsuccess")
                }
                // If a second-layer ad is enabled, the countdown restarts and the observer shows
                // that ad when timeLeft reaches 90; otherwise the splash ends at once.
                override fun onAdFinish(clostType: Int) {
                    MLog.d(TAG,"clostType:"+clostType)
                    var splashSecondAd = MmkvUtils.getObject("splashSecond", AdItem::class.java)
                    if(splashSecondAd != null){
                        if(splashSecondAd.status){
                            mSplashViewModel.restartCountdown()
                        }else{
                            skipCountDown()
                        }
                    }else{
                        skipCountDown()
                    }
                }
                override fun onError(errorString: String) {
                    MLog.d(TAG,"showAdError:"+ errorString)
                    // On failure this goes by the separate "isShowSplashSecondAd" flag, not by the
                    // second item's status.
                    if(MmkvUtils.getBoolean("isShowSplashSecondAd")){
                        showSecondSplash()
                    }else{
                        skipCountDown()
                    }
                }
            })
        }else if(type == "second"){
            splashManager.showSplashAd(mBindingSplash.secondFrameLayout, "splashSecond", object : AdShowFullCallBack {
                override fun onStart() {
                    MLog.d(TAG,"seAdstart")
                }
                override fun onFinish() {
                    MLog.d(TAG,"showAdsuccess")
                }
                override fun onAdFinish(clostType: Int) {
                    MLog.d(TAG,"seCloseType:"+clostType)
                    skipCountDown()
                }
                // A second-ad error only logs, so leaving the splash then depends on the
                // countdown.
                override fun onError(errorString: String) {
                    MLog.d(TAG,"showAdError:"+ errorString)
                }
            })
        }
    }

    /**
     * The countdown is cancelled first so it can't fire a second jump after this one.
     */
    private fun skipCountDown(){
        mSplashViewModel.cancelCountdown()
        jumpMain()
    }

    private fun jumpMain() {
        if (!isJumpMain) {
            isJumpMain = true
            jumpMainIntent()
        }
    }

    /**
     * Empty here; subclasses start the main screen.
     */
    open fun jumpMainIntent(){
    }
}
