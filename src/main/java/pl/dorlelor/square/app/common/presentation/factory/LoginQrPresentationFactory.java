/*
 * Builds the login QR confirmation presenter from a QR code, an operation id and a confirmed flag.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.loginQr.confirmation.LoginQrConfirmationPresenter;

public interface LoginQrPresentationFactory {
    LoginQrConfirmationPresenter createLoginQrOperationDetailsPresentation(String qrCode, String operationId, boolean isConfirmed);

    abstract class LoginQrDefaults {
        public static /* synthetic */ LoginQrConfirmationPresenter createLoginQrOperationDetailsPresentation$default(LoginQrPresentationFactory loginQrPresentationFactory, String qrCode, String operationId, boolean isConfirmed, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createLoginQrOperationDetailsPresentation");
            }
            // Only mask value 4, the third parameter, has a default: it forces isConfirmed to
            // false, while qrCode and operationId are always forwarded as given. For example, mask
            // 4 with isConfirmed true still passes false.
            if ((mask & 4) != 0) {
                isConfirmed = false;
            }
            return loginQrPresentationFactory.createLoginQrOperationDetailsPresentation(qrCode, operationId, isConfirmed);
        }
    }
}
