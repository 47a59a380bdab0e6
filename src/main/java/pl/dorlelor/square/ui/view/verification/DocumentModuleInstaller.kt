package pl.dorlelor.square.ui.view.verification

import android.content.Context
import pl.dorlelor.square.SquareLogger
import pl.sylano.documentscanner.data.h
import pl.sylano.documentscanner.scanner.DocumentScannerImpl
import pl.sylano.offlineliveness.liveness.data.d
import pl.sylano.offlineliveness.liveness.engine.m
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Wraps each callback-driven installer in a suspend call. The call returns on the ready or
 * completion callback and throws IllegalStateException on the error and cancel branches.
 */
object DocumentModuleInstaller {
    private fun startDocumentScanner(continuation: Continuation<Unit>, context: Context) {
        // Wi-Fi-only download is requested, and wifiRequiredBlock only logs. That notice neither
        // resumes nor fails the waiting coroutine.
        DocumentScannerImpl.k(
            appContext = context,
            readyBlock = {
                if (it) {
                    // A false ready flag resumes nothing, so the caller keeps waiting for
                    // progressBlock.
                    continuation.resume(Unit)
                }
            },
            downloadWifiOnly = true,
            wifiRequiredBlock = {
                SquareLogger.debug(it.toString())
            },
            progressBlock = { progress, status ->
                when (status) {
                    is h.c -> {
                        continuation.resumeWithException(
                            IllegalStateException(
                                "Error during auto install process: ${status.a()}"
                            )
                        )
                    }

                    is h.b -> {
                        SquareLogger.debug("PROGRESS", "Install progress: $progress%")
                    }

                    is h.d -> {
                        continuation.resume(Unit)
                    }

                    is h.a -> {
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

    private fun startLivenessEngine(continuation: Continuation<Unit>, context: Context) {
        // This follows the same resume and failure contract as startDocumentScanner, applied to
        // the liveness engine.
        m.k(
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
                    is d.c -> {
                        continuation.resumeWithException(
                            IllegalStateException("Error during auto install process: ${status.a()}")
                        )
                    }

                    is d.a -> {
                        continuation.resumeWithException(
                            IllegalStateException("Install process canceled")
                        )
                    }

                    is d.b -> {
                        SquareLogger.debug("PROGRESS", "Install progress: $progress%")
                    }

                    is d.d -> {
                        continuation.resume(Unit)
                    }
                }
            }
        )
    }

    /**
     * suspendCoroutine is not cancellable, so cancelling the caller leaves it waiting. A
     * continuation may be resumed only once, and a second resume throws IllegalStateException.
     */
    suspend fun installDocumentScanner(
        context: Context,
    ): Unit = suspendCoroutine { continuation ->
        startDocumentScanner(continuation, context)
    }

    suspend fun installLiveness(
        context: Context,
    ): Unit = suspendCoroutine { continuation ->
        startLivenessEngine(continuation, context)
    }
}
