/*
 * Abstract base that each argument kind implements for turning text into a value, comparing values
 * and reading or writing them in a Bundle. The companion holds shared instances, one SimpleArgType
 * and one NullableArgType for each of five kinds, and each pair shares the same second constructor
 * argument.
 */
package unnamed

import android.os.Bundle

/*
 ArgType defines how an argument value is parsed, compared and stored in a Bundle.
 */
abstract class ArgType(@JvmField val nullable: Boolean) {
    /**
     * The base version ignores value and returns the parsed default, so a null default yields
     * whatever parseValue makes of null. Subclasses may override this.
     */
    open fun valueOrDefault(value: Any?, default: String?): Any? {
        return parseValue(default)
    }

    /**
     * Uses equals through ==, so two nulls count as equal.
     */
    open fun valueEquals(value: Any?, value2: Any?): Boolean {
        return value == value2
    }

    abstract fun parseValue(value: String?): Any?

    abstract fun getTypeName(): String

    abstract fun readFromBundle(bundle: Bundle?, key: String?): Any?

    abstract fun putToBundle(bundle: Bundle?, key: String?, value: Any?)

    /**
     * Final, so subtypes can change their printed form only through getTypeName.
     */
    final override fun toString(): String {
        return getTypeName()
    }

    companion object {
        @JvmField
        val IntNonNullType: SimpleArgType = SimpleArgType(
            false, 2
        )
        @JvmField
        val IntNullableType: NullableArgType = NullableArgType(
            true, 2
        )
        @JvmField
        val LongNonNullType: SimpleArgType = SimpleArgType(
            false, 3
        )
        @JvmField
        val LongNullableType: NullableArgType = NullableArgType(
            true, 3
        )
        @JvmField
        val FloatNonNullType: SimpleArgType = SimpleArgType(
            false, 1
        )
        @JvmField
        val FloatNullableType: NullableArgType = NullableArgType(
            true, 1
        )
        @JvmField
        val BoolNonNullType: SimpleArgType = SimpleArgType(
            false, 0
        )
        @JvmField
        val BoolNullableType: NullableArgType = NullableArgType(
            true, 0
        )
        @JvmField
        val StringNonNullType: SimpleArgType = SimpleArgType(
            true, 4
        )
        @JvmField
        val StringNullableType: NullableArgType = NullableArgType(
            true, 4
        )
    }
}
