// Stand-in for the IdealRecorder WAV recorder library. There is no microphone here: it records
// silence for as long as it runs and writes it as a WAV file when it stops.
package tech.oom.idealrecorder

import android.content.Context
import android.media.AudioFormat
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

open class d_2 {
    open fun a(errorMsg: String?) {}

    open fun b(fileUri: String?) {}

    open fun e(errorCode: Int, errorMsg: String?) {}

    open fun f(arr: ByteArray?) {}

    open fun g() {}

    open fun h() {}
}

class IdealRecorder private constructor() {
    class b_2 {
        var channelConfig = AudioFormat.CHANNEL_IN_MONO
        var sampleRate = 16000
        var audioFormat = AudioFormat.ENCODING_PCM_16BIT

        fun g(channelConfig: Int) = apply { this.channelConfig = channelConfig }

        fun h(sampleRate: Int) = apply { this.sampleRate = sampleRate }

        fun e(audioFormat: Int) = apply { this.audioFormat = audioFormat }
    }

    companion object {
        private val instance = IdealRecorder()

        fun k() = instance
    }

    private val main = Handler(Looper.getMainLooper())
    private val stop = Runnable { x() }
    private var config = b_2()
    private var maxMillis = 60000L
    private var listener: d_2? = null
    private var path: String? = null
    private var startedAt = -1L

    fun l(context: Context) = this

    fun r(config: b_2) {
        this.config = config
    }

    fun q(maxMillis: Long) {
        this.maxMillis = maxMillis
    }

    fun t(listener: d_2?) {
        this.listener = listener
    }

    fun s(path: String) {
        this.path = path
    }

    fun w() {
        startedAt = SystemClock.elapsedRealtime()
        main.post { listener?.g() }
        main.postDelayed(stop, maxMillis)
    }

    fun x() {
        if (startedAt < 0) return
        main.removeCallbacks(stop)
        val millis = minOf(SystemClock.elapsedRealtime() - startedAt, maxMillis)
        startedAt = -1
        val channels = if (config.channelConfig == AudioFormat.CHANNEL_IN_MONO) 1 else 2
        val sampleBytes = if (config.audioFormat == AudioFormat.ENCODING_PCM_8BIT) 1 else 2
        val byteRate = config.sampleRate * channels * sampleBytes
        val pcm = ByteArray((millis * byteRate / 1000).toInt() / sampleBytes * sampleBytes)
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(channels.toShort()).putInt(config.sampleRate).putInt(byteRate)
            .putShort((channels * sampleBytes).toShort()).putShort((8 * sampleBytes).toShort())
            .put("data".toByteArray()).putInt(pcm.size).array()
        val target = path
        val error = try {
            File(target!!).writeBytes(header + pcm)
            null
        } catch (e: IOException) {
            e.toString()
        }
        main.post { listener?.h() }
        main.post { listener?.f(pcm) }
        main.post { if (error == null) listener?.b(target) else listener?.a(error) }
    }
}
