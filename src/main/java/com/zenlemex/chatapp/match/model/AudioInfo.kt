/*
 * No fields, so Gson reads any JSON object, even {}, into a bare instance.
 */
package com.zenlemex.chatapp.match.model

class AudioInfo
