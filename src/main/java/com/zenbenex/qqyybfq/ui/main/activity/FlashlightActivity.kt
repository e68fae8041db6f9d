/*
 * A screen with one button that toggles the camera torch through CameraManager.setTorchMode on the
 * first listed camera id. isOpen records the state this screen last set successfully. turnOnFlash
 * and turnOffFlash change it only after setTorchMode returns. The click handler reads it after the
 * call to decide whether to swap the button image and show or hide the light image.
 */
package com.zenbenex.qqyybfq.ui.main.activity

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fentetix.common.ad.common.ShowAdCommon
import com.zenbenex.qqyybfq.R
import com.zenbenex.qqyybfq.databinding.ActivityFlashlightBinding
import com.gyf.immersionbar.ImmersionBar

class FlashlightActivity : AppCompatActivity() {
    private val TAG = "FlashlightActivity"
    private lateinit var binding: ActivityFlashlightBinding
    private lateinit var cameraManager: CameraManager
    private var isOpen = false
    /**
     * Stays null when the device lists no cameras. Then both torch calls do nothing, taps have no
     * visible effect and no toast appears.
     */
    private var cameraId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFlashlightBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).barColor(R.color.color_3c3c3c).init()
        initView()
        showAd()
    }

    /**
     * The camera service and id are looked up once here, before any tap can reach the torch calls.
     */
    private fun initView() {
        // Initialize the camera manager
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        
        // Get the camera id
        cameraId = cameraManager.cameraIdList.firstOrNull()
        
        binding.ivBack.setOnClickListener { this.finish() }
        
        binding.acivOpen.setOnClickListener { 
            // The icon changes after the torch call and only when it worked. isOpen flips only
            // when setTorchMode succeeds, so after a failure the next tap tries again.
            if (!isOpen) {
                turnOnFlash()
                if (isOpen) {
                    binding.acivOpen.setBackgroundResource(R.mipmap.ic_sdt_open)
                    binding.ivLight.visibility = View.VISIBLE
                }
            } else {
                turnOffFlash()
                if (!isOpen) {
                    binding.acivOpen.setBackgroundResource(R.mipmap.ic_sdt_close)
                    binding.ivLight.visibility = View.GONE
                }
            }
        }
    }

    /**
     * If setTorchMode throws, for example because the camera is in use, the trace is printed, a
     * short toast is shown and isOpen stays false.
     */
    private fun turnOnFlash() {
        try {
            cameraId?.let { id ->
                cameraManager.setTorchMode(id, true)
                isOpen = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "无法打开手电筒", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A failure here is only printed. isOpen stays true, so the button keeps its open image.
     */
    private fun turnOffFlash() {
        try {
            cameraId?.let { id ->
                cameraManager.setTorchMode(id, false)
                isOpen = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the same "detailOpenInsert" interstitial as the calculator screen.
     */
    private fun showAd() {
        ShowAdCommon.showInteractionAd(this@FlashlightActivity, "detailOpenInsert")
    }
}
