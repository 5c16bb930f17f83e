/*
 * Records audio into a caller-chosen file through an IdealRecorder configured once at construction
 * for mono 16-bit PCM, and reports the saved file and its length through onCompleted.
 * startRecording remembers the file before handing its path over. finishRecording and
 * cancelRecording both call x() and differ only in whether that file is deleted. Only the callback
 * b invokes onCompleted.
 */
package com.gj.rong.message

import android.app.Application
import android.media.AudioFormat
import com.efeizao.calridex.common.AudioUtils
import com.gj.rong.model.RecordResult
import java.io.File
import lib.core.util.log.LogUtils
import tech.oom.idealrecorder.IdealRecorder
import tech.oom.idealrecorder.d_2

/**
 * onCompleted may be null, in which case a saved recording is logged but not reported.
 */
class VoiceRecorder(
    application: Application,
    val onCompleted: ((RecordResult) -> Unit)?
) {
    companion object {
        private const val TAG = "VoiceRecorder"
    }

    private val recordApi: IdealRecorder = IdealRecorder.k().apply {
        l(application)
        r(IdealRecorder.b_2().g(AudioFormat.CHANNEL_IN_MONO).h(8000).e(AudioFormat.ENCODING_PCM_16BIT))
        q(30000)
        t(object : d_2() {
            override fun a(errorMsg: String?) {
                LogUtils.d(TAG, "onFileSaveFailed() called with: error = $errorMsg", true)
                super.a(errorMsg)
            }

            override fun b(fileUri: String?) {
                LogUtils.d(TAG, "onFileSaveSuccess() called with: fileUri = $fileUri", true)
                if (fileUri != null) {
                    val file = File(fileUri)
                    // A path that is missing or names a directory is only logged, and onCompleted
                    // is not called.
                    if (file.exists() && file.isFile) {
                        // duration in milliseconds, reported in whole seconds
                        val voiceLength = AudioUtils.getDuration(file) / 1000
                        LogUtils.c(TAG, "onFileSaveSuccess() called $voiceLength")
                        onCompleted?.invoke(RecordResult(voiceLength, file))
                    } else {
                        LogUtils.f(TAG, "onFileSaveSuccess() file does not exist", true)
                    }
                }
                super.b(fileUri)
            }

            override fun e(errorCode: Int, errorMsg: String?) {
                LogUtils.d(TAG, "onRecordError() called with: code = $errorCode, errorMsg = $errorMsg", true)
                super.e(errorCode, errorMsg)
            }

            override fun f(arr: ByteArray?) {
                LogUtils.c(TAG, "onRecordedAllData() called with: arr = $arr")
                super.f(arr)
            }

            override fun g() {
                LogUtils.d(TAG, "onStartRecording() called", true)
                super.g()
            }

            override fun h() {
                LogUtils.d(TAG, "onStopRecording() called", true)
                super.h()
            }
        })
    }

    private var outputFile: File? = null

    fun cancelRecording() {
        LogUtils.c(TAG, "cancel() called")
        recordApi.x()
        // The delete result is ignored, and a second cancel sees null here and deletes nothing.
        outputFile?.delete()
        outputFile = null
    }

    /**
     * Forgets outputFile, so a cancelRecording after finishing keeps the finished file.
     */
    fun finishRecording() {
        LogUtils.c(TAG, "complete() called")
        recordApi.x()
        outputFile = null
    }

    fun clearListener() {
        // Passes null to the same t call that installed the callback object at construction.
        recordApi.t(null)
    }

    fun startRecording(file: File) {
        LogUtils.d(TAG, "start() called with: file = $file", true)
        // A bare file name has no parent, so this comparison is false and no directories are made.
        if (file.parentFile?.exists() == false) {
            file.parentFile?.mkdirs()
        }
        // Stored before recording begins so that a cancel issued right after still finds the file
        // to delete.
        this.outputFile = file
        recordApi.s(file.absolutePath)
        recordApi.w()
    }

}
