/*
 * Shows one voice room: an eight-seat grid, join events from the bus, entry into the room named in
 * the intent, and a button that starts and finishes recordings. Join text, seat clicks and
 * finished recordings all write to tv_message, so the latest one wins.
 */
package com.zenlemex.chatapp

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.bus.event.JoinMessageEvent
import com.calridex.audiochat.onevone.fragment.CallRoomKeys
import com.calridex.audiochat.onevone.viewmodel.VideoCallViewModel
import com.gj.basemodule.common.RxBus
import com.gj.rong.R
import com.gj.rong.itembinder.RoomVoiceGuestItemBinder
import com.gj.rong.message.VoiceRecorder
import com.gj.rong.model.WheatInfoBean
import com.gj.rong.room.VoiceRoomSession
import io.reactivex.disposables.Disposable
import me.drakeet.multitype.MultiTypeAdapter
import java.io.File

class MainActivity : Activity(), ViewModelStoreOwner {
    /**
     * A plain Activity isn't a ViewModelStoreOwner, so the activity keeps its own store; each new
     * instance gets a fresh store, so view model state doesn't outlive it.
     */
    override val viewModelStore = ViewModelStore()
    private val session = VoiceRoomSession()
    private lateinit var recorder: VoiceRecorder
    private lateinit var joinEvents: Disposable
    private var recording = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val tvTips = findViewById<TextView>(R.id.tv_tips)
        val tvMessage = findViewById<TextView>(R.id.tv_message)

        val viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(VideoCallViewModel::class.java)
        val showTips = Observer<String> {
            // Both observers redraw the whole text from both values, whichever one changed: with
            // "fee" and ".." the view shows "fee..".
            tvTips.text = viewModel.currentWaitTips.value.orEmpty() + viewModel.waitTips.value.orEmpty()
        }
        viewModel.currentWaitTips.observeForever(showTips)
        viewModel.waitTips.observeForever(showTips)

        val seats = MultiTypeAdapter()
        seats.register(WheatInfoBean::class.java, RoomVoiceGuestItemBinder { seat ->
            tvMessage.text = if (seat.getUid().isEmpty()) getString(R.string.seat_empty) else seat.getNickname()
        })
        // Every default bean has an empty uid, so all eight seats start empty and clicking any of
        // them shows seat_empty.
        seats.items = List(8) { WheatInfoBean() }
        val rvSeats = findViewById<RecyclerView>(R.id.rv_seats)
        rvSeats.layoutManager = GridLayoutManager(this, 4)
        rvSeats.adapter = seats

        // The subscription is made before entering the room because the bus keeps no past events;
        // the map is shown as text containing, for example, roomId=room-7, count=1.0.
        joinEvents = RxBus.getInstance().toObservable(JoinMessageEvent::class.java)
            .subscribe { tvMessage.text = it.map.toString() }
        session.enterRoom(intent.getStringExtra(CallRoomKeys.keyRoomId).orEmpty()) {}

        recorder = VoiceRecorder(application) { tvMessage.text = "${it.duration}s" }
        findViewById<Button>(R.id.btn_record).setOnClickListener {
            recording = !recording
            // The flag flips first, so clicks alternate between starting and finishing; every
            // recording uses the same file name in the cache dir.
            if (recording) recorder.startRecording(File(cacheDir, "voice.wav")) else recorder.finishRecording()
        }
    }

    override fun onDestroy() {
        session.leave()
        recorder.clearListener()
        joinEvents.dispose()
        viewModelStore.clear()
        super.onDestroy()
    }
}
