/*
 * Enumerates nine login QR error kinds; among them, a missing code is split by whether the user is
 * logged in or out.
 */
package pl.dorlelor.square.app.feature.loginQr;

public enum LoginQrErrorType {

    TERMINATED_BY_USER,
    INACTIVE_CANAL_BI,
    GENERAL_ERROR,
    CODE_DOES_NOT_EXIST_USER_LOGGED_IN,
    CODE_DOES_NOT_EXIST_USER_LOGGED_OUT,
    AUTHORIZATION_METHOD_SMS_IS_UNAVAILABLE,
    SHORT_CODE_DOES_NOT_EXIST,
    AGREEMENT_TERMINATED_BY_USER,
    AGREEMENT_ERROR,
}
