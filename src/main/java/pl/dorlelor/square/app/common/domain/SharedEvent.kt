package pl.dorlelor.square.app.common.domain

/**
 * A cell a presenter publishes one-off actions through (such as a dialog to show); the forms hand
 * in an empty holder and its observer reacts to each value written.
 */
typealias SharedEvent<T> = ReadOnlyStateHolder<T>

/** Publishes [value] to the observers of this cell. */
fun <T> SharedEvent<T>.trigger(value: T) = writeCurrent(value)
