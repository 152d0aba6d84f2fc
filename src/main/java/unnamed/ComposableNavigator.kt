package unnamed

/**
 * Navegador dos destinos "composable".
 */
@NavigatorKey("composable")
public class ComposableNavigator : CartProvider() {

    /**
     * Descreve se uma transição iniciada por esse navegador está
     * rodando ou não.
     */
    public val transitionInProgress: ObservableState =
        StateFactory.createState(false, StatePolicies.defaultPolicy)

    /**
     * Each destination it creates is bound to this navigator and to ComposableContent2.content.
     */
    override fun createDestination(): DestinationNode = ComposeDestination(this, ComposableContent2.content)

    override fun navigate(
        entries: List<BackStackEntry>,
        navOptions: NavigatorOptions?
    ) {
        // The navigator state, back stack and inFlight set are read again for every entry, so each
        // entry sees the pushes made for the entries before it.
        entries.forEach { entry ->
            val x = navigatorState()
            val backStack = x.backStack
            val inFlight = x.inFlight
            // Entradas já em transição e presentes na pilha são ignoradas
            if ((inFlight.value as Iterable<*>).any { it === entry } &&
                (backStack.current.value as Iterable<*>).any { it === entry }
            ) {
                return@forEach
            }
            // The outgoing top entry is also marked in flight, so both sides of the change are
            // tracked. On an empty stack only the new entry is added.
            val topMostEntry = (backStack.current.value as List<*>).lastOrNull() as BackStackEntry?
            if (topMostEntry != null) {
                inFlight.update((inFlight.value as Set<*>) + topMostEntry)
            }
            inFlight.update((inFlight.value as Set<*>) + entry)
            // The entry is pushed only after it is in inFlight.
            x.push(entry)
        }
        // Todas as entradas serão atualizadas, atualize transitionInProgress
        transitionInProgress.value = false
    }

    override fun popBackStack(
        popUpTo: BackStackEntry,
        savedState: Boolean
    ) {
        navigatorState().pop(popUpTo, savedState)
        // Apenas o destino superior deve ser aberto, atualize transitionInProgress para marcar isso
        transitionInProgress.value = true
    }

    /**
     * The entry joins inFlight before the back-stack check, and it is only moved to STARTED if the
     * owner's back stack holds it.
     */
    public fun markEntryStarted(entry: BackStackEntry) {
        val x = navigatorState()
        val inFlight = x.inFlight
        inFlight.update((inFlight.value as Set<*>) + entry)
        if (x.owner.backStackEntries.contains(entry)) {
            entry.lifecycleState = LifecycleState.STARTED
            entry.updateState()
            return
        }
        Failures.illegalState("Cannot transition entry that is not in the back stack")
    }
}
