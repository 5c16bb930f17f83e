/*
 * One process-wide camera state with both flags starting true; every getInstance caller shares it,
 * and cameraEnabled changes only through setCameraEnable.
 */
package com.calridex.audiochat.onevone.common

/**
 * Holds the camera state of the current call.
 */
class ChatCallManger private constructor() {
    companion object {
        private val instance = ChatCallManger()

        fun getInstance() = instance
    }

    var cameraEnabled = true
        private set
    private var frontCamera = true

    fun setCameraEnable(enable: Boolean) {
        cameraEnabled = enable
    }

    fun isFrontCamera() = frontCamera

    fun setFrontCamera(front: Boolean) {
        frontCamera = front
    }
}
