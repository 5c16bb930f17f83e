/*
 * Tracks which room is in use and joins it. enterRoom stores the id, and requestJoin subscribes to
 * RoomRepository.joinRoom with it, marks joinSuccess, and posts a JoinMessageEvent from the first
 * response that converts to a message map. Subclasses supply leave and must call super on the open
 * methods.
 */
package com.gj.rong.room

import android.text.TextUtils
import androidx.annotation.CallSuper
import app.common.bus.event.JoinMessageEvent
import com.gj.basemodule.common.RxBus
import com.gj.basemodule.observer.BaseObserver
import com.gj.rong.room.model.JoinResponse
import com.gj.rong.utils.MessageUtils
import io.reactivex.functions.f_2
import io.reactivex.p0.b_2
import io.reactivex.p0.c_2

/**
 * 房间生命周期管理，房间内消息发送
 */
abstract class RoomSession {

    /**
     * 房间ID
     */
    protected var roomId: String? = null

    protected val disposable = b_2()

    fun dispose() {
        disposable.g()
    }

    /**
     * 进入房间
     * @param roomId id
     * @param success 进房间成功回调
     */
    @CallSuper
    open fun enterRoom(roomId: String, success: () -> Unit) {
        // This only stores the id and never invokes success, so an overriding subclass has to call
        // it.
        this.roomId = roomId
    }

    /**
     * 请求加入房间，成功后只发送一次消息事件
     */
    @CallSuper
    open fun requestJoin() {
        // With no room entered, roomId is null and the call does nothing.
        roomId?.let { roomId ->
            joinCount++
            joinSuccess = false
            RoomRepository.getInstance()
                .joinRoom(roomId)
                .T4(5)
                .f2(object : f_2<c_2> {
                    override fun accept(t: c_2) {
                        disposable.c(t)
                    }
                })
                .g(object : BaseObserver<JoinResponse>() {
                    override fun onNext(t: JoinResponse) {
                        joinSuccess = true
                        // isSend is never reset, so the event is posted at most once per session;
                        // empty content or a null map leaves it false for a later request.
                        if (!isSend) {
                            if (t.data != null && !TextUtils.isEmpty(t.data.content)) {
                                val map = MessageUtils.toMessageMap(t)
                                if (map != null) {
                                    RxBus
                                        .getInstance()
                                        .send(JoinMessageEvent(map))
                                    isSend = true
                                }
                            }
                        }
                    }
                })

        }
    }

    abstract fun leave()

    protected var joinSuccess = false
    private var joinCount = 0
    private var isSend = false
}
