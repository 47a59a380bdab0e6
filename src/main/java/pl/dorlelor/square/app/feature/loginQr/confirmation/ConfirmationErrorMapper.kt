/*
 * Turns an ApiException from confirming a login QR request into an authorization presentation by
 * matching the response's numeric error code against ErrorCode. Each recognised code becomes a
 * LoginQrAction.Error carrying a LoginQrErrorType, paired with a completed result holding an empty
 * string. An unrecognised code is logged, and the same exception is rethrown. The loggedIn flag
 * only decides which code-not-found type is chosen.
 */
package pl.dorlelor.square.app.feature.loginQr.confirmation

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.factory.AuthorizationPresentationFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.loginQr.LoginQrErrorType

class ConfirmationErrorMapper(
    private val factory: AuthorizationPresentationFactory,
    private val loggedIn: Boolean,
) {
    fun mapException(exception: ApiException): ProcessResultPresenter {
        return when (exception.errorResponse.errorCode) {
            ErrorCode.AUTHORIZATION_METHOD_SMS_IS_UNAVAILABLE.code -> {
                factory.createAuthorizationPresentation(
                    FeatureAction.LoginQrAction.Error(LoginQrErrorType.AUTHORIZATION_METHOD_SMS_IS_UNAVAILABLE),
                    ConfirmationResult.CompletedResult("")
                )
            }
            // Four code states collapse into one not-found error: for example, 22704 with loggedIn
            // true yields CODE_DOES_NOT_EXIST_USER_LOGGED_IN, and with loggedIn false yields
            // CODE_DOES_NOT_EXIST_USER_LOGGED_OUT.
            ErrorCode.CODE_ALREADY_SCANNED.code, ErrorCode.INACTIVE_CODE.code,
            ErrorCode.EXPIRED_CODE.code, ErrorCode.CODE_DOES_NOT_EXIST.code -> {
                factory.createAuthorizationPresentation(
                    FeatureAction.LoginQrAction.Error(if (loggedIn) LoginQrErrorType.CODE_DOES_NOT_EXIST_USER_LOGGED_IN else LoginQrErrorType.CODE_DOES_NOT_EXIST_USER_LOGGED_OUT),
                    ConfirmationResult.CompletedResult("")
                )
            }
            ErrorCode.SHORT_CODE_DOES_NOT_EXIST.code -> {
                factory.createAuthorizationPresentation(
                    FeatureAction.LoginQrAction.Error(LoginQrErrorType.SHORT_CODE_DOES_NOT_EXIST),
                    ConfirmationResult.CompletedResult("")
                )
            }
            ErrorCode.GENERAL_ERROR.code -> {
                factory.createAuthorizationPresentation(
                    FeatureAction.LoginQrAction.Error(LoginQrErrorType.GENERAL_ERROR),
                    ConfirmationResult.CompletedResult("")
                )
            }
            ErrorCode.INACTIVE_CANAL_BI.code -> {
                factory.createAuthorizationPresentation(
                    FeatureAction.LoginQrAction.Error(LoginQrErrorType.INACTIVE_CANAL_BI),
                    ConfirmationResult.CompletedResult("")
                )
            }
            else -> {
                // Any code not listed above leaves this method through the rethrown original
                // exception, so the caller must handle it.
                SquareLogger.debug("error: $exception")
                throw exception
            }
        }
    }

    /**
     * Server error codes compared with errorResponse.errorCode; ErrorDialogMapper also uses the
     * SMS-unavailable code, turned into text, as a translation key.
     */
    enum class ErrorCode(val code: Int) {
        AUTHORIZATION_METHOD_SMS_IS_UNAVAILABLE(12513),
        CODE_DOES_NOT_EXIST(22701),
        SHORT_CODE_DOES_NOT_EXIST(22710),
        CODE_ALREADY_SCANNED(22708),
        INACTIVE_CODE(22703),
        EXPIRED_CODE(22704),
        INACTIVE_CANAL_BI(22706),
        GENERAL_ERROR(22707)
    }
}
