/*
 * Holds three room key strings on one shared object, and any assignment replaces the default for
 * every later reader.
 */
package com.calridex.audiochat.onevone.fragment

object CallRoomKeys {
    private var roomIdKey = "KEY_ROOM_ID"
    private var startTimeKey = "KEY_START_TIME"
    private var isFromKey = "KEY_IS_FROM"

    var keyRoomId: String
        get() = roomIdKey
        set(value) { roomIdKey = value }

    var keyStartTime: String
        get() = startTimeKey
        set(value) { startTimeKey = value }

    var keyIsFrom: String
        get() = isFromKey
        set(value) { isFromKey = value }
}
