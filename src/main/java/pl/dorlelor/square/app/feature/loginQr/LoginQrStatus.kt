package pl.dorlelor.square.app.feature.loginQr

/** The login QR outcome the result dialogs are chosen by, under the name the authorization result mapper imports. */
typealias LoginQrStatus = LoginQrErrorType
