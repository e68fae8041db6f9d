/*
 * Samples the microphone as 16-bit mono PCM at 44100 Hz on a background thread and reports a
 * loudness value for each read through onDbUpdate, roughly every 100 ms. startMonitoring creates
 * and starts the AudioRecord and the reader thread, which loops while the volatile isMonitoring
 * flag is set. stopMonitoring clears the flag, stops the recorder, waits for the thread and then
 * releases the recorder. onDbUpdate is called on the reader thread, not the UI thread.
 */
package com.zenbenex.qqyybfq.utils

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlin.math.log10
import kotlin.math.sqrt

class AudioDbMonitor(private val onDbUpdate: (Float) -> Unit) {
    private var audioRecord: AudioRecord? = null
    // Written on the UI thread and read by the reader thread.
    @Volatile
    private var isMonitoring = false
    private var reader: Thread? = null
    private var bufferSize = 0

    // 音频录制参数
    private val sampleRate = 44100
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT

    /**
     * 开始监控麦克风分贝
     */
    fun startMonitoring() {
        // Repeated calls while running return at once, so a second recorder and reader are not
        // created.
        if (isMonitoring) return

        try {
            bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                sampleRate,
                channelConfig,
                audioFormat,
                bufferSize
            )

            audioRecord?.startRecording()
            isMonitoring = true

            // 在后台线程中读取音频数据
            reader = Thread {
                val buffer = ShortArray(bufferSize)
                while (isMonitoring) {
                    val readSize = audioRecord?.read(buffer, 0, bufferSize) ?: 0
                    if (readSize > 0) {
                        val db = calculateDbLevel(buffer, readSize)
                        onDbUpdate(db)
                    }
                    Thread.sleep(100) // 每100ms更新一次
                }
            }.apply { start() }

        } catch (e: Exception) {
            e.printStackTrace()
            // e.g. startRecording without the microphone permission: the recorder is not kept.
            audioRecord?.release()
            audioRecord = null
        }
    }

    /**
     * 停止监控麦克风分贝
     */
    fun stopMonitoring() {
        isMonitoring = false
        try {
            audioRecord?.stop()
            // stop ends a pending read; the recorder is released only after the reader has left it.
            reader?.join()
            audioRecord?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            audioRecord = null
        }
    }

    /**
     * 计算分贝级别
     */
    private fun calculateDbLevel(buffer: ShortArray, readSize: Int): Float {
        var sum = 0.0
        for (i in 0 until readSize) {
            sum += buffer[i] * buffer[i]
        }

        // Silence returns 0 instead of log10(0), which is negative infinity. Example: samples 100
        // and -100 give sum 20000, rms 100 and 20·log10(100) = 40; a full-scale 32767 gives about
        // 90.3.
        if (sum == 0.0) return 0f

        val rms = sqrt(sum / readSize)
        val db = 20 * log10(rms)

        return db.toFloat()
    }
}
