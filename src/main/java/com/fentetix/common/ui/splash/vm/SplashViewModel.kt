/*
 * Runs a ten-second splash countdown on a CountDownTimer and exposes it as two LiveData streams:
 * the remaining time in tenths of a second and a completion flag. startCountdown posts false and
 * starts the timer, and onFinish posts 0 and then true. cancelCountdown stops the timer, and
 * onCleared calls it so no timer outlives the ViewModel.
 */
package com.fentetix.common.ui.splash.vm

import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fentetix.common.base.AhfwViewModel

class SplashViewModel:AhfwViewModel() {
    private var countDownTimer: CountDownTimer? = null
    private val countTime :MutableLiveData<Int> = MutableLiveData<Int>()
    private val _isCountdownFinished = MutableLiveData<Boolean>()
    val countdownTime: LiveData<Int> get() = countTime

    val isCountdownFinished: LiveData<Boolean> get() = _isCountdownFinished
    // 开始倒计时
    fun startCountdown() {
        // 重置完成状态
        _isCountdownFinished.postValue(false)

        // 启动倒计时
        startTimer(10*1000)

    }
    private fun startTimer(duration: Long) {
        countDownTimer = object : CountDownTimer(duration, 100) { // 每100ms触发一次
            override fun onTick(millisUntilFinished: Long) {
                // Ticks come every 100 ms, so dividing by 100 gives tenths left; for example, 9950
                // ms posts 99.
                countTime.postValue(((millisUntilFinished / 100).toInt()))
            }

            override fun onFinish() {
                Log.d("Splash", "time_finish")

                countTime.postValue(0)

                _isCountdownFinished.postValue(true)
            }
        }.start()
    }
    // 重新开始倒计时
    fun restartCountdown() {
        cancelCountdown()
        countTime.postValue(0)
        startCountdown()
    }

    // 取消倒计时
    fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onCleared() {
        super.onCleared()
        cancelCountdown()
    }
}
