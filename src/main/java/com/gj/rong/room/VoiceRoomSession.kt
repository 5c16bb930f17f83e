/*
 * Entering also requests a join and then calls success; leaving only disposes.
 */
package com.gj.rong.room

class VoiceRoomSession : RoomSession() {
    override fun enterRoom(roomId: String, success: () -> Unit) {
        super.enterRoom(roomId, success)
        requestJoin()
        success()
    }

    override fun leave() {
        dispose()
    }
}
