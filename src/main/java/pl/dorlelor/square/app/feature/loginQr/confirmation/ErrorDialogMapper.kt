/*
 * Builds the result dialogs for the login QR confirmation: an error model for a LoginQrErrorType,
 * or a success model. Every model has a title, zero or more description lines and one or two
 * navigation buttons, each pointing at an AuthorizationAction2 destination such as Reload, Logout,
 * Retry2, Reconnect or Close2. The object holds no state, and each call reads its texts from
 * Translations. mapSuccess, mapFailure and the LoginQrConfirmationMapper alias offer the same two
 * builders under the names the authorization result mapper uses.
 */
package pl.dorlelor.square.app.feature.loginQr.confirmation

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.loginQr.LoginQrErrorType
import pl.dorlelor.square.app.feature.loginQr.confirmation.ConfirmationErrorMapper.ErrorCode
import pl.dorlelor.square.lib.translations.Translations

/**
 * Both builders create a new ProcessResultModel through ProcessResultModel.create on every call,
 * and only the error builder takes input.
 */
object ErrorDialogMapper {

    /**
     * Every branch passes ProcessResultError as the type and differs only in texts and buttons;
     * for example, INACTIVE_CANAL_BI gives the inactive-channel title, its description, and retry
     * plus logout buttons.
     */
    fun createErrorDialog(errorType: LoginQrErrorType): ProcessResultModel {
        // Local names for the two translation groups the branches draw from.
        val loginQrTranslations = Translations.LoginQrTranslations
        val authorizationTranslations = Translations.AuthorizationTranslations
        // The else branch covers every type not named here, so a LoginQrErrorType without its own
        // branch gets the generic authorization result dialog.
        return when (errorType) {
            // A general error and a termination by the user share the general-error title and
            // description and one OK button that reloads.
            LoginQrErrorType.GENERAL_ERROR, LoginQrErrorType.TERMINATED_BY_USER -> {
                ProcessResultModel.create(
                    type = ProcessResultType.ProcessResultError,
                    message = loginQrTranslations.confirmation().generalError().title(),
                    commonMessages = listOf(loginQrTranslations.confirmation().generalError().description()),
                    navigationMessages = listOf(
                        ProcessResultModel.ProcessResultNavigationMessage(
                            text = authorizationTranslations.processResult().okButton(),
                            action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                destination = AuthorizationAction2.Reload
                            ),
                        ),
                    ),
                )
            }
            // The title comes from the error translations keyed by the numeric code as a string,
            // "12513", with no description lines, and the single button logs the user out without
            // offering a retry. ConfirmationErrorMapper produces this type from that same code.
            LoginQrErrorType.AUTHORIZATION_METHOD_SMS_IS_UNAVAILABLE -> {
                ProcessResultModel.create(
                    type = ProcessResultType.ProcessResultError,
                    message = Translations.errors().translate(
                        key = ErrorCode.AUTHORIZATION_METHOD_SMS_IS_UNAVAILABLE.code.toString(),
                    ),
                    commonMessages = emptyList(),
                    navigationMessages = listOf(
                        ProcessResultModel.ProcessResultNavigationMessage(
                            text = loginQrTranslations.confirmation().inactiveChannel().logoutButton(),
                            action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                destination = AuthorizationAction2.Logout
                            ),
                        ),
                    ),
                )
            }
            // The only error branch with two buttons: retry, which leads to Retry2, comes first,
            // then log out, both labelled from the inactive-channel texts.
            LoginQrErrorType.INACTIVE_CANAL_BI -> {
                ProcessResultModel.create(
                    type = ProcessResultType.ProcessResultError,
                    message = loginQrTranslations.confirmation().inactiveChannel().title(),
                    commonMessages = listOf(loginQrTranslations.confirmation().inactiveChannel().description()),
                    navigationMessages = listOf(
                        ProcessResultModel.ProcessResultNavigationMessage(
                            text = loginQrTranslations.confirmation().inactiveChannel().retryButton(),
                            action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                destination = AuthorizationAction2.Retry2
                            ),
                        ),
                        ProcessResultModel.ProcessResultNavigationMessage(
                            text = loginQrTranslations.confirmation().inactiveChannel().logoutButton(),
                            action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                destination = AuthorizationAction2.Logout
                            ),
                        ),
                    ),
                )
            }
            // Same title and description as the logged-out case below, and only the button
            // differs: a logged-in user gets scan-again, which reconnects. ConfirmationErrorMapper
            // picks this type when its loggedIn flag is true.
            LoginQrErrorType.CODE_DOES_NOT_EXIST_USER_LOGGED_IN -> {
                ProcessResultModel.create(
                    type = ProcessResultType.ProcessResultError,
                    message = loginQrTranslations.confirmation().codeNotFound().title(),
                    commonMessages = listOf(loginQrTranslations.confirmation().codeNotFound().description()),
                    navigationMessages = listOf(
                        ProcessResultModel.ProcessResultNavigationMessage(
                            text = loginQrTranslations.confirmation().codeNotFound().scanAgainButton(),
                            action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                destination = AuthorizationAction2.Reconnect
                            ),
                        ),
                    ),
                )
            }
            // A logged-out user gets a close button leading to Close2 instead of a scan-again
            // button.
            LoginQrErrorType.CODE_DOES_NOT_EXIST_USER_LOGGED_OUT -> {
                ProcessResultModel.create(
                    type = ProcessResultType.ProcessResultError,
                    message = loginQrTranslations.confirmation().codeNotFound().title(),
                    commonMessages = listOf(loginQrTranslations.confirmation().codeNotFound().description()),
                    navigationMessages = listOf(
                        ProcessResultModel.ProcessResultNavigationMessage(
                            text = loginQrTranslations.confirmation().codeNotFound().closeButton(),
                            action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                destination = AuthorizationAction2.Close2
                            ),
                        ),
                    ),
                )
            }
            // Title only, with no description; the button reuses the scan-again label from the
            // code-not-found texts and reconnects, as for a logged-in missing code.
            LoginQrErrorType.SHORT_CODE_DOES_NOT_EXIST -> {
                ProcessResultModel.create(
                    type = ProcessResultType.ProcessResultError,
                    message = loginQrTranslations.confirmation().shortCodeNotFound().title(),
                    commonMessages = emptyList(),
                    navigationMessages = listOf(
                        ProcessResultModel.ProcessResultNavigationMessage(
                            text = loginQrTranslations.confirmation().codeNotFound().scanAgainButton(),
                            action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                destination = AuthorizationAction2.Reconnect
                            ),
                        ),
                    ),
                )
            }
            // Texts come from the agreement group rather than the confirmation group, unlike
            // TERMINATED_BY_USER above, which shows the general error; the button still reloads.
            LoginQrErrorType.AGREEMENT_TERMINATED_BY_USER -> {
                ProcessResultModel.create(
                    type = ProcessResultType.ProcessResultError,
                    message = loginQrTranslations.agreement().terminated().title(),
                    commonMessages = listOf(loginQrTranslations.agreement().terminated().description()),
                    navigationMessages = listOf(
                        ProcessResultModel.ProcessResultNavigationMessage(
                            text = authorizationTranslations.processResult().okButton(),
                            action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                destination = AuthorizationAction2.Reload,
                            ),
                        ),
                    ),
                )
            }
            else -> {
                // Generic authorization result title and description, with an OK button that
                // reloads.
                ProcessResultModel.create(
                    type = ProcessResultType.ProcessResultError,
                    message = authorizationTranslations.processResult().title(),
                    commonMessages = listOf(authorizationTranslations.processResult().description()),
                    navigationMessages = listOf(
                        ProcessResultModel.ProcessResultNavigationMessage(
                            text = authorizationTranslations.processResult().okButton(),
                            action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                destination = AuthorizationAction2.Reload,
                            ),
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Success dialog with a title only and two buttons in this order: OK, which reloads, then log
     * out.
     */
    fun createConfirmationDialog(): ProcessResultModel {
        val loginQrTranslations = Translations.LoginQrTranslations
        val authorizationTranslations = Translations.AuthorizationTranslations
        // The ProcessResultSuccess type sets it apart from the error dialogs; its logout label
        // comes from the success texts, not from the inactive-channel texts used by the error
        // branches.
        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultSuccess,
            message = loginQrTranslations.confirmation().success().title(),
            commonMessages = emptyList(),
            navigationMessages = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = authorizationTranslations.processResult().okButton(),
                    action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        destination = AuthorizationAction2.Reload,
                    ),
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = loginQrTranslations.confirmation().success().logoutButton(),
                    action = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        destination = AuthorizationAction2.Logout
                    ),
                ),
            ),
        )
    }

    /** The dialogs as the authorization result mapper asks for them. */
    fun mapSuccess(): ProcessResultModel = createConfirmationDialog()

    /**
     * Delegates straight to createErrorDialog, so the type-to-dialog rules are those of its when.
     */
    fun mapFailure(status: LoginQrErrorType): ProcessResultModel = createErrorDialog(status)
}

/** The login QR result dialogs under the name the authorization result mapper imports. */
typealias LoginQrConfirmationMapper = ErrorDialogMapper
