/*
 * Starts MainActivity for room room-7 against a local RoomServer and checks the join message, the
 * seat grid and the text an empty seat's click shows.
 */
package com.zenlemex.chatapp

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calridex.audiochat.onevone.fragment.CallRoomKeys
import com.gj.rong.R
import com.gj.rong.room.RoomRepository
import com.gj.rong.server.RoomServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun entersTheRoomAndShowsItsSeats() {
        val server = RoomServer.start(0)
        // io work runs inline, so the join request finishes during setup and its reply waits only
        // on the main looper, which idle drains.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RoomRepository.getInstance().baseUrl = "http://127.0.0.1:${server.address.port}/"
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(CallRoomKeys.keyRoomId, "room-7")
        try {
            Robolectric.buildActivity(MainActivity::class.java, intent).setup().use { controller ->
                shadowOf(Looper.getMainLooper()).idle()
                val activity = controller.get()
                val message = activity.findViewById<TextView>(R.id.tv_message)
                assertTrue(message.text.contains("roomId=room-7"))
                assertTrue(message.text.contains("count=1.0"))
                val seats = activity.findViewById<RecyclerView>(R.id.rv_seats)
                // Eight default seats, all laid out as children of the four-column grid.
                assertEquals(8, seats.childCount)
                seats.getChildAt(3).performClick()
                // Clicking the fourth seat, empty like the rest, replaces the join text with
                // seat_empty.
                assertEquals(activity.getString(R.string.seat_empty), message.text.toString())
            }
        } finally {
            // This cleanup runs even when an assertion fails, stopping the server and resetting
            // the global RxJava hooks.
            server.stop(0)
            RxJavaPlugins.reset()
        }
    }
}
