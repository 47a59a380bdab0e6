package pl.dorlelor.square.ui.util

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

/**
 * Only the inner values are saved, so both keys and values must be storable by the saveable
 * registry. On restore, each value is wrapped in a new MutableState.
 */
@Suppress("UNCHECKED_CAST")
fun <T : MutableMap<Any?, MutableState<Any?>>> getMutableMapStateSaver(): Saver<T, List<Pair<Any?, Any?>>> = Saver(
    save = {
        map ->
        map.map {
            Pair(it.key, it.value.value)
        }
    },
    restore = {
            list ->
        list
            .map { Pair(it.first, mutableStateOf(it.second)) }
            .toMap()
            .toMutableMap() as T
    },
)

/**
 * [getMutableMapStateSaver] for a map its callers type as String to Any (the product sections'
 * expanded flags): every value is a MutableState, whose inner value is what is saved.
 */
@Suppress("UNCHECKED_CAST")
fun mutableMapStateSaver(): Saver<MutableMap<String, Any>, List<Pair<Any?, Any?>>> =
    getMutableMapStateSaver<MutableMap<Any?, MutableState<Any?>>>() as Saver<MutableMap<String, Any>, List<Pair<Any?, Any?>>>
