package unnamed

class ComposableCall(
    val alignment: AlignmentCompanion,
    val modifier: UiModifier,
    val weight: Float,
    val enabled: Long,
    val traceId: Int,
    val traceMessage: Int,
) : (ComposerContext, Int) -> Unit {

    /**
     * The lowest bit of traceId is set before it is passed as changed flags.
     */
    override fun invoke(composer: ComposerContext, changed2: Int) {
        alignment.Content(modifier, weight, enabled, composer,
            ChangedBitsKt.updateChangedFlags(traceId or 1), traceMessage)
    }
}
