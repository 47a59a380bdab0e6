/*
 * Sealed entries that pair a StateProvider row with one value or two; the alias exposes KeyedEntry
 * without the ListEntry prefix.
 */
package pl.dorlelor.square.app.widget.lists.base

sealed class ListEntry : StateProvider {

    abstract class ValueEntry(val value: Any?, val item: StateProvider) : ListEntry()

    abstract class PairEntry(
        val first: Any?,
        val second: Any?,
        val item: StateProvider
    ) : ListEntry()

    abstract class KeyedEntry(val value: Any?, val item: StateProvider) : ListEntry()

}

typealias KeyedEntry = ListEntry.KeyedEntry
