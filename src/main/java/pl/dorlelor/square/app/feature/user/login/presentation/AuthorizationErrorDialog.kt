package pl.dorlelor.square.app.feature.user.login.presentation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * It is its own parent and has no children, so it is always a root with nothing below it.
 * biometryType defaults to a read-only null value.
 */
class AuthorizationErrorDialog(
    val authorizationType: AuthorizationType2,
    val biometryType: StateHolder = createReadOnlyValue(null),
    val dialog: ReadOnlyStateHolder = createEmptyHolder()
) : ErrorContainer, ErrorSource {

    private val emptyDialog = createEmptyHolder()
    private val parent: ErrorSource = this

    /**
     * A PatternInputModel password, or a TextInputModel password paired with a sign-in action.
     */
    sealed class AuthorizationType2 {
        class PasswordAuthorization(val password: PatternInputModel) : AuthorizationType2()
        class PasswordSignInAuthorization(val password: TextInputModel, val signIn: TextAction) : AuthorizationType2()
    }

    sealed class AuthorizationButton(val button: ContentDescriptorModel) {

        class PrimaryButton(button: ContentDescriptorModel) : AuthorizationButton(button)
        class SecondaryButton(button: ContentDescriptorModel) : AuthorizationButton(button)
    }

    /**
     * Details come from a private empty holder, not from the dialog constructor parameter.
     */
    override fun getDetails(): ReadOnlyStateHolder = emptyDialog
    override fun getParent(): ErrorSource = parent
    override fun getChildren(): List<ErrorSource> = emptyList()
}
