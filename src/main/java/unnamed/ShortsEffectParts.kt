package unnamed


val RecordingSaved.result get() = path

/** No outcome yet: the recorder's state before one and after it is handled. */
val SaveIdle: Any? = null

val StreamRecorder.saveState get() = state
