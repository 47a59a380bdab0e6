/*
 * Adapts a Cancellable into a cancellation handler that cancels it, ignoring the cause.
 */
package pl.dorlelor.square.lib

internal class CancelOnCancelled(
    private val cancellable: Cancellable
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        cancellable.cancel()
    }
}
