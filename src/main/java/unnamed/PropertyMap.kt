package unnamed

/**
 * Mutable map view over the properties of a [PropertyHolder].
 */
open class PropertyMap(parent: PropertyHolder? = null, name: String? = null) : PropertyHolder(parent, name), MutableMap<String, Any?> {
	/**
	 * Each key is cleared through setOptAnyProperty rather than by emptying the backing data
	 * directly, over a copy of the keys that the clearing removes.
	 */
	override fun clear() {
		for (key in getData().keys.toList()) {
			setOptAnyProperty(key, null)
		}
	}
	
	override fun containsKey(key: String): Boolean = getData().containsKey(key)
	
	override fun containsValue(value: Any?): Boolean = getData().containsValue(value)
	
	/**
	 * Returns a copy, so adding to or removing from this set leaves the properties unchanged.
	 */
	override val entries: MutableSet<MutableMap.MutableEntry<String, Any?>>
		get() = getData().entries.filterIsInstance<MutableMap.MutableEntry<String, Any?>>().toMutableSet()
	
	override operator fun get(key: String): Any? = getOptAnyProperty(key)
	
	override val keys: MutableSet<String>
		get() = getData().keys
	
	override val size: Int
		get() = getData().size
	
	override val values: MutableCollection<Any?>
		get() = getData().values.toMutableList()
	
	override fun isEmpty(): Boolean = getData().isEmpty()
	
	override fun put(key: String, value: Any?): Any? {
		val previous = getOptAnyProperty(key)
		setOptAnyProperty(key, value)
		return previous
	}
	
	override fun putAll(from: Map<out String, Any?>) {
		for (entry in from.entries) {
			setOptAnyProperty(entry.key, entry.value)
		}
	}
	
	override fun remove(key: String): Any? {
		// Read before clearing so the removed value can still be returned.
		val previous = getOptAnyProperty(key)
		setOptAnyProperty(key, null)
		return previous
	}
}
