/*
 * Turns the callback-driven model downloads of the document scanner and the liveness engine into
 * suspend calls. Each install function suspends with suspendCoroutine and hands the continuation
 * to a starter. The starter calls the library through an adapter that maps the library's error
 * values onto InstallStatus. A ready callback or Done resumes normally, Failed or Cancelled
 * resumes with an IllegalStateException, and InProgress is only logged.
 */
package pl.dorlelor.square.ui.view.verification

import android.content.Context
import pl.dorlelor.square.SquareLogger
import pl.sylano.documentscanner.data.ScannerError
import pl.sylano.documentscanner.scanner.DocumentScannerImpl
import pl.sylano.offlineliveness.liveness.data.LivenessError
import pl.sylano.offlineliveness.liveness.engine.LivenessEngineImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object DocumentModuleInstaller {
    /**
     * A continuation accepts a single resume, so the first of the ready callback, Done, Failed or
     * Cancelled completes installDocumentScanner. A ready callback with false resumes nothing,
     * which leaves the call waiting on the progress statuses.
     */
    private fun startDocumentScanner(continuation: Continuation<Unit>, context: Context) {
        DocumentScannerImpl.k(
            appContext = context,
            readyBlock = {
                if (it) {
                    continuation.resume(Unit)
                }
            },
            downloadWifiOnly = true,
            wifiRequiredBlock = {
                SquareLogger.debug(it.toString())
            },
            progressBlock = { progress, status ->
                when (status) {
                    is InstallStatus.Failed -> {
                        // The library's message can be null, which gives "Error during auto
                        // install process: null".
                        continuation.resumeWithException(
                            IllegalStateException(
                                "Error during auto install process: ${status.message}"
                            )
                        )
                    }

                    is InstallStatus.InProgress -> {
                        // Only logs, for example "Install progress: 40%", so the suspended call
                        // keeps waiting.
                        SquareLogger.debug("PROGRESS", "Install progress: $progress%")
                    }

                    is InstallStatus.Done -> {
                        continuation.resume(Unit)
                    }

                    is InstallStatus.Cancelled -> {
                        continuation.resumeWithException(
                            IllegalStateException(
                                "Install process canceled"
                            )
                        )
                    }
                }
            },
        )
    }

    /**
     * Handles the liveness engine's installer the same way as startDocumentScanner, through its
     * own status mapping; the branches differ only in order.
     */
    private fun startLivenessEngine(continuation: Continuation<Unit>, context: Context) {
        LivenessEngineImpl.k(
            context = context,
            readyBlock = {
                if (it) {
                    continuation.resume(Unit)
                }
            },
            downloadWifiOnly = true,
            wifiRequiredBlock = {
                SquareLogger.debug(it.toString())
            },
            progressBlock = { progress, status ->
                when (status) {
                    is InstallStatus.Failed -> {
                        continuation.resumeWithException(
                            IllegalStateException("Error during auto install process: ${status.message}")
                        )
                    }

                    is InstallStatus.Cancelled -> {
                        continuation.resumeWithException(
                            IllegalStateException("Install process canceled")
                        )
                    }

                    is InstallStatus.InProgress -> {
                        SquareLogger.debug("PROGRESS", "Install progress: $progress%")
                    }

                    is InstallStatus.Done -> {
                        continuation.resume(Unit)
                    }
                }
            }
        )
    }

    /**
     * suspendCoroutine is not cancellable. Cancelling the calling coroutine does not end the wait,
     * which lasts until one of the starter's resumes runs.
     */
    suspend fun installDocumentScanner(
        context: Context,
    ): Unit = suspendCoroutine { continuation ->
        startDocumentScanner(continuation, context)
    }

    /**
     * The liveness counterpart: a failed or cancelled install surfaces as the
     * IllegalStateException thrown from this call.
     */
    suspend fun installLiveness(
        context: Context,
    ): Unit = suspendCoroutine { continuation ->
        startLivenessEngine(continuation, context)
    }
}

/** An install's status as the installer reads it. */
private sealed interface InstallStatus {
    /**
     * The four cases let both starters' when blocks cover every status without an else branch.
     */
    object Cancelled : InstallStatus
    object InProgress : InstallStatus
    class Failed(val message: String?) : InstallStatus
    object Done : InstallStatus
}

/**
 * The scanner's requestRequiredModels in the form the installer calls. The scanner has no
 * Wi-Fi-only download, so downloadWifiOnly and wifiRequiredBlock are not used. Its status
 * listener reports a failure as MessageError, a cancelled check as UnknownError, an install
 * still running as CancelledError and a finished one (100 %) as NotSupportedError.
 */
private fun DocumentScannerImpl.Companion.k(
    appContext: Context,
    readyBlock: (Boolean) -> Unit,
    downloadWifiOnly: Boolean,
    wifiRequiredBlock: (Any) -> Unit,
    progressBlock: (Int, InstallStatus) -> Unit,
) = requestRequiredModels(
    context = appContext,
    onRequiredModelsAvailable = readyBlock,
    progress = { progress, error ->
        progressBlock(
            progress,
            when (error) {
                is ScannerError.MessageError -> InstallStatus.Failed(error.message)
                ScannerError.UnknownError -> InstallStatus.Cancelled
                ScannerError.NotSupportedError -> InstallStatus.Done
                // A report with no error counts as an install that is still running.
                ScannerError.CancelledError, null -> InstallStatus.InProgress
            }
        )
    },
)

/**
 * The liveness engine's ensureModelsAvailable in the form the installer calls, with no Wi-Fi-only
 * download either. Its listener reports a failure as Failure, a cancelled check as Cancelled, an
 * install still running as Timeout and a finished one (100 %) as Unavailable.
 */
private fun LivenessEngineImpl.ModelInstaller.k(
    context: Context,
    readyBlock: (Boolean) -> Unit,
    downloadWifiOnly: Boolean,
    wifiRequiredBlock: (Any) -> Unit,
    progressBlock: (Int, InstallStatus) -> Unit,
) = ensureModelsAvailable(
    context = context,
    onRequiredModelsAvailable = readyBlock,
    progressListener = { progress, error ->
        progressBlock(
            progress,
            when (error) {
                is LivenessError.Failure -> InstallStatus.Failed(error.message)
                LivenessError.Cancelled -> InstallStatus.Cancelled
                LivenessError.Unavailable -> InstallStatus.Done
                LivenessError.Timeout -> InstallStatus.InProgress
            }
        )
    },
)
