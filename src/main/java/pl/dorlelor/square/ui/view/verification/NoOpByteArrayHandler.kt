/*
 * Default manual-photo callback, which ignores the encoded JPEG bytes.
 */
package pl.dorlelor.square.ui.view.verification

internal object NoOpByteArrayHandler {
    fun consume(bytes: ByteArray) = Unit
}
