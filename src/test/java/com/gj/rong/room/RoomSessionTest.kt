/*
 * Runs joins through VoiceRoomSession against a local RoomServer on a free port. io work runs
 * inline, results still pass through the main looper, and join events are caught from the shared
 * RxBus.
 */
package com.gj.rong.room

import android.os.Looper
import app.common.bus.event.JoinMessageEvent
import com.gj.basemodule.common.RxBus
import com.gj.rong.server.RoomServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomSessionTest {
    private val server = RoomServer.start(0)
    private val events = mutableListOf<JoinMessageEvent>()
    private val subscription = RxBus.getInstance().toObservable(JoinMessageEvent::class.java).subscribe { events.add(it) }

    /**
     * Initializers and init run in declaration order, so the server exists before baseUrl takes
     * its port.
     */
    init {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RoomRepository.getInstance().baseUrl = "http://127.0.0.1:${server.address.port}/"
    }

    @After
    fun stop() {
        // The bus is process-wide, so the subscription must end here or it would keep filling this
        // test's list.
        subscription.dispose()
        server.stop(0)
        RxJavaPlugins.reset()
    }

    private fun enter(session: RoomSession, roomId: String): Boolean {
        var entered = false
        session.enterRoom(roomId) { entered = true }
        shadowOf(Looper.getMainLooper()).idle()
        return entered
    }

    @Test
    fun joinSendsOneMessageForTheRoom() {
        val session = VoiceRoomSession()
        assertTrue(enter(session, "r1"))
        assertEquals("r1", events.single().map["roomId"])
        // Gson reads the count as a Double, so the first join gives 1.0.
        assertEquals(1.0, events.single().map["count"])
        // A second requestJoin on the same session adds no event.
        session.requestJoin()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, events.size)
        session.leave()
    }

    @Test
    fun emptyRoomIdSendsNothing() {
        // An empty room id still reports entry but sends no event.
        assertTrue(enter(VoiceRoomSession(), ""))
        assertTrue(events.isEmpty())
    }
}
