package unnamed

// Runs one of the owner's two suspending load steps, picked by mode.
class StreamSuspendAction(
    val mode: Int,
    val owner: ThumbnailLoader,
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        // Mode 0 runs loadPending; every other mode runs loadOther.
        when (mode) {
            0 -> owner.loadPending()
            else -> owner.loadOther()
        }
    }
}
