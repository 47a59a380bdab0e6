/*
 * Gives the BiometricStorage contract without doing any storage work, and delivers its answers the
 * same way the real implementation does. Each call goes through launchOperation, so results arrive
 * on the dispatcher and not inside the caller's stack.
 */
package pl.dorlelor.square.app.storage

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.feature.biometric.domain.BiometricAuthMode
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.storage.BiometricStorage

// Storage that stores nothing and answers every call with a fixed result.
class DispatchedSecureStorage(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : BiometricStorage {

    override fun storeWithBiometric(
        key: String,
        value: String?,
        authenticationReason: BiometricAuthMode,
        callback: Callback2<Unit>,
    ): Cancellable =
        launchOperation {
            callback.onSuccess(Unit)
        }

    override fun retrieveWithBiometric(
        key: String,
        authenticationReason: BiometricAuthMode,
        callback: Callback2<String?>
    ): Cancellable =
        launchOperation {
            callback.onSuccess(null)
        }

    override fun deleteKey(key: String, callback: Callback2<Boolean>): Cancellable =
        launchOperation {
            callback.onSuccess(false)
        }


    /**
     * Because the callback runs in a launched job, cancelling the returned Cancellable before the
     * dispatcher runs that job means the callback is never invoked. This holds when the dispatcher
     * queues its work.
     */
    private fun launchOperation(block: suspend () -> Unit): Cancellable {
        val job = CoroutineScope(dispatcher).launch {
            block()
        }
        return object : Cancellable {
            override fun cancel() {
                job.cancel()
            }
        }
    }
}
