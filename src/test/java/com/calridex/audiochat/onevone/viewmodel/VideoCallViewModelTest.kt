/*
 * Tests VideoCallViewModel's countdown, wait tips and camera flags under Robolectric. Computation
 * work runs on a TestScheduler that tick moves forward, io work runs inline, and tick also drains
 * the main looper so results posted there reach observers.
 */
package com.calridex.audiochat.onevone.viewmodel

import android.os.Looper
import com.calridex.audiochat.onevone.common.ChatCallManger
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoCallViewModelTest {
    private val clock = TestScheduler()

    @Before
    fun driveTime() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    /**
     * RxJavaPlugins is global, so resetting after each test hands the real schedulers back to
     * later tests.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    private fun viewModel() = VideoCallViewModel(RuntimeEnvironment.getApplication())

    private fun tick(seconds: Long) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun countdownCallsDownToZeroAndReplacesTheEarlierOne() {
        val model = viewModel()
        val earlier = CopyOnWriteArrayList<Int>()
        model.startCountdown(5) { earlier.add(it) }
        val calls = CopyOnWriteArrayList<Int>()
        val done = CountDownLatch(4)
        // The second countdown replaces the first; its calls must be 3, 2, 1, 0 in order, and the
        // first may make at most one call before it is replaced.
        model.startCountdown(3) { calls.add(it); done.countDown() }
        // The ten-second cap fails the test instead of hanging it; the sleep afterwards shows that
        // no call follows 0.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        Thread.sleep(1500)
        assertEquals(listOf(3, 2, 1, 0), calls)
        assertTrue(earlier.size <= 1)
    }

    @Test
    fun waitTipsShowEachTipOnceThenStop() {
        val model = viewModel()
        model.feeMsg = "fee"
        model.tips = "tip"
        val shown = mutableListOf<String>()
        val dots = mutableListOf<String>()
        model.currentWaitTips.observeForever { shown.add(it) }
        model.waitTips.observeForever { dots.add(it) }
        // Timeline: one tip by 2 s, still one at 7 s, both by 8 s, and no more by 28 s; their
        // order is not checked.
        tick(2)
        assertEquals(1, shown.size)
        tick(5)
        assertEquals(1, shown.size)
        tick(1)
        assertEquals(setOf("fee", "tip"), shown.toSet())
        tick(20)
        assertEquals(2, shown.size)
        // Thirteen dots cycling from one to three and ending on ".", so the dots stop as well.
        assertEquals((0..12).map { listOf(".", "..", "...")[it % 3] }, dots)
    }

    @Test
    fun waitTipsStopAtTheFirstTickWithoutTips() {
        val dots = mutableListOf<String>()
        viewModel().waitTips.observeForever { dots.add(it) }
        // Without tips, the dots stop after the first one, even twelve seconds on.
        tick(12)
        assertEquals(listOf("."), dots)
    }

    @Test
    fun cameraStateGoesThroughTheCallManager() {
        val model = viewModel()
        val manager = ChatCallManger.getInstance()
        // The view model's flags read and write the shared ChatCallManger in both directions; the
        // test ends with both flags true, the defaults, so the singleton is left as it was found.
        model.isCameraEnabled = false
        assertFalse(manager.cameraEnabled)
        model.frontCamera = false
        assertFalse(manager.isFrontCamera())
        manager.setFrontCamera(true)
        assertTrue(model.frontCamera)
        model.isCameraEnabled = true
        assertTrue(manager.cameraEnabled)
    }
}
