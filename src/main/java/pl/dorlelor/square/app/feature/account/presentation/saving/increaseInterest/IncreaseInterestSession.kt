/*
 * Holds one loaded interest rate increase offer with its form and mapped screen. It submits the
 * offer by validating the checkbox and then deleting the offer through the repository.
 */
package pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalInterestRateIncreaseData
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository

class IncreaseInterestSession(
    val data: OfferProposalInterestRateIncreaseData,
    val offerRepository: ProposalHubRepository,
    scopeProvider: ChangeNotifier,
) {
    val form = IncreaseInterestForm(data, scopeProvider)

    val submission = IncreaseInterestScreenMapper(form).buildScreen(data)

    /**
     * If validation fails, throwIfInvalid stops here before the repository is called. A deletion
     * error is returned inside CompletedResult rather than thrown.
     */
    suspend fun submit() = runValidation(submission) {
        validate(form.validator)
        throwIfInvalid()

        try {
            offerRepository.deleteOffer(data.idOffer)
            ConfirmationResult.CompletedResult(Unit)
        } catch (e: Exception) {
            ConfirmationResult.CompletedResult(e)
        }
    }
}
