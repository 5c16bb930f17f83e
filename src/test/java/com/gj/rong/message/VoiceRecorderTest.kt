/*
 * Checks VoiceRecorder's finish and cancel paths. record starts a file under the cache dir and
 * advances Robolectric's main looper, and SystemClock with it, by the given seconds; idle then
 * runs the callbacks posted to the main looper.
 */
package com.gj.rong.message

import android.os.Looper
import com.gj.rong.model.RecordResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VoiceRecorderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val results = mutableListOf<RecordResult>()
    private val recorder = VoiceRecorder(app) { results.add(it) }
    private val looper = shadowOf(Looper.getMainLooper())

    private fun record(name: String, seconds: Long): File {
        val file = File(app.cacheDir, "voice/$name.wav")
        recorder.startRecording(file)
        looper.idleFor(seconds, TimeUnit.SECONDS)
        return file
    }

    @Test
    fun finishDeliversWholeSecondsAndKeepsTheFileOnALaterCancel() {
        val file = record("done", 3)
        // 3.4 s in all is reported as a duration of 3, in whole seconds.
        looper.idleFor(400, TimeUnit.MILLISECONDS)
        recorder.finishRecording()
        looper.idle()
        assertEquals(3L, results.single().duration)
        assertEquals(file, results.single().file)
        // A cancel after a finish leaves the finished file in place.
        recorder.cancelRecording()
        looper.idle()
        assertTrue(file.isFile)
    }

    @Test
    fun cancelDeletesTheFileAndDeliversNothing() {
        val file = record("dropped", 2)
        // Cancelling mid-recording removes the file and sends no result.
        recorder.cancelRecording()
        looper.idle()
        assertFalse(file.exists())
        assertTrue(results.isEmpty())
    }
}
