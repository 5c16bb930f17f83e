package com.gj.rong.model

import java.io.File

/** A finished recording: its length in whole seconds and its file. */
class RecordResult(val duration: Long, val file: File)
