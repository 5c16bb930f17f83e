/*
 * Checks how RoomVoiceGuestItemBinder draws occupied, empty, speaking, muted and type-6 seats and
 * what it passes on a click. bind decodes seats from JSON into a laid-out RecyclerView, and resId
 * reads a drawable's source resource through Robolectric.
 */
package com.gj.rong.itembinder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gj.rong.R
import com.gj.rong.model.WheatInfoBean
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGADrawable
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomVoiceGuestItemBinderTest {
    private val clicked = mutableListOf<WheatInfoBean>()

    private fun bind(json: String): RecyclerView {
        val context = RuntimeEnvironment.getApplication()
        val adapter = MultiTypeAdapter()
        adapter.register(WheatInfoBean::class.java, RoomVoiceGuestItemBinder { clicked.add(it) })
        adapter.items = Gson().fromJson(json, Array<WheatInfoBean>::class.java).toList()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Measuring and laying out creates the row views; 4000 px of height fits every row, so
        // getChildAt(i) is the seat at position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return list
    }

    private fun resId(view: View, id: Int) = shadowOf(view.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun occupiedAndEmptySeats() {
        // One seat with uid, nickname and charm 12, and an empty object that leaves its uid empty.
        val list = bind("""[{"uid":"u1","nickname":"Ann","charm":12},{}]""")
        val occupied = list.getChildAt(0)
        assertEquals("Ann", occupied.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("12", occupied.findViewById<TextView>(R.id.tv_charm).text.toString())
        // Charm 12 expects ic_level_1, while the empty seat, with charm 0, expects ic_level_2.
        assertEquals(R.drawable.ic_level_1, resId(occupied, R.id.iv_lv))
        val empty = list.getChildAt(1)
        assertEquals(list.context.getString(R.string.seat_empty), empty.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(R.drawable.ic_seat_empty, resId(empty, R.id.iv_avatar))
        assertEquals(View.GONE, empty.findViewById<View>(R.id.tv_charm).visibility)
        assertEquals(R.drawable.ic_level_2, resId(empty, R.id.iv_lv))
    }

    @Test
    fun speakingMutedAndSpecialSeats() {
        // Both seats are speaking; only the first has micStatus 0, and the second also has type 6.
        val list = bind("""[{"uid":"u1","micStatus":0,"speaking":true},{"uid":"u2","micStatus":1,"speaking":true,"type":6}]""")
        val speaking = list.getChildAt(0)
        // Speaking with micStatus 0 puts an SVGA animation in iv_sonic and hides iv_mute.
        assertTrue(speaking.findViewById<ImageView>(R.id.iv_sonic).drawable is SVGADrawable)
        assertEquals(View.GONE, speaking.findViewById<View>(R.id.iv_mute).visibility)
        val muted = list.getChildAt(1)
        assertEquals(View.VISIBLE, muted.findViewById<View>(R.id.iv_mute).visibility)
        // With micStatus 1 the mute icon shows and no animation is set, even though speaking is
        // true; type 6 with charm 0 expects ic_level_special.
        assertNull(muted.findViewById<ImageView>(R.id.iv_sonic).drawable)
        assertEquals(R.drawable.ic_level_special, resId(muted, R.id.iv_lv))

        // A click on the row hands its bean to the binder's callback.
        muted.performClick()
        assertEquals("u2", clicked.single().getUid())
    }
}
