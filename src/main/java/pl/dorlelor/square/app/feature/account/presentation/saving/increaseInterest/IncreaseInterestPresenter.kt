/*
 * Maps screen events to actions for the increase-interest screen and loads the offer behind it.
 * getBalance must run first: it fetches the offer data, stores a new IncreaseInterestSession in
 * form and returns that session's screen. A Back event reads form, so Back before loading throws
 * on the uninitialized property.
 */
package pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.ToggleCommand
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class IncreaseInterestPresenter(
    private val offerId: String,
    private val offerRepository: ProposalHubRepository,
    private val presentationFactory: AppComponent,
) : BasePresentation(), IncreaseInterestView {

    lateinit var form: IncreaseInterestSession

    override fun createAction(event: ToggleCommand): Action {
        // Any input that is not one of the Event types closes the screen.
        if (event !is Event) return Action.Dismiss
        return when (event) {
            // Authorizes the interest rate increase, submitting the form as part of the flow
            is Event.Back -> Action.Activate(GuardedTask {
                // Arguments are evaluated left to right. A null account throws before
                // form.submit() runs, so nothing is validated or deleted. Otherwise submit
                // finishes, including the offer deletion, before the authorization presentation is
                // created.
                presentationFactory.createAuthorizationPresentation(
                    FeatureAction.SavingAccountIncreaseInterestRate(
                        form.data.interest,
                        requireNotNull(form.data.account),
                    ),
                    form.submit(),
                )
            })
            is Event.OpenDocument -> Action.OpenDocument(
                presentationFactory.createPdfReaderFromDataPresentation(
                    event.document,
                )
            )
            is Event.Refresh -> Action.Idle
        }
    }

    // Loads the offer and builds the form session for it
    override fun getBalance(): GuardedTask =
        GuardedTask {
            // Throws if the updated offer has no interest rate increase data, and form stays
            // unset.
            val result = requireNotNull(offerRepository.updateOfferStatus(offerId, true).interestRateIncreaseData)
            form = IncreaseInterestSession(result, offerRepository, lifecycle.scopeProvider)
            form.submission
        }

    /**
     * Read once, when the presenter is constructed.
     */
    private val screenState = Translations.InterestRateIncreaseTranslations.instance.toolbar
    override fun getToolbar(): RichText =
        screenState
}
