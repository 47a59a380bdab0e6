/*
 * Wraps the type picker form. It builds the form from the process model and maps it once to the
 * screen model. When asked, it validates the picked type and returns a copy of the process model
 * carrying that type.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeProcessModel
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.TypePickerScreen
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.mapper.TypePickerStateMapper

class TypePickerFormPresenter(
    private val processModel: PasswordChangeProcessModel,
    lifecycle: Lifecycle
) {
    private val form = TypePickerForm(processModel, lifecycle)
    /**
     * Built once at construction; the same picker section is later the scope passed to
     * runValidation.
     */
    val screenModel = TypePickerStateMapper(form).buildState()

    /**
     * Validates the form and returns the process model with the picked authorization type.
     */
    suspend fun buildProcessModel(): PasswordChangeProcessModel {
        return runValidation(screenModel.pickerSection) {
            val validationResult = validate(form.validatedForm)
            throwIfInvalid()
            // The cast throws ClassCastException if the validated data is not an
            // AuthorizationType. All other fields of the process model are copied unchanged.
            return@runValidation processModel.copy(
                authorizationType = validationResult.data as AuthorizationType
            )
        }
    }
}
