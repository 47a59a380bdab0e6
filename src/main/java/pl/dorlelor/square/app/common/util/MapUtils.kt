/*
 * Drops entries whose key is null and casts the rest to the non-null key type.
 */
package pl.dorlelor.square.app.common.util

fun <K, V> Map<K?, V>.withoutNullKeys(): Map<K, V> = this
    .filterKeys { it != null } as Map<K, V>
