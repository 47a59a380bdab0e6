/*
 * Builds the agreement form and its presentation, then confirms it. The checkbox field is
 * validated when there are agreements, and once validation passes, the type and items go to the
 * confirm use case.
 */
package pl.dorlelor.square.app.feature.agreement.presentation.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.AgreementFormMapper
import pl.dorlelor.square.app.feature.agreement.usecase.ConfirmAgreementsUseCaseParams

class AgreementForm(
    private val confirmAgreementsUseCase: PostprocessedUseCase,
    private val agreementType: AgreementType,
    private val agreementList: AgreementList,
    lifecycle: Lifecycle,
) {
    /**
     * Must precede agreementPresenter, whose mapper reads it during initialization.
     */
    val formState = AgreementFormState(lifecycle)

    val agreementPresenter =
        AgreementFormMapper(
            formState = formState,
            agreement = agreementList,
            type = agreementType,
        ).createPresentation()

    /**
     * If throwIfInvalid throws, the use case is never reached. With an empty list, validation is
     * skipped and the use case receives an empty agreements list. The function returns whatever
     * runValidation returns.
     */
    suspend fun confirmAgreements() = agreementPresenter.runValidation {
        if (agreementList.items.isNotEmpty()) {
            validate(formState.validation)
        }
        throwIfInvalid()

        confirmAgreementsUseCase.execute(
            ConfirmAgreementsUseCaseParams(
                type = agreementType,
                agreements = agreementList.items,
            ),
        )
    }
}
