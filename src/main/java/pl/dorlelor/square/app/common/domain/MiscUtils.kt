package pl.dorlelor.square.app.common.domain

/**
 * Request parameters: a null value leaves the key out.
 */
fun <K, V> MutableMap<K, in V>.putIfNotNull(key: K, value: V?) {
    if (value != null) put(key, value)
}

fun Boolean.boolToString(): String = toString()

@JvmName("boolToStringOf")
fun boolToString(value: Boolean): String = value.boolToString()
