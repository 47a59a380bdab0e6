/*
 * Builds the agreement form state and its presentation for a given list and type, and confirms by
 * running validation over that presentation.
 */
package pl.dorlelor.square.app.feature.agreement.presentation.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.AgreementFormMapper

class AgreementConfirmFlow(
    val agreementList: AgreementList,
    agreementType: AgreementType,
    lifecycle: Lifecycle,
) {
    /**
     * Must stay above agreementPresenter, because initializers run top to bottom and the mapper
     * reads formState.
     */
    val formState = AgreementFormState(lifecycle)

    val agreementPresenter =
        AgreementFormMapper(
            formState = formState,
            agreement = agreementList,
            type = agreementType,
        ).createPresentation()

    suspend fun confirm() {
        agreementPresenter.runValidation(validate = {
            if (agreementList.items.isNotEmpty()) {
                validate(formState.validation)
            }
            throwIfInvalid()
        })
    }
}
