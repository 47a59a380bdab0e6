/*
 * Couples the regulations forms with the screen model built from the program details and reads
 * back the result: the ticked agreements, the shortcut flag and a validation pass on submit.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.regulations

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramAgreement
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramDetailsResponse

class RequiredAgreementsCollector(
    private val detailsResponse: LoyaltyProgramDetailsResponse,
    lifecycle: Lifecycle
) {

    private val regulationsForm: RegulationsForms = RegulationsForms(lifecycle)

    internal val agreementsState: RegulationsScreenModel = RegulationsScreenFactory(
        bridge = regulationsForm,
        response = detailsResponse,
    ).buildScreen()

    suspend fun collectRequiredAgreements(): List<LoyaltyProgramAgreement> {
        val agreements = mutableListOf<LoyaltyProgramAgreement>()
        // Keeps the response's order; agreements that are not ticked, or that have unknown names,
        // are left out.
        for (agreement in detailsResponse.agreements) {
            if (regulationsForm.isAgreementSelected(agreement)) {
                agreements.add(agreement)
            }
        }
        return agreements
    }

    suspend fun isRegulationsAccepted(): Boolean {
        // Comes from the response flag alone; no form state is read.
        return detailsResponse.showAddShortcutSection
    }

    suspend fun submitAgreements() {
        runValidation(agreementsState) {
            // With no agreements listed the validator is skipped, but throwIfInvalid is still
            // called.
            if (detailsResponse.agreements.isNotEmpty()) {
                validate(regulationsForm.validator)
            }
            throwIfInvalid()
        }
    }
}
