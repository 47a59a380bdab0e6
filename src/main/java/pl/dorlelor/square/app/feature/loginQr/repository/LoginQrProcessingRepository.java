/*
 * Declares suspend-style repository operations that return Object and complete through a Kotlin
 * Continuation: marking a QR code as processing for a session, and updating its status with a
 * deactivation reason. The nested DefaultImpls holds a static bridge that applies null defaults to
 * the setProcessing arguments and then calls the given repository instance.
 */
package pl.dorlelor.square.app.feature.loginQr.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDeactivateRequest;

public interface LoginQrProcessingRepository {
    Object setProcessing(String qrCode, String sessionId, Continuation continuation);

    Object updateStatus(String qrCode, LoginQrDeactivateRequest.Reason reason, Continuation continuation);

    abstract class DefaultImpls {
        // Default-argument bridge: each set bit in defaultMask replaces the matching argument with null.
        public static Object setProcessing$default(LoginQrProcessingRepository loginQrProcessingRepository, String qrCode, String sessionId, Continuation continuation, int defaultMask, Object superCallMarker) {
            // A non-null marker means a super call, which this bridge refuses by throwing before
            // any argument is touched.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setProcessing");
            }
            // For example, mask 3 nulls both qrCode and sessionId, while mask 2 nulls only
            // sessionId; the continuation always passes through unchanged.
            if ((defaultMask & 1) != 0) {
                qrCode = null;
            }
            if ((defaultMask & 2) != 0) {
                sessionId = null;
            }
            return loginQrProcessingRepository.setProcessing(qrCode, sessionId, continuation);
        }
    }
}
