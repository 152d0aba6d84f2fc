/*
 * Two navigation argument types. SimpleArgType picks its type name, how it parses a route string
 * and how it writes a value to a Bundle by switching on its code. NullableArgType wraps a
 * SimpleArgType with the same code, adds the "_nullable" suffix to its name and handles null
 * before handing other values on. For both, reading takes the Bundle's entry as it is.
 */
package unnamed

import android.os.Bundle

/**
 * Navigation's built-in argument types (NavType.BoolType, FloatType, IntType, LongType and
 * StringType), R8-merged and told apart by code: 0 Bool, 1 Float, 2 Int, 3 Long, 4 String.
 */
class SimpleArgType(nullable: Boolean, private val code: Int) : ArgType(nullable) {
    override fun getTypeName(): String = when (code) {
        0 -> "boolean"
        1 -> "float"
        2 -> "integer"
        3 -> "long"
        else -> "string"
    }

    override fun parseValue(value: String?): Any? = when (code) {
        0 -> when (value) {
            "true" -> true
            "false" -> false
            else -> throw IllegalArgumentException("A boolean NavType only accepts \"true\" or \"false\" values.")
        }
        1 -> value!!.toFloat()
        // Int and long accept a "0x" prefix as hexadecimal, so "0x1F" gives 31. Other text that is
        // not a number throws NumberFormatException, and a null value throws at !! for codes 1 to
        // 3.
        2 -> if (value!!.startsWith("0x")) value.substring(2).toInt(16) else value.toInt()
        3 -> {
            // Exactly one trailing "L" is dropped before the hex check, so "0x10L" gives 16 and
            // "12L" gives 12.
            val digits = if (value!!.endsWith("L")) value.dropLast(1) else value
            if (digits.startsWith("0x")) digits.substring(2).toLong(16) else digits.toLong()
        }
        else -> if (value == "null") null else value
    }

    @Suppress("DEPRECATION")
    override fun readFromBundle(bundle: Bundle?, key: String?): Any? = bundle!!.get(key)

    override fun putToBundle(bundle: Bundle?, key: String?, value: Any?) {
        when (code) {
            0 -> bundle!!.putBoolean(key, value as Boolean)
            1 -> bundle!!.putFloat(key, value as Float)
            2 -> bundle!!.putInt(key, value as Int)
            3 -> bundle!!.putLong(key, value as Long)
            else -> bundle!!.putString(key, value as String?)
        }
    }
}

/**
 * Navigation's nullable built-ins (InternalNavType's BoolNullableType ... StringNullableType), by
 * the same codes: "null" parses to null and a null is stored as a null entry.
 */
class NullableArgType(nullable: Boolean, private val code: Int) : ArgType(nullable) {
    private val type = SimpleArgType(nullable, code)

    override fun getTypeName(): String = type.getTypeName() + "_nullable"

    override fun parseValue(value: String?): Any? = if (value == "null") null else type.parseValue(value)

    override fun readFromBundle(bundle: Bundle?, key: String?): Any? = type.readFromBundle(bundle, key)

    override fun putToBundle(bundle: Bundle?, key: String?, value: Any?) {
        // A null is written as a null string entry whatever the code, since the put methods for
        // Boolean, Float, Int and Long take no null. Reading the key back gives null.
        if (value == null) bundle!!.putString(key, null) else type.putToBundle(bundle, key, value)
    }
}
