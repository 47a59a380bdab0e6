package pl.dorlelor.square.app.common.domain

fun Observable.readValue(): Any? {
    // Throws ClassCastException unless this is an ObservableValue.
    return (this as ObservableValue).currentValue()
}

fun StateHolder.readCurrent(): Any? {
    // Throws IllegalStateException for any other holder type.
    if (this !is MutableStateValue)
        error("Unsupported operation get value for $this")

    return value
}

fun Observable.writeValue(value: Any?) {
    (this as ObservableValue).updateValue(value)
}

fun StateHolder.writeCurrent(value: Any?) {
    // Holders of any other type are left unchanged and raise no error.
    when (this) {
        is MutableStateValue -> this.value = value
        is WritableStateHolder -> update(value)
        is ConflatedCounter -> emitValue(value)
    }
}
