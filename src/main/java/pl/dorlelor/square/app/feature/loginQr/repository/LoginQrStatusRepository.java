/*
 * Declares the same createLoginQr, deactivate and getLoginQrDetails signatures as
 * LoginQrRepository, plus setProcessing. Every operation returns Object and completes through a
 * Kotlin Continuation. DefaultImpls bridges default arguments only for deactivate, so
 * setProcessing callers here must pass both qrCode and sessionId.
 */
package pl.dorlelor.square.app.feature.loginQr.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDeactivateRequest;
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDetailsRequest;

public interface LoginQrStatusRepository {
    Object createLoginQr(String refreshToken, Continuation continuation);

    Object deactivate(String qrCode, String sessionId, LoginQrDeactivateRequest.Reason reason, Continuation continuation);

    Object getLoginQrDetails(LoginQrDetailsRequest loginQrDetailsRequest, Continuation continuation);

    Object setProcessing(String qrCode, String sessionId, Continuation continuation);

    abstract class DefaultImpls {
        // Default-argument bridge: each set bit in defaultMask replaces the matching argument with null.
        public static Object deactivate$default(LoginQrStatusRepository loginQrStatusRepository, String qrCode, String sessionId, LoginQrDeactivateRequest.Reason reason, Continuation continuation, int defaultMask, Object superCallMarker) {
            // Super calls are rejected here because default arguments cannot be applied through
            // them.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deactivate");
            }
            // With mask 2, qrCode stays as given and only sessionId becomes null; reason and
            // continuation are never altered.
            if ((defaultMask & 1) != 0) {
                qrCode = null;
            }
            if ((defaultMask & 2) != 0) {
                sessionId = null;
            }
            return loginQrStatusRepository.deactivate(qrCode, sessionId, reason, continuation);
        }
    }
}
