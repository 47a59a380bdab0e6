package pl.dorlelor.square.app.feature.highways.presentation.activation

import kotlinx.coroutines.flow.flowOf
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.offerTabFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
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
    private fun loadActiveShortcuts() = flowOf(form.phonePicker.current)

    /**
     * Turns each offer into a CreateAccountAction. It is a single object because it holds no
     * state.
     */
    private object OfferCardMapper : (OfferProposal) -> Placeholder {
        override fun invoke(id: OfferProposal): Placeholder = ActivationAction.CreateAccountAction(id)
    }
}

/** A dashboard shortcut (ShortcutsRepository.fetchShortcuts), under the name this controller takes it by. */
typealias AccountShortcut = pl.dorlelor.square.app.feature.shortcuts.Shortcut

/** The model builder, handed this form as its consent bridge (a Collection, so it does not clash with the constructor). */
private fun HighwaysActivationModelBuilder(form: ActivationForm, activeShortcuts: Collection<AccountShortcut>) =
    HighwaysActivationModelBuilder(bridge = form, activeShortcuts = activeShortcuts.toList())

/** ProductPickerBinder under the names this controller passes: the default account, the products and the picker they fill. */
private fun ProductPickerBinder(
    defaultAccountNumber: pl.dorlelor.square.app.feature.account.domain.AccountNumber?,
    productList: List<BaseProduct>,
    phonePicker: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge,
) = ProductPickerBinder(accountNumber = defaultAccountNumber, sourceProducts = productList, dropDownPickerBridge = phonePicker)

/** ActivationChain under the names this controller passes: the select-all box, the agreement boxes and the notifier. */
private fun ActivationChain(
    primaryChoice: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge,
    agreements: List<pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge>,
    nestedOwner: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = ActivationChain(selectAllBridge = primaryChoice, agreementBridges = agreements, scopeProvider = nestedOwner)

/**
 * OfferFlowBinder under the names this controller passes, with the offer -> click mapper that the payments binder has no
 * slot for (its offerTabFlow takes one): while the stack scope lives, the first payment-instrument offer, looked up while
 * no account is picked, is written into [accountOffer] as a button whose click is [actionItemMapper]'s action.
 */
@Suppress("UNCHECKED_CAST")
private fun OfferFlowBinder(
    checkPendingOffers: () -> kotlinx.coroutines.flow.Flow<*>,
    accountOffer: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    offerRepository: ProposalHubRepository,
    actionItemMapper: (OfferProposal) -> Placeholder,
    nestedOwner: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = nestedOwner.addOnChangeListener { scope ->
    pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource { checkPendingOffers() }
        .offerTabFlow(
            offerRepository = offerRepository,
            offerType = pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType.PAYMENTS_INSTRUMENTS,
            offerTabType = pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType.PAYMENT_INSTRUMENTS_ROR_PLN,
            mapProposal = actionItemMapper,
            onProposal = null,
        )
        .onEach { pl.dorlelor.square.app.common.domain.StateAccessors.writeCurrent(accountOffer as pl.dorlelor.square.app.common.domain.StateHolder<Any?>, it) }
        .launchIn(scope)
}
