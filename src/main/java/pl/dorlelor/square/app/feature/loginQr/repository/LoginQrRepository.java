/*
 * Declares suspend-style login QR operations that return Object and complete through a Kotlin
 * Continuation: creating a QR from a refresh token, deactivating one with a reason, and loading
 * details for a request. DefaultImpls supplies the default-argument bridge for deactivate, which
 * lets qrCode and sessionId be left out as null.
 */
package pl.dorlelor.square.app.feature.loginQr.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDeactivateRequest;
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDetailsRequest;

public interface LoginQrRepository {
    Object createLoginQr(String refreshToken, Continuation continuation);

    Object deactivate(String qrCode, String sessionId, LoginQrDeactivateRequest.Reason reason, Continuation continuation);

    Object getLoginQrDetails(LoginQrDetailsRequest loginQrDetailsRequest, Continuation continuation);

    abstract class DefaultImpls {
        // Default-argument bridge: each set bit in defaultMask replaces the matching argument with null.
        public static Object deactivate$default(LoginQrRepository loginQrRepository, String qrCode, String sessionId, LoginQrDeactivateRequest.Reason reason, Continuation continuation, int defaultMask, Object superCallMarker) {
            // A super-call marker makes the bridge throw UnsupportedOperationException instead of
            // dispatching.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deactivate");
            }
            // Only bits 1 and 2 are checked, so mask 1 nulls just qrCode, and higher bits have no
            // effect; reason is always passed as given.
            if ((defaultMask & 1) != 0) {
                qrCode = null;
            }
            if ((defaultMask & 2) != 0) {
                sessionId = null;
            }
            return loginQrRepository.deactivate(qrCode, sessionId, reason, continuation);
        }
    }
}
