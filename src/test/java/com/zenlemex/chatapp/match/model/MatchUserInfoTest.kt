/*
 * Decodes one server record into MatchUserInfo with Gson and checks the fields: the boolean flags,
 * the prices kept as strings, and an empty audioInfo object that still gives a non-null value.
 */
package com.zenlemex.chatapp.match.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MatchUserInfoTest {
    @Test
    fun readsTheServerNames() {
        val json = """{"uid":"7","nickname":"Ann","age":24,"isOnline":true,"isTPAuth":true,"audioInfo":{},
            "voicePrice":"30","videoPrice":"60","isLoved":true}"""
        val info = Gson().fromJson(json, MatchUserInfo::class.java)
        assertEquals("Ann", info.nickname)
        assertEquals(24, info.age)
        assertTrue(info.isOnline && info.isTPAuth && info.isLoved)
        assertNotNull(info.audioInfo)
        assertEquals("30", info.voicePrice)
        assertEquals("60", info.videoPrice)
    }
}
