/*
 * Builds an agreement form for a given agreement list and type, and validates it on submit. The
 * form state is created from the lifecycle, and the presentation is mapped from that same form
 * once, during construction. Because of this, validation in submit checks the form that the
 * presentation is bound to.
 */
package pl.dorlelor.square.app.feature.loginQr.activation

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.presentation.form.AgreementFormState
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.AgreementFormMapper

class AgreementFormController(
    private val agreementList: AgreementList,
    lifecycle: Lifecycle,
    agreementType: AgreementType
) {

    val form = AgreementFormState(lifecycle)

    val presentation = AgreementFormMapper(form, agreementList, agreementType)
        .createPresentation()

    suspend fun submit() {
        FormValidation.runValidation(presentation) { validator ->
            if (agreementList.items.isNotEmpty()) {
                validator.validate(form.validation)
            }
            validator.throwIfInvalid()
        }
    }
}
