package pl.dorlelor.square.app.feature.giftCards.buy.details

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.util.ScopeProvider
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.giftCards.buy.GiftCardsBuyBinder
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.AgreementsEntryModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardCheckRequest
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel
import pl.dorlelor.square.app.feature.giftCards.repository.GiftCardCheckRepository
import pl.dorlelor.square.app.feature.giftCards.repository.GiftCardRepository
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.feature.payments.transfers.offerTabFlow
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository

class GiftCardBuyDetailsViewModel(
    isExistingCardholder: Boolean,
    scopeProvider: ScopeProvider,
    products: List<BaseProduct>,
    offerRepository: ProposalHubRepository,
    private val giftCard: GiftCardModel,
    private val giftCardsCheckRepository: GiftCardCheckRepository,
    private val presentationFactory: AppComponent,
) {
    /**
     * The presenter's form: the terms flag from the gift card repository marks an existing cardholder,
     * and the repository serves the gift card check.
     */
    constructor(
        afterHours: Boolean,
        changeNotifier: ScopeProvider,
        availableAccounts: List<BaseProduct>,
        offerRepository: ProposalHubRepository,
        giftCardModel: GiftCardModel,
        giftCardsRepository: GiftCardRepository,
        presentationFactory: AppComponent,
    ) : this(
        isExistingCardholder = afterHours,
        scopeProvider = changeNotifier,
        products = availableAccounts,
        offerRepository = offerRepository,
        giftCard = giftCardModel,
        giftCardsCheckRepository = giftCardsRepository,
        presentationFactory = presentationFactory,
    )


    private val infoBoxVisibilityFlow = MutableStateFlow(false)
    private val descriptionFlow = MutableStateFlow(giftCard.description)

    /**
     * Property initializers run in declaration order. detailsViewModel must come before
     * sectionFactory and stepOneModel, which both read its state.
     */
    private val detailsViewModel =
        GiftCardsBuyDetailsViewModel(
            isExistingCardholder = isExistingCardholder,
            scopeProvider = scopeProvider,
            cardVariants = giftCard.variants
        )

    private val sectionFactory =
        GiftCardBuyDetailsSectionFactory(
            detailsViewModel,
            descriptionFlow,
        )

    /**
     * Built once at construction. createStepOne also sets the description row and button to their
     * collapsed values, using descriptionFlow, which starts at giftCard.description.
     */
    val stepOneModel =
        sectionFactory.createStepOne(
            giftCard = giftCard,
            isExistingCardholder = isExistingCardholder
        )

    /**
     * Runs after the initializers above, so stepOneModel and its sections already exist. Each
     * binder is built only for its side effects; no reference to it is kept.
     */
    init {
        // With an empty product list, no account is preselected.
        ProductPickerBinder(
            currentAccount = products.firstOrNull()?.key,
            accounts = products,
            productPickerState = detailsViewModel.productPickerState,
        )

        OfferFlowBinder(
            getProcessType = { flowOf(detailsViewModel.productPickerState.selectedKey) },
            error = detailsViewModel.error,
            offerRepository = offerRepository,
            createAction = { id -> GiftCardBuyDetailsAction.CreateAccount(id) },
            scopeProvider = scopeProvider,
        )

        GiftCardsBuyBinder(
            giftCard = giftCard,
            infoBoxVisibility = infoBoxVisibilityFlow,
            descriptionButtonFlow = detailsViewModel.descriptionButton,
            descriptionRowFlow = detailsViewModel.descriptionRow,
            sectionFactory = sectionFactory,
            descriptionStateFlow = descriptionFlow,
            variantValidationFlow = detailsViewModel.listAdapter.valueFlow,
            dropdownSelection = detailsViewModel.dropdownPicker.selectionProvider,
            scopeProvider = scopeProvider,
        )
    }

    // Validates the form, checks the chosen variant and opens the agreements step.
    suspend fun checkGiftCard() = stepOneModel.validated {
        // Both validations run before ensureValid(), so a failing variant does not skip the
        // account check.
        val variantResult = detailsViewModel.validateVariant(this)
        val accountResult = validated(detailsViewModel.productSelection)
        val giftCardId = giftCard.id
        ensureValid()
        // Results are read only after ensureValid() has passed.
        val variant: GiftCardsVariantModel = variantResult.value
        val account: BaseProduct = accountResult.value
        val giftCardsCheckRequest = GiftCardCheckRequest(
            idAccount = account.id,
            giftCardId = giftCardId,
            variantId = variant.id
        )
        // If this check throws, the agreements step is never created.
        giftCardsCheckRepository.checkGiftCard(giftCardsCheckRequest)
        presentationFactory.createGiftCardAgreements(
            agreementsEntryModel = AgreementsEntryModel(account, giftCard, variant)
        )
    }

    fun toggleInfotip() {
        // Each call flips visibility, so two calls restore the original state.
        infoBoxVisibilityFlow.value = !infoBoxVisibilityFlow.value
    }
}

// The binders under the argument names this view model builds them with.

/** The paying account picker's items and preselection: [currentAccount] preselected among [accounts]. */
private fun ProductPickerBinder(
    currentAccount: pl.dorlelor.square.app.feature.account.domain.AccountNumber?,
    accounts: List<BaseProduct>,
    productPickerState: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge,
) = ProductPickerBinder(accountNumber = currentAccount, sourceProducts = accounts, dropDownPickerBridge = productPickerState)

/** A product's key: its account number, what the binder preselects by. */
private val BaseProduct.key get() = accountNumber

/** The picked account (null while none is picked). */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.selectedKey get() = selectedValue

/**
 * The account offers written into [error] (the holder the account section shows under the picker) while no account is
 * picked; a tapped offer is [createAction]'s action (the gift card's CreateAccount), as offerTabFlow maps a proposal.
 */
private fun OfferFlowBinder(
    getProcessType: () -> kotlinx.coroutines.flow.Flow<Any?>,
    error: pl.dorlelor.square.app.common.domain.StateHolder<Any?>,
    offerRepository: ProposalHubRepository,
    createAction: (pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal) -> pl.dorlelor.square.app.widget.Placeholder,
    scopeProvider: ScopeProvider,
) {
    val selectedAccount = pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource { getProcessType() }
    scopeProvider.addOnChangeListener { scope ->
        selectedAccount.offerTabFlow(
            offerRepository,
            pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType.PAYMENTS_INSTRUMENTS,
            pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType.PAYMENT_INSTRUMENTS_ROR_PLN,
            createAction,
            null,
        )
            .onEach { pl.dorlelor.square.app.common.domain.StateAccessors.writeCurrent(error, it) }
            .launchIn(scope)
    }
}

/**
 * The description binder in the argument names this view model passes: the read-more flag is the one toggleInfotip
 * flips (the description button's ShowInfo), the variant is picked in the radio list or the dropdown (whichever the
 * mode shows), and the binder rewrites the description row and button on either.
 */
private fun GiftCardsBuyBinder(
    giftCard: GiftCardModel,
    infoBoxVisibility: MutableStateFlow<Boolean>,
    descriptionButtonFlow: pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.lists.button.Button?>,
    descriptionRowFlow: pl.dorlelor.square.app.common.domain.StateHolder<pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow>,
    sectionFactory: GiftCardBuyDetailsSectionFactory,
    descriptionStateFlow: MutableStateFlow<pl.dorlelor.square.app.feature.giftCards.domain.GiftCardDescriptionModel>,
    variantValidationFlow: pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource,
    dropdownSelection: pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource,
    scopeProvider: ScopeProvider,
) = GiftCardsBuyBinder(
    giftCard,
    infoBoxVisibility,
    descriptionButtonFlow,
    descriptionRowFlow,
    sectionFactory,
    // The binder writes only the descriptions VariantDescriptionFlow maps, never null.
    @Suppress("UNCHECKED_CAST")
    (descriptionStateFlow as MutableStateFlow<pl.dorlelor.square.app.feature.giftCards.domain.GiftCardDescriptionModel?>),
    variantValidationFlow,
    dropdownSelection,
    scopeProvider,
)

// The step's validation under the names checkGiftCard calls: the run over the step (its error container), each
// field's check, and the end of the run, which throws when a field failed.

private suspend fun <T> pl.dorlelor.square.app.common.error.ErrorContainer.validated(
    block: suspend pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator.(pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator) -> T,
): T = pl.dorlelor.square.app.common.presentation.uitl.form.validateForm(this, block)

@Suppress("UNCHECKED_CAST")
private suspend fun pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator.validated(
    accountPicker: pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter<*>,
) = Validated(validate(accountPicker) as pl.dorlelor.square.app.common.util.validation.base.ValidationResult<BaseProduct>)

private fun pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator.ensureValid() = throwIfInvalid()

/** The variant's check: the radio list's or the dropdown's, by the mode the details form shows. */
@Suppress("UNCHECKED_CAST")
private suspend fun GiftCardsBuyDetailsViewModel.validateVariant(form: pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator) =
    Validated(submit(form) as pl.dorlelor.square.app.common.util.validation.base.ValidationResult<GiftCardsVariantModel>)

/** The paying account's check: the account picker's presenter. */
private val GiftCardsBuyDetailsViewModel.productSelection get() = pickerState

/** A field's check result; [value] is its validated value, read once the run has passed ensureValid. */
private class Validated<T>(private val result: pl.dorlelor.square.app.common.util.validation.base.ValidationResult<T>) {
    val value: T get() = result.data
}

/** The check request: the paying account's id (id_account, as the buy request sends it), the card's and the variant's. */
private fun GiftCardCheckRequest(idAccount: String, giftCardId: String, variantId: String) =
    GiftCardCheckRequest(idAccount = idAccount, idCard = giftCardId, idVariant = variantId)
