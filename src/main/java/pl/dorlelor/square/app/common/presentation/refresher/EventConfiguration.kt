/*
 * Holds an optional parameter factory and an optional filter predicate for each event; both are
 * null by default.
 */
package pl.dorlelor.square.app.common.presentation.refresher

data class EventConfiguration<T>(
    val parameterFactory: ((T) -> Any?)? = null,
    val filterPredicate: ((T) -> Boolean)? = null
)
