package unnamed

/**
 * Protobuf-lite's GeneratedMessageLite as shaded into a Google SDK (its names obfuscated): e
 * registers a message class's default instance; h is the message's dynamic method, its method
 * number picking what it returns (the schema info, a new instance, a builder, the default).
 */
abstract class ek8 {
    abstract fun h(method: Int, other: ek8?): Any?

    companion object {
        private val defaultInstances = java.util.concurrent.ConcurrentHashMap<Class<*>, ek8>()

        @JvmStatic
        fun e(type: Class<*>, defaultInstance: ek8) {
            defaultInstances[type] = defaultInstance
        }
    }
}

/** Protobuf-lite's RawMessageInfo: a message's schema as its default instance, info string and objects. */
class kl8(@JvmField val defaultInstance: ek8, @JvmField val info: String, @JvmField val objects: Array<Any?>)

/** Protobuf-lite's message Builder, started from the default instance. */
class v75(@JvmField val defaultInstance: ek8)

/** Protobuf-lite's Internal.EnumVerifier: whether a number is a value of the enum. */
fun interface EnumVerifier {
    fun isInRange(number: Int): Boolean
}
