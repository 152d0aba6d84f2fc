package unnamed

/**
 * Protobuf-lite's GeneratedMessageLite as shaded into a Google SDK :
 * registerDefaultInstance registers a message class's default instance; dynamicMethod is the
 * message's dynamic method, its method number picking what it returns (the schema info, a new instance, a builder, the default).
 */
abstract class GeneratedMessageLite {
    abstract fun dynamicMethod(method: Int, other: GeneratedMessageLite?): Any?

    companion object {
        private val defaultInstances = java.util.concurrent.ConcurrentHashMap<Class<*>, GeneratedMessageLite>()

        @JvmStatic
        fun registerDefaultInstance(type: Class<*>, defaultInstance: GeneratedMessageLite) {
            defaultInstances[type] = defaultInstance
        }
    }
}

/** Protobuf-lite's RawMessageInfo: a message's schema as its default instance, info string and objects. */
class RawMessageInfo(@JvmField val defaultInstance: GeneratedMessageLite, @JvmField val info: String, @JvmField val objects: Array<Any?>)

/** Protobuf-lite's message Builder, started from the default instance. */
class MessageLiteBuilder(@JvmField val defaultInstance: GeneratedMessageLite)

/** Protobuf-lite's Internal.EnumVerifier: whether a number is a value of the enum. */
fun interface EnumVerifier {
    fun isInRange(number: Int): Boolean

    companion object {
        /** The enum verifier ProtoMessage's schema lists: every number is accepted. */
        @JvmField
        val ACCEPT_ALL = EnumVerifier { true }
    }
}
