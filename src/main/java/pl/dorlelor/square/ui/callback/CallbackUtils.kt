package pl.dorlelor.square.ui.callback

/**
 * Function returns passed callback lambda or empty function (lambda) if passed null.
 *
 * @param callback Callback reference or null Object.
 * @return Reference of passed callback or empty function (lambda) if callback is null.
 */
fun orNoOp(callback: (() -> Unit)?): () -> Unit {
    // Callers can invoke the result directly without a null check.
    return callback ?: {}
}
