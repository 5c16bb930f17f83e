/*
 * Reads a WAV file's length from the standard 44-byte header, using the byte rate at offset 28 and
 * the data size at offset 40, without reading the audio itself.
 */
package com.efeizao.calridex.common

import java.io.DataInputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

object AudioUtils {
    /** The length of a WAV file in milliseconds, from its header: data bytes x 1000 / byte rate. */
    fun getDuration(file: File): Long {
        val header = ByteArray(44)
        DataInputStream(file.inputStream()).use { it.readFully(header) }
        val wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
        // 16 kHz mono 16-bit audio has a byte rate of 32000, so 96000 data bytes give 3000 ms.
        return wav.getInt(40).toLong() * 1000 / wav.getInt(28)
    }
}
