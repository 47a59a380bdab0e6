/*
 * Describes how a failed authorization is shown: the input mode (a pattern input, or a text
 * password with a biometric action), an optional biometric button and a dialog holder. By default
 * the button holder is a read-only null value and the dialog holder is empty. The object is its
 * own error container and error source, with no child errors and empty details.
 */
package pl.dorlelor.square.app.feature.user.login.presentation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel

class AuthorizationErrorDialog(
    val authorizationType: AuthorizationType,
    val biometryType: StateHolder<AuthorizationButton?> = createReadOnlyValue(null),
    val dialog: ReadOnlyStateHolder<Any?> = createEmptyHolder()
) : ErrorContainer, ErrorSource {

    /** The login model mapper's names: the input mode and the biometric button it offers. */
    constructor(type: AuthorizationType, authorizationButton: StateHolder<AuthorizationButton?>) :
        this(authorizationType = type, biometryType = authorizationButton)

    /**
     * Kept apart from `dialog`, so whatever is published through `dialog` never shows up in
     * `details`.
     */
    private val emptyDialog = createEmptyHolder<Any?>()

    /** The login screen's name for the dialog holder: the dialogs published there (LoginErrorHandler's last chance). */
    val keyboardEvents: ReadOnlyStateHolder<Any?> get() = dialog
    /**
     * The source points back to this object, so it is the root of its own source chain.
     */
    override val parent: ErrorSource = this

    sealed class AuthorizationType {
        class PasswordAuthorization(val uiModel: PatternInputModel) : AuthorizationType()
        class PasswordSignInAuthorization(val uiModel: TextInputModel, val biometricButton: TextAction) : AuthorizationType()
    }

    /**
     * Both subclasses only wrap a content descriptor; only the subclass tells a primary button
     * from a secondary one.
     */
    sealed class AuthorizationButton(val button: ContentDescriptorModel) {

        class PrimaryButton(cd: ContentDescriptorModel) : AuthorizationButton(cd)
        class SecondaryButton(cd: ContentDescriptorModel) : AuthorizationButton(cd)
    }

    override val details: ReadOnlyStateHolder<*> get() = emptyDialog
    override val children: List<AppError> get() = emptyList()
}

/** The login screen's name for the text password's input model. */
val AuthorizationErrorDialog.AuthorizationType.PasswordSignInAuthorization.model: TextInputModel get() = uiModel
