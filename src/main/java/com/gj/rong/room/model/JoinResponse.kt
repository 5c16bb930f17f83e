/*
 * Gson shape of a join reply; only data.content is kept, and both are nullable.
 */
package com.gj.rong.room.model

class JoinResponse(val data: Data?) {
    class Data(val content: String?)
}
