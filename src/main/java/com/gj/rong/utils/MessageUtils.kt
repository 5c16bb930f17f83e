/*
 * Parses a join reply's data.content text into a map.
 */
package com.gj.rong.utils

import com.gj.rong.room.model.JoinResponse
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

object MessageUtils {
    /** The response's content as a map, or null when it is not a JSON object. */
    fun toMessageMap(response: JoinResponse): Map<String, Any>? = try {
        // Null data or content gives null; JSON numbers come back as Double, so a count of 1 reads
        // as 1.0.
        Gson().fromJson(response.data?.content, object : TypeToken<Map<String, Any>>() {}.type)
    } catch (e: JsonSyntaxException) {
        null
    }
}
