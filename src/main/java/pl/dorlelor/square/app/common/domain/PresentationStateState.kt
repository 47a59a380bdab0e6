package pl.dorlelor.square.app.common.domain

/** [writeCurrent] in the holder-first call form the ticket purchase presenter writes its effects by. */
object PresentationStateState {
    fun <T> writeCurrent(holder: StateHolder<T>, value: T) = holder.writeCurrent(value)
}
