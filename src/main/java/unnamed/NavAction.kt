package unnamed

/** Navigation callbacks of NavRouteContent: kind 0 leaves the screen, kind 1 opens the TV home once paired. */
class NavAction(private val host: ScreenNavController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> host.popBackStack()
            else -> host.navigate("tv_home") { popUpTo("tv_pairing") { inclusive = true } }
        }
    }
}
