package pl.dorlelor.square.app.common.domain

/** [writeCurrent] under the name the defined recipients' search commits its rows and texts by. */
fun <T> StateHolder<T>.commit(value: T) = writeCurrent(value)
