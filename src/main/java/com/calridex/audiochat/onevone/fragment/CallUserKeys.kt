/*
 * Holds five user key strings on one shared object; each public property reads or replaces its
 * private default, so setting one changes the key every later caller sees.
 */
package com.calridex.audiochat.onevone.fragment

object CallUserKeys {
    private var uidKey = "KEY_UID"
    private var priceKey = "KEY_PRICE"
    private var userNameKey = "KEY_USER_NAME"
    private var headPicKey = "KEY_HEAD_PIC"
    private var rtcModeKey = "KEY_RTC_MODE"

    var uid: String
        get() = uidKey
        set(value) { uidKey = value }

    var price: String
        get() = priceKey
        set(value) { priceKey = value }

    var userName: String
        get() = userNameKey
        set(value) { userNameKey = value }

    var headPic: String
        get() = headPicKey
        set(value) { headPicKey = value }

    var rtcMode: String
        get() = rtcModeKey
        set(value) { rtcModeKey = value }
}
