/*
 * Declares a marker interface that extends a read-only list of nullable elements.
 */
package unnamed

interface ItemList : List<Any?>
