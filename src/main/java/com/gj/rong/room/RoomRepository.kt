/*
 * joinRoom builds a cold request: each subscription POSTs room/join with the url-encoded roomId on
 * RxSchedulers.background(), parses the body with Gson and delivers the result on main(). baseUrl
 * is shared by all callers and must end with a slash.
 */
package com.gj.rong.room

import com.efeizao.calridex.common.RxSchedulers
import com.gj.rong.room.model.JoinResponse
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.z
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class RoomRepository private constructor() {
    companion object {
        private val instance = RoomRepository()

        fun getInstance() = instance
    }

    /** Where the room server listens. */
    var baseUrl = "http://localhost:8080/"

    fun joinRoom(roomId: String): z<JoinResponse> = z(Observable.fromCallable {
        val url = URL(baseUrl + "room/join?roomId=" + URLEncoder.encode(roomId, "UTF-8"))
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        try {
            // An HTTP error status makes inputStream throw, and that error reaches the
            // subscriber's onError; disconnect runs either way.
            connection.inputStream.reader().use { Gson().fromJson(it, JoinResponse::class.java) }
        } finally {
            connection.disconnect()
        }
    }).K5(RxSchedulers.background()).h4(RxSchedulers.main())
}
