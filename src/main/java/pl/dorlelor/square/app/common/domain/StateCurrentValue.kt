package pl.dorlelor.square.app.common.domain

/** [writeCurrent] under the name the gift card details sections import it by. */
fun <T> StateHolder<T>.setCurrentValue(value: T) = writeCurrent(value)
