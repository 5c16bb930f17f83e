// Stand-in for the room server: a small HTTP server on this machine that counts the joins of each
// room.
package com.gj.rong.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

object RoomServer {
    /** Starts the server on the given port of the loopback address (0: any free one). */
    fun start(port: Int): HttpServer {
        val joins = ConcurrentHashMap<String, Int>()
        val gson = Gson()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/room/join") { exchange ->
            val roomId = exchange.requestURI.query.orEmpty().split('&')
                .firstOrNull { it.startsWith("roomId=") }?.substringAfter('=').orEmpty()
            val answer = if (roomId.isEmpty()) {
                mapOf("code" to 1, "msg" to "roomId is required")
            } else {
                val count = joins.merge(roomId, 1, Int::plus)
                val content = gson.toJson(mapOf("type" to "join", "roomId" to roomId, "count" to count))
                mapOf("code" to 0, "data" to mapOf("content" to content))
            }
            val body = gson.toJson(answer).toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return server
    }
}
