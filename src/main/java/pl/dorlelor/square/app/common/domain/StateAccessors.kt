package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.RichText

fun Observable.readValue(): Any? {
    // Throws ClassCastException unless this is an ObservableValue.
    return (this as ObservableValue).currentValue
}

fun <T> StateHolder<T>.readCurrent(): T {
    // Throws IllegalStateException for any other holder type.
    if (this !is MutableStateValue)
        error("Unsupported operation get value for $this")

    return value
}

fun Observable.writeValue(value: Any?) {
    (this as ObservableValue).updateValue(value)
}

infix fun <T> StateHolder<T>.writeCurrent(value: T) {
    // Holders of any other type are left unchanged and raise no error.
    when (this) {
        is MutableStateValue -> this.value = value
        is ConflatedCounter -> emitValue(value)
    }
}

fun <T> StateHolder<T>.current(): T = current

fun <T> StateHolder<T>.currentValue(): T = current

fun <T> StateHolder<T>.read(): T = current

@JvmName("getValueOf")
fun <T> StateHolder<T>.getValue(): T = current

var <T> StateHolder<T>.value: T
    get() = current
    set(value) = writeCurrent(value)

fun <T> StateHolder<T>.write(value: T) = writeCurrent(value)

/** The holder's values as they change (the limits form follows each field's text by it). */
val <T> StateHolder<T>.changes: Flow<T> get() = flow

infix fun <T> StateHolder<T>.writeState(value: T) = writeCurrent(value)

fun <T> StateHolder<T>.update(value: T) = writeCurrent(value)

fun <T> StateHolder<T>.set(value: T) = writeCurrent(value)

fun <T> StateHolder<T>.act(value: T) = writeCurrent(value)

fun <T> StateHolder<T>.setState(value: T) = writeCurrent(value)

fun <T> StateHolder<T>.setCurrent(value: T) = writeCurrent(value)

fun <T> StateHolder<T>.updateValue(value: T) = writeCurrent(value)

fun <T> StateHolder<T>.updateState(value: T) = writeCurrent(value)

@JvmName("updateValueOf")
fun <T> updateValue(holder: StateHolder<T>, value: T) = holder.writeCurrent(value)

@JvmName("updateStateOf")
fun <T> updateState(holder: StateHolder<T>, value: T) = holder.writeCurrent(value)

/**
 * The same accessors in the holder-first form that the callers of StateAccessors.xxx(holder, ...) use.
 */
object StateAccessors {
    fun <T> current(holder: StateHolder<T>): T = holder.current

    fun <T> currentValue(holder: StateHolder<T>): T = holder.current

    fun <T> read(holder: StateHolder<T>): T = holder.current

    fun <T> readCurrent(holder: StateHolder<T>): T = holder.readCurrent()

    fun <T> writeCurrent(holder: StateHolder<T>, value: T) = holder.writeCurrent(value)

    fun <T> write(holder: StateHolder<T>, value: T) = holder.writeCurrent(value)

    fun <T> set(holder: StateHolder<T>, value: T) = holder.writeCurrent(value)

    fun <T> setValue(holder: StateHolder<T>, value: T) = holder.writeCurrent(value)

    fun <T> update(holder: StateHolder<T>, value: T) = holder.writeCurrent(value)
}

fun <T> StateHolder<T>.currentState(): T = current

fun <T> StateHolder<T>.requireValue(): T = readCurrent()

fun <T> StateHolder<T>.consumeState(value: T) = writeCurrent(value)

fun <T> StateHolder<T>.publish(value: T) = writeCurrent(value)

/** writeCurrent / the current value under the names the message form's button binder uses. */
fun <T> StateHolder<T>.put(value: T) = writeCurrent(value)

fun <T> StateHolder<T>.take(): T = current

/** The current value, read and written as a property (the foreign transfer form's enabled flag). */
var <T> StateHolder<T>.currentInMain: T
    get() = current
    set(value) = writeCurrent(value)

@JvmName("setValueOf")
fun <T> StateHolder<T>.setValue(value: T) = writeCurrent(value)

@JvmName("writeCurrentOf")
fun <T> writeCurrent(holder: StateHolder<T>, value: T) = holder.writeCurrent(value)

/** Writes [value], a validation state read untyped, into this cell (the BLIK request form's dialog and phone cells). */
@Suppress("UNCHECKED_CAST")
fun StateHolder<*>.applyValidationState(value: Any?) = (this as StateHolder<Any?>).writeCurrent(value)

/** Shows [error] (null clears it) in an error holder: the form's domain error. */
fun StateHolder<*>.setDomainError(error: RichText?) = applyValidationState(error)

/** Shows the error [code] on this source: writes it into the source's details, as ErrorContainer writes a child's code. */
@Suppress("UNCHECKED_CAST")
fun ErrorSource.showError(code: String) {
    (details as? MutableStateValue<Any?>)?.value = code
}

fun <T> StateHolder<T>.commit(value: T) = writeCurrent(value)
