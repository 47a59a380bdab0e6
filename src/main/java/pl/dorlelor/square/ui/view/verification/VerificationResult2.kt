/*
 * Verification results; CameraVerifier emits only the two DocumentResult cases, JPEG bytes or a
 * reset.
 */
package pl.dorlelor.square.ui.view.verification

import pl.dorlelor.square.lib.FilePath

sealed interface VerificationResult2 {
    object VerificationIdle : VerificationResult2
    data class VideoFace(val path: FilePath) : VerificationResult2

    sealed interface DocumentResult : VerificationResult2 {
        /**
         * Not a data class, so equality is by identity, not by the bytes.
         */
        class DocumentCaptured(
            val detectedDocument: ByteArray,
            val mirrored: Boolean,
        ) : DocumentResult

        object DocumentReset : DocumentResult
    }
}
