/*
 * Turns a login failure into UI changes and then always ends by throwing PresentationException, so
 * a call to handle never returns normally. An API error whose resolved code is LOGIN_LAST_CHANCE
 * clears the pattern input and posts a non-cancelable dialog to the dialog state of the
 * AuthorizationErrorDialog. Other API errors and any unrecognised throwable write a resolved
 * message into both the password field and the pattern bridge. EmptyState writes the network error
 * text into the same two places.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.mapper

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.register
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.user.login.presentation.AuthorizationErrorDialog
import pl.dorlelor.square.app.feature.user.login.presentation.form.PasswordForm
import pl.dorlelor.square.lib.Lifecycle
import pl.dorlelor.square.lib.network.EmptyState
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations.LoginTranslations

class LoginErrorHandler(
    private val bridge: PasswordForm,
    private val model: AuthorizationErrorDialog,
    private val hapticFeedback: Lifecycle,
) {
    /**
     * Both bridges get the same message, so the error reaches whichever input the profile's
     * authorization type displays.
     */
    private fun showError(e: Throwable): Nothing {
        val message = ErrorResolver.resolveErrorMessage(e)
        bridge.passwordField.passwordBridge().register(text = message)
        bridge.passwordModel.patternBridge().register(message = message)
        throw PresentationException()
    }

    private fun showNetworkError(): Nothing {
        bridge.passwordField.passwordBridge().register(text = LoginTranslations.errors().networkError())
        bridge.passwordModel.patternBridge().register(message = LoginTranslations.errors().networkError())
        throw PresentationException()
    }

    /**
     * Unlike the other paths, this resets the pattern bridge instead of writing an error into it,
     * and calls onStop on the Lifecycle held as hapticFeedback before posting the dialog.
     */
    private fun showLastChance(): Nothing {
        hapticFeedback.onStop()
        bridge.passwordModel.patternBridge().reset()
        model.dialog.writeCurrent(
            DialogPresentation(
                title = LoginTranslations.errors().lastChance().title(),
                text = LoginTranslations.errors().lastChance().message(),
                positiveButton = TextAction(LoginTranslations.errors().lastChance().button()),
                cancelable = false
            )
        )
        throw PresentationException()
    }

    /**
     * Order matters: ApiException is checked first, and each show method returns Nothing, so the
     * later checks run only for other throwables. For example, an EmptyState that is not an
     * ApiException reaches the network branch, and anything else falls through to the generic
     * message.
     */
    fun handle(exception: Throwable): Nothing {
        if (exception is ApiException) {
            if (exception.errorResponse.resolveErrorCode() == ErrorResponse.ErrorCode.LOGIN_LAST_CHANCE) {
                showLastChance()
            } else {
                showError(exception)
            }
        }
        if (exception is EmptyState) {
            showNetworkError()
        }
        // Fallback for every throwable that is neither an ApiException nor an EmptyState, with the
        // text chosen by ErrorResolver.
        showError(exception)
    }
}
