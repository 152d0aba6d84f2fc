package unnamed

/**
 * Compose UI's PointerHoverIconModifierNode (internal to the library) as the ancestor search reads
 * it: whether the pointer is over it.
 */
class HoverNode {
    @JvmField
    var hovering = false
}
