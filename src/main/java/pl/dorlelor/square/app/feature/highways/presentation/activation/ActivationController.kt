package pl.dorlelor.square.app.feature.highways.presentation.activation

import kotlinx.coroutines.flow.i
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.feature.highways.presentation.activation.chain.ActivationChain
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.Placeholder

class ActivationController(
    activeShortcuts: List<AccountShortcut>,
    userProfile: UserProfile,
    lifecycle: Lifecycle,
    products: List<BaseProduct>,
    agreements: AgreementList,
    offerRepository: ProposalHubRepository,
) {
    /**
     * Declared first because presenter and the init block read form, and Kotlin runs initializers
     * and init blocks in declaration order.
     */
    val form =
        ActivationForm(
            userProfile = userProfile,
            agreements = agreements,
            lifecycle = lifecycle,
        )

    val presenter =
        HighwaysActivationModelBuilder(
            form = form,
            activeShortcuts = activeShortcuts,
        ).build()

    init {
        // defaultAccountNumber is null when products is empty. The binders created here are not
        // stored in this class.
        ProductPickerBinder(
            defaultAccountNumber = products.firstOrNull()?.accountNumber,
            productList = products,
            phonePicker = form.phonePicker,
        )

        OfferFlowBinder(
            checkPendingOffers = ::loadActiveShortcuts,
            accountOffer = form.pendingSelection,
            offerRepository = offerRepository,
            actionItemMapper = OfferCardMapper,
            nestedOwner = lifecycle.onStack,
        )

        ActivationChain(
            primaryChoice = form.primaryOptionField,
            agreements = form.agreements,
            nestedOwner = lifecycle.onStack,
        )
    }

    /**
     * Passed as checkPendingOffers. It reads the picker's selection at each call, not once at
     * construction.
     */
    private fun loadActiveShortcuts() = i.K(form.phonePicker.selection)

    /**
     * Turns each offer into a CreateAccountAction. It is a single object because it holds no
     * state.
     */
    private object OfferCardMapper : (OfferProposal) -> Placeholder {
        override fun invoke(id: OfferProposal): Placeholder = ActivationAction.CreateAccountAction(id)
    }
}
