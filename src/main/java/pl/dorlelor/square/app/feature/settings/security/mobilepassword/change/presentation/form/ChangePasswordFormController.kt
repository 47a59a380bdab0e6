/*
 * Builds the change-password screen for a mobile profile and turns a submit into a
 * PasswordChangeProcessModel that carries the entered current password and the profile's
 * authorization type. The shared ChangePasswordFormState supplies the inputs. The section mapper
 * picks a pattern or plain-password layout from the profile once, at construction. submit then
 * dispatches on that layout to the matching validation path.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.feature.mobileprofile.domain.MobileProfileModel
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeProcessModel
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeScreen
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.mapper.ChangePasswordSectionMapper
import pl.dorlelor.square.app.feature.user.login.presentation.chain.PasswordValidationChain

class ChangePasswordFormController(
    private val profile: MobileProfileModel,
    lifecycle: Lifecycle,
) {

    /**
     * Declared before formState because the mapper reads its inputs, and Kotlin initializes
     * properties in declaration order.
     */
    private val bridge: ChangePasswordFormState = ChangePasswordFormState(lifecycle)
    val formState = ChangePasswordSectionMapper(bridge).toSection(profile)

    init {
        // Built once per controller against the plain password validator and the onStack scope; no
        // reference to it is kept.
        PasswordValidationChain(bridge.passwordForm, lifecycle.onStack)
    }

    private suspend fun submitPatternPassword(section: PasswordChangeScreen.PasswordInputSection): PasswordChangeProcessModel =
        FormValidation.runValidation(section) { form ->
            val validationResult = form.validate(bridge.formValidation)

            // Only the pattern path calls submit on the input bridge, and it does so before
            // form.throwIfInvalid().
            bridge.formValidation.bridge.submit()
            form.throwIfInvalid()

            PasswordChangeProcessModel(
                currentPassword = validationResult.data as String,
                authorizationType = profile.authorizationType
            )
        }

    private suspend fun submitTraditionalPassword(row: PasswordChangeScreen.PasswordInputRow): PasswordChangeProcessModel =
        FormValidation.runValidation(row) { form ->
            val validationResult = form.validate(bridge.passwordForm)

            form.throwIfInvalid()

            // validationResult.data is cast to String, so a value of any other type throws
            // ClassCastException.
            PasswordChangeProcessModel(
                currentPassword = validationResult.data as String,
                authorizationType = profile.authorizationType
            )
        }

    suspend fun submit(): PasswordChangeProcessModel {
        return when (val section = formState.passwordSection) {
            is PasswordChangeScreen.PasswordInputSection -> submitPatternPassword(section)
            is PasswordChangeScreen.PasswordInputRow -> submitTraditionalPassword(section)
        }
    }

}
