/*
 * Holds the state of a one-to-one call screen as LiveData that the screen observes: a voice-up
 * flag, the headset plug state, a small-window request, the gift panel value and the rotating wait
 * tips. The camera setters pass each change to ChatCallManger, and frontCamera reads its value
 * back from there. A chain started in init adds a dot suffix on each tick and, on every sixth
 * tick, shows a random unshown fee or tip message until none remain. A java.util.Timer drives the
 * countdown.
 */
package com.calridex.audiochat.onevone.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.efeizao.calridex.common.RxSchedulers
import com.calridex.audiochat.onevone.common.ChatCallManger
import io.reactivex.p0.c_2
import io.reactivex.z
import lib.core.util.log.Logger
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class VideoCallViewModel(application: Application) : AndroidViewModel(application) {
    private val voiceUpData = MutableLiveData<Boolean>()
    val voiceUp: LiveData<Boolean>
        get() = voiceUpData

    private val headsetPluginState = MutableLiveData<Boolean>()
    fun getHeadsetPlugin(): LiveData<Boolean> = headsetPluginState
    /**
     * Uses setValue, so it must be called on the main thread, as must the other setters here.
     */
    fun setHeadsetPlugin(pluginIn: Boolean) {
        headsetPluginState.value = pluginIn
    }

    fun setVoiceUp(isVoiceUp: Boolean) {
        voiceUpData.value = isVoiceUp
    }

    var feeMsg: String? = null
    var tips: String? = null
    //是否在后台通话
    var isCallOutOnBackground = false
    private val smallCallViewStateData = MutableLiveData<Boolean>()
    fun getSmallCallViewState(): LiveData<Boolean> {
        return smallCallViewStateData
    }

    fun showSmallCallView() {
        smallCallViewStateData.value = true
    }


    private val giftPanelOpenData = MutableLiveData<Byte>()
    fun getGiftPanelOpen(): LiveData<Byte> {
        return giftPanelOpenData
    }

    fun closeGiftPanel() {
        giftPanelOpenData.value = 0.toByte()
    }

    private var countdownTimer: Timer? = null
    /**
     * Cancels any running countdown first. It then reports the time at once and every 1000 ms on
     * the Timer thread, counting down to zero: an initialTime of 3 gives 3, 2, 1, 0, after which
     * the timer stops itself.
     */
    fun startCountdown(initialTime: Int, countdownListener: (Int) -> Unit) {
        var time = initialTime
        stopCountdown()
        Logger.info("VideoCallViewModel", "开始倒计时")
        countdownTimer = Timer()
        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                countdownListener.invoke(time)
                if (--time<0) {
                    stopCountdown()
                }
            }
        }, 0, 1000)
    }

    fun stopCountdown() {
        Logger.info("VideoCallViewModel", "停止倒计时")
        countdownTimer?.cancel()
        countdownTimer?.purge()
        countdownTimer = null
    }

    private val dots = listOf(".","..","...")
    // 当前显示的提示文字
    private val currentWaitTipsData = MutableLiveData<String>()
    val currentWaitTips: LiveData<String>
        get() = currentWaitTipsData

    private val waitTipsData = MutableLiveData<String>()

    val waitTips: LiveData<String>
        get() = waitTipsData

    // 待显示的提示文字队列
    private val waitingTips by lazy {
        // Built on first read, which happens on the first tick, so feeMsg and tips set after that
        // are never shown; null values are dropped.
        listOfNotNull(feeMsg, tips).toMutableList()
    }

    private var timerDisposable: c_2? = null

    var isCameraEnabled: Boolean = true
        set(value) {
            field = value
            ChatCallManger.getInstance().setCameraEnable(isCameraEnabled)
        }

    var isOtherCameraEnabled: Boolean = true

    init {
        timerDisposable = z.k3(2, 1, TimeUnit.SECONDS)
            .K5(RxSchedulers.background())
            .h4(RxSchedulers.main())
            .d { t ->
                waitTipsData.value = dots[(t % dots.size).toInt()]
                // Includes t = 0, so a tip shows on the first tick; with two tips, t = 0 and t = 6
                // each show one, and t = 12 finds the list empty and clears the handle.
                if (t % 6 == 0L) {
                    // 每6秒播放一次提示
                    if (waitingTips.isNotEmpty()) {
                        val rIndex = Random.nextInt(waitingTips.size)
                        currentWaitTipsData.value = waitingTips.removeAt(rIndex)

                    } else {
                        timerDisposable?.b()
                        timerDisposable = null
                    }
                }
            }
    }
    // Reads the current state from the call manager; writes are pushed to it
    var frontCamera = ChatCallManger.getInstance().isFrontCamera()
        get() = ChatCallManger.getInstance().isFrontCamera()
        set(value) {
            field = value
            ChatCallManger.getInstance().setFrontCamera(field)
        }

    var isPreviewInSmall = true

    var toastMsg = MutableLiveData<String>()

    override fun onCleared() {
        super.onCleared()
        timerDisposable?.h()
        timerDisposable = null
    }

}
