/*
 * Drives one account's detail screen by holding its screen model in a mutable state, rebuilt by
 * the screen mapper from account details whenever event-bus events for this account number arrive.
 * While the screen is visible, each new model replaces the safe amount form, the savings goal
 * editors and the cached product editors. User items go through createAction, which either returns
 * a navigation target built by the app component factory or forwards to a product editor. Card
 * money box, safe, savings goal and default-product changes run as guarded tasks that call use
 * cases and, on failure, put the controls back to the stored values before rethrowing.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.CompanyProxy
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.createMutableState
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.formatter.defaultAmountFormatter
import pl.dorlelor.square.app.common.mapper.amount.SignedMoneyMapper
import pl.dorlelor.square.app.common.mapper.amount.WholeMoneyMapper
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.common.util.text.createValidatedTextField
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.account.domain.AccountsWithDetails
import pl.dorlelor.square.app.feature.account.domain.StandingOrdersForAccount
import pl.dorlelor.square.app.feature.account.presentation.mappers.AccountScreenMapper
import pl.dorlelor.square.app.feature.account.presentation.mappers.SavingsGoalMapper
import pl.dorlelor.square.app.feature.account.presentation.mappers.StandingOrdersMapper
import pl.dorlelor.square.app.feature.account.repository.AccountRepository
import pl.dorlelor.square.app.feature.account.usecase.EditSafeUseCaseParams
import pl.dorlelor.square.app.feature.account.usecase.EditSavingGoalDateUseCaseParams
import pl.dorlelor.square.app.feature.account.usecase.UpdateSavingsGoalAmountUseCaseParams
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.presentation.CardScreen
import pl.dorlelor.square.app.feature.card.usecase.EnableMoneyBoxParams
import pl.dorlelor.square.app.feature.card.usecase.MoneyBoxAmountParams
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter
import pl.dorlelor.square.app.feature.history.presentation.blockades.BlockadesHistoryView
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderMapper
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderContract
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormMode
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferData
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.RecipientPrefill
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidRecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.standing_orders.StandingOrdersSupplyingAccountParams
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferData
import pl.dorlelor.square.app.feature.pdf.PdfSource
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest
import pl.dorlelor.square.app.feature.product.presentation.ProductEntity
import pl.dorlelor.square.app.feature.product.presentation.ProductEvent
import pl.dorlelor.square.app.feature.product.presentation.ProductNameEditor
import pl.dorlelor.square.app.feature.product.presentation.ProductState
import pl.dorlelor.square.app.feature.product.presentation.SafeEditPresenter
import pl.dorlelor.square.app.feature.product.presentation.SafeEditEvent
import pl.dorlelor.square.app.feature.proposals.ProposalNavigation
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalTabState
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.RetryException
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Presenter for one account screen. It also answers history calls by delegating to the given
 * history presenter. The constructor details only seed the first model and the action prefills;
 * later reads go through the live state.
 */
@Suppress("LongParameterList")
class AccountPresenter(
	private val accountDetails: AccountDetails,
	private val accounts: AccountsWithDetails,
	private val context: Context,
	private val presentationFactory: AppComponent,
	private val enableMoneyBoxUseCase: ParamSuspendUseCase<EnableMoneyBoxParams, Unit>,
	private val disableMoneyBoxUseCase: ParamSuspendUseCase<Card.RelatedDebitCard, AccountDetails>,
	private val changeMoneyBoxAmountUseCase: ParamSuspendUseCase<MoneyBoxAmountParams, AccountDetails>,
	private val toggleDefaultProductUseCase: ParamSuspendUseCase<CodedValue, Boolean>,
	private val editSafeUseCase: ParamSuspendUseCase<EditSafeUseCaseParams, AccountDetails>,
	getDefaultProductUseCase: SupplierUseCase<StateFlow<CodedValue?>>,
	private val getStandingOrdersSupplyingAccountUseCase: ParamSuspendUseCase<StandingOrdersSupplyingAccountParams, Any>,
	private val editSavingGoalAmountUseCase: ParamSuspendUseCase<UpdateSavingsGoalAmountUseCaseParams, AccountDetails>,
	private val editSavingGoalDateUseCase: ParamSuspendUseCase<EditSavingGoalDateUseCaseParams, AccountDetails>,
	private val eventBroadcast: SupplierUseCase<Flow<EventBusEvent>>,
	private val productDetailHistoryInteraction: HistoryPresenter,
	private val onShowAccountDetail: (AccountAction.ShowAccountDetail) -> Unit,
	private val eventEmitUseCase: ParamSupplierUseCase<EventBusEvent, Unit>,
	private val accountsRepository: AccountRepository,
	private val orderProductDecorator: ExternalPresenterFactory,
	private val userProfile: UserProfile,
	isCompany: Boolean,
	marketingBannerProvider: BannerPlacementProvider,
) : BasePresentation(), AccountView, HistoryPresenter by productDetailHistoryInteraction {

	// Product editors are created lazily on the first matching action and reused until onVisible
	// clears them for the next screen model.
	private var accountProductPresenter: ProductNameEditor? = null
	private var productDetailPresenter: SafeEditPresenter? = null
	// The chosen savings goal date, shared by the mapper callback, the date picker, the date
	// editor and the label collector in onVisible; null until a date is picked.
	private val selectedDate = MutableStateFlow<LocalDate?>(null)
	// The mapper gets the default-product state flow once, at construction, and a callback that
	// stores a picked date in selectedDate.
	private val accountMapper = AccountScreenMapper(context, getDefaultProductUseCase.get(), { selectedDate.value = it }, marketingBannerProvider, isCompany)
	// Fixed from the constructor details; event filters compare against this to pick events for
	// this account only.
	override val accountNumber: AccountNumber = accountDetails.accountNumber
	private val accountTitle: String = accountDetails.title
	// Starts from the constructor details; every later change replaces the whole model through
	// writeCurrent.
	override val state = createMutableState(accountMapper.map(accountDetails))
	override val isPrivileged: Boolean = isCompany
	// A new task on each read, so the balance is taken from the current model when the task runs,
	// not when the property is read.
	override val availableBalance: GuardedTask get() = GuardedTask { currentAccountDetails.availableBalance }
	override val balance: GuardedTask get() = GuardedTask { currentAccountDetails.balance }
	private val cardActions = RelatedCardActions()
	private val defaultProductActions = DefaultProductActions()
	private val standingOrderActions = StandingOrderActions()
	// The three forms below are set by onVisible for each new model; null while the model lacks
	// the matching section.
	private val amountForm = MutableStateFlow<AmountEditor?>(null)
	private val savingsGoalEditorState = MutableStateFlow<SavingsGoalEditor?>(null)
	private val savingsGoalInfoState = MutableStateFlow<SavingsGoalInfo?>(null)

	// Both getters read the details from the model held in state at call time, so they reflect the
	// latest event-driven update.
	private val currentAccountDetails: AccountDetails
		get() = state.readCurrent().accountDetails
	private val currentAccount: AccountDetails
		get() = state.readCurrent().accountDetails

	// Subscriptions live for the given scope; each one ignores events whose account number differs
	// from this screen's.
	override fun onStack(scope: CoroutineScope) {
		super.onStack(scope)
		// A card removed from this account is dropped from the model through removeCard.
		eventBroadcast.get()
			.filterIsInstance<EventBusEvent.Card.Removed>()
			.filter { it.accountNumber == accountNumber }
			.onEach { removeCard(it.cardId) }
			.launchIn(scope)

		// A proxy removed from the account shown now: the screen model is mapped again from the details without it.
		AccountIdFilteredFlow(AccountEventFilteredFlow(eventBroadcast.get().filterIsInstance<EventBusEvent.AccountEvent>()), this)
			.onEach { event -> state.writeCurrent(accountMapper.map(currentAccountDetails.copy(companyProxies = currentAccountDetails.companyProxies?.filter { it.id != event.proxyId }))) }
			.launchIn(scope)

		// Details for this account replace the model wholesale, mapped afresh; the filter runs
		// after the map because the number sits on the details.
		eventBroadcast.get()
			.filterIsInstance<EventBusEvent.Account.DetailsChanged>()
			.map { it.accountDetails }
			.filter { it.accountNumber == accountNumber }
			.onEach { state.writeCurrent(accountMapper.map(it)) }
			.launchIn(scope)

		// Also receives the SafeChanged event that AmountEditor emits after a successful edit, so
		// a saved safe amount comes back here as a new model.
		eventBroadcast.get()
			.filterIsInstance<EventBusEvent.Account.SafeChanged>()
			.map { it.accountDetails }
			.filter { it.accountNumber == accountNumber }
			.onEach { state.writeCurrent(accountMapper.map(it)) }
			.launchIn(scope)
	}

	@OptIn(ExperimentalCoroutinesApi::class)
	override fun onVisible(scope: CoroutineScope) {
		super.onVisible(scope)
		// mapLatest cancels the previous block when a new model arrives; the scopes passed to the
		// forms share that block's job, so their collectors stop with it.
		state.flow
			.mapLatest { model ->
				// Presenters and forms are rebuilt for every new screen model
				productDetailPresenter = null
				accountProductPresenter = null
				val safe = model.safe
				// Only a model with a safe section gets an amount form; without it
				// changeSafeAmount has nothing to act on.
				amountForm.value = if (safe != null) AmountEditor(CoroutineScope(currentCoroutineContext()), safe) else null
				val savingsGoal = model.savingGoal
				savingsGoalEditorState.value = if (savingsGoal != null) SavingsGoalEditor(CoroutineScope(currentCoroutineContext()), savingsGoal) else null
				savingsGoalInfoState.value = if (savingsGoal != null) SavingsGoalInfo(savingsGoal) else null
				// This collect never completes, so the block stays suspended until the next model;
				// each non-null picked date rewrites this model's goal date label.
				selectedDate.filterNotNull().collect { date -> model.savingGoal?.date?.writeCurrent(SavingsGoalMapper.mapTargetDateLabel(date)) }
			}
			.launchIn(scope)
	}

	// Built from the current details, so a summary opened after an update sees the updated
	// account.
	override fun createSummary(companyProxy: CompanyProxy): SummaryPresenter = presentationFactory.createAuthorizationPresentation(
		currentAccountDetails,
		companyProxy,
	)

	// A null option opens the form in plain add mode.
	override fun createStandingOrder(option: AddStandingOrderContract?): AddStandingOrderView =
		presentationFactory.createStandingOrderAddPresentation(option ?: StandingOrderFormMode.Add())

	override fun getStandingOrders(): StandingOrderListView = presentationFactory.createStandingOrderListPresentation(StandingOrdersDetailsRequest(currentAccountDetails))

	override fun getBlockades(): BlockadesHistoryView = presentationFactory.createBlockadesPresentation(currentAccountDetails)

	override fun createExternalView(proposal: ProposalHubItem): ExternalScreen = presentationFactory.createExternalPresentation(ExternalServicePresentationModel(proposal))

	override fun enableMoneyBox(card: Card.RelatedDebitCard): GuardedTask = cardActions.enableMoneyBox(card)

	override fun changeMoneyBoxOption(
		card: Card.RelatedDebitCard,
		option: AccountScreenModel.RelatedCardsSection.RelatedCardItem.AmountOption,
	): GuardedTask = cardActions.changeMoneyBoxOption(card, option)

	override fun disableMoneyBox(card: Card.RelatedDebitCard): GuardedTask = cardActions.disableMoneyBox(card)

	override fun getDebitCardLimit(relatedDebitCard: Card.RelatedDebitCard): GuardedTask = enableMoneyBox(relatedDebitCard)

	override fun getDebitCardAmount(relatedDebitCard: Card.RelatedDebitCard): GuardedTask = disableMoneyBox(relatedDebitCard)

	// The picker model is built from selectedDate; only a single-date selection is stored, and any
	// other result is logged as an error and ignored.
	override fun getDatePicker(): DatePickerView = DatePickerViewModel(
		model = DatePickerFactory.createDatePicker(selectedDate),
		onMonthDayChange = {
			when (it) {
				is DatePickerModel.Selection.SingleSelection -> {
					selectedDate.value = it.date
				}
				else -> SquareLogger.error(IllegalStateException("Unsupported result: $it"))
			}
		},
	)

	// Valid only after onVisible has built a form for a model with a safe section.
	override fun changeSafeAmount(amount: Double): GuardedTask = amountForm.value!!.changeAmount(amount)

	// The placeholder must be a ShowAccountDetail; the cast throws for any other type.
	override fun openRelatedAccountDetails(placeholder: Placeholder) = onShowAccountDetail(placeholder as AccountAction.ShowAccountDetail)

	override fun createCardView(card: IdentifiablePlaceholder): CardScreen = presentationFactory.createCardPresentation(
		card,
	)

	// For example, cards [a, b] with cardId b leave [a]; details without a card list stay without
	// one.
	private fun removeCard(cardId: String) {
		// The screen model is mapped again from the details without the removed card.
		val cards = currentAccountDetails.cards?.filter { it.id != cardId }
		state.writeCurrent(accountMapper.map(currentAccountDetails.copy(cards = cards)))
	}

	// Uses the constructor details as the product id and the current model's given account name;
	// only a ConfirmAction result becomes a navigation target.
	private fun handleProductAction(entity: ProductEntity): AccountNavigation {
		if (accountProductPresenter == null) {
			accountProductPresenter = ProductNameEditor(
				productId = accountDetails,
				listOptionButtonModel = state.readCurrent().additionalInformation.givenAccountName,
				emitUseCase = eventEmitUseCase,
				changeProductNameRepository = accountsRepository,
				lifecycle = lifecycle,
			)
		}
		val event = accountProductPresenter?.handleAction(entity)
		return if (event is ProductState.ConfirmAction) {
			AccountNavigation.SingleDestination(event.confirm)
		} else {
			AccountNavigation.Idle
		}
	}

	// Needs a safe section in the current model when the editor is first created; only a Confirmed
	// result becomes a navigation target.
	private fun handleProductOffer(action: SafeEditEvent): AccountNavigation {
		if (productDetailPresenter == null) {
			productDetailPresenter = SafeEditPresenter(
				accountDetails = accountDetails,
				emitUseCase = eventEmitUseCase,
				editSafeUseCase = editSafeUseCase,
				lifecycle = lifecycle,
				safeModel = state.readCurrent().safe!!,
			)
		}
		val event = productDetailPresenter?.handle(action)
		return if (event is ProductEvent.Confirmed) {
			AccountNavigation.SingleDestination(event.confirm)
		} else {
			AccountNavigation.Idle
		}
	}

	// Most transfer and standing order targets prefill this account's number as the source;
	// actions not listed map to Idle.
	private fun handleAccountAction(action: AccountAction): AccountNavigation = when (action) {
		is AccountAction.ShowAccountDetail -> {
			onShowAccountDetail(action)
			AccountNavigation.Idle
		}
		AccountAction.SetMultiCurrency -> {
			AccountNavigation.MultiCurrencyCard(
				presentation = presentationFactory.createMulticurrencyPresentation(),
			)
		}
		AccountAction.Transfer -> AccountNavigation.TransfersMain(
			presentationFactory.createTransferPresentation(DomesticTransferEntryModel(preSelectedSource = accountDetails.accountNumber)),
		)
		AccountAction.ForeignTransfer -> AccountNavigation.TransfersMain(
			presentationFactory.createTransferPresentation(ForeignTransferDraft(accountDetails.accountNumber)),
		)
		AccountAction.ViewHistory -> AccountNavigation.HistoryScreen(productDetailHistoryInteraction.view)
		AccountAction.FutureTransfer -> AccountNavigation.ScheduledHistory(presentationFactory.createScheduledHistoryPresentation())
		AccountAction.PrepaidTransfer -> AccountNavigation.TransfersMain(
			presentationFactory.createTransferPresentation(PrepaidRecipientInfo(accountDetails.accountNumber)),
		)
		AccountAction.StandingOrder -> AccountNavigation.AddStandingOrder(
			presentationFactory.createStandingOrderAddPresentation(
				StandingOrderFormMode.Prefilled(preSelectedSource = accountDetails.accountNumber),
			),
		)
		AccountAction.StandingOrderIntoSavings -> AccountNavigation.AddStandingOrder(
			presentationFactory.createStandingOrderAddPresentation(
				StandingOrderMapper.createDefaultState(null, accountDetails.accountNumber, null, false),
			),
		)
		AccountAction.TaxTransfer -> AccountNavigation.TransfersMain(
			presentationFactory.createTransferPresentation(TaxTransferData(accountDetails.accountNumber)),
		)
		AccountAction.VatOwnTransfer -> AccountNavigation.TransfersMain(
			presentationFactory.createTransferPresentation(OwnVatTransferData(accountDetails.accountNumber)),
		)
		AccountAction.VatTransfer -> AccountNavigation.TransfersMain(
			presentationFactory.createTransferPresentation(VatTransferData(accountNumber = accountDetails.accountNumber)),
		)
		AccountAction.BlikP2p -> AccountNavigation.TransfersMain(
			presentationFactory.createTransferPresentation(RecipientPrefill(accountDetails.accountNumber)),
		)
		AccountAction.BlikP2pr -> AccountNavigation.BlikTransferRequest(presentationFactory.createBlikTransferRequest())
		AccountAction.PhotoTransfer -> AccountNavigation.PhotoTransfer(presentationFactory.createPhotoTransferPresentation())
		AccountAction.OwnTransfer -> {
			// Own transfer needs at least one account that allows it
			if (accounts.all.any { it is AccountDetails && it.hasPermission(ActionType.OWN_TRANSFER) }) {
				AccountNavigation.TransfersMain(
					presentationFactory.createTransferPresentation(OwnTransferEntryModel(accountDetails.accountNumber)),
				)
			} else {
				// Texts come from the private OwnTransferTexts node defined below.
				val texts = Translations.Accounts
				AccountNavigation.CommonModel(
					DialogPresentation(
						title = texts.ownTransfer.noAccounts.title,
						text = texts.ownTransfer.noAccounts.message,
						positiveButton = TextAction(texts.ownTransfer.noAccounts.button),
						negativeButton = null,
					),
				)
			}
		}
		is AccountAction.ShowDocument -> AccountNavigation.PdfDocument(
			presentationFactory.createPdfPresentation(PdfSource.fromPathOrUrl(action.path.path), null),
		)
		is AccountAction.ShowInsurance -> AccountNavigation.InsuranceDetails(presentationFactory.createInsuranceDetailsForIdPresentation(action.insuranceId))
		is AccountAction.ShowOfferSection -> AccountNavigation.ApplyProposal(
			GuardedTask {
				// The hub presentation is created only when the guarded task runs, not when the
				// navigation value is built.
				ProposalNavigation.Hub(
					presentationFactory.createProposalsHub(ProposalTabState(action.sectionType, false)),
				)
			},
		)
		is AccountAction.ShowOffer -> AccountNavigation.ApplyProposal(
			GuardedTask {
				// The offer is resolved only when the guarded task runs.
				orderProductDecorator.resolveOffer(action.offerType)
			},
		)
		is AccountAction.ShowProposal -> AccountNavigation.ApplyProposal(
			GuardedTask {
				ProposalNavigation.External(
					presentationFactory.createExternalPresentation(ExternalServicePresentationModel(action.proposal)),
				)
			},
		)
		else -> AccountNavigation.Idle
	}

	// Dispatch is by item type in this order, so an item that is an AccountAction is never passed
	// to the product handlers; unknown items fall back to Idle through handleUnhandledInteraction.
	override fun createAction(entity: CommonItem): AccountNavigation = when (entity) {
		is AccountAction -> handleAccountAction(entity)
		is ProductEntity -> handleProductAction(entity)
		is SafeEditEvent -> handleProductOffer(entity)
		else -> handleUnhandledInteraction(entity) { AccountNavigation.Idle }
	}

	override fun toggleDefaultProduct(): GuardedTask = defaultProductActions.toggle()

	override fun loadStandingOrders(): GuardedTask = standingOrderActions.loadStandingOrders()

	override fun hasStandingOrders(): Boolean = standingOrderActions.hasStandingOrders()

	// Throws when the current model has no savings goal or onVisible has not yet built the editor.
	override fun savingsGoalAmountEditor(): AccountActions =
		savingsGoalEditorState.value ?: throw IllegalStateException("Form not created, have you implemented active method")

	// Throws under the same conditions as the amount editor above.
	fun savingsGoalDateEditor(): SavingsGoalDateEditor =
		savingsGoalInfoState.value ?: throw IllegalStateException("Form not created, have you implemented active method")

	override fun editSavingsGoalDate(): GuardedTask = savingsGoalDateEditor().editDate()

	// Links one model's safe slider and amount label to the safe use case; lives only as long as
	// the mapLatest block that created it.
	inner class AmountEditor(
		private val coroutineScope: CoroutineScope,
		private val safe: AccountScreenModel.FoundsEditSection,
	) {
		init {
			// Observation starts at construction, so the label follows the slider from the first
			// value.
			observeProgress(coroutineScope)
		}

		// Takes value as a share of the current total and brings the result to scale 2.
		private fun computeAmount(value: Double): Amount = totalAmount().multiplyByDouble(value).withScale(2)

		// The slider and label are updated before the use case runs, so the screen shows the new
		// amount at once. On failure they go back to the stored amount and the retry wraps a fresh
		// task for the same amount.
		private fun submitAmount(amount: Amount): GuardedTask = GuardedTask {
			updateAmount(amount)
			try {
				// The details returned by the use case are emitted as SafeChanged, which the
				// onStack subscription turns into a new model and, through onVisible, a new form.
				val details = editSafeUseCase.execute(EditSafeUseCaseParams(currentAccountDetails, amount)) as AccountDetails
				eventEmitUseCase.get(EventBusEvent.Account.SafeChanged(details))
			} catch (e: Exception) {
				// Restore the stored amount and offer a retry
				updateAmount(savedAmount())
				throw RetryException(e, submitAmount(amount))
			}
		}

		// Reads the safe from the live model; the model must have one, or the non-null assertion
		// throws.
		private fun currentSafe(): AccountDetails.Safe = currentAccount.safe!!

		private fun savedAmount(): Amount = currentSafe().amount.amount

		// The total the slider fraction is measured against, as the safe reports it for the
		// current account.
		private fun totalAmount(): Amount = currentSafe().getAmountForAccount(currentAccount).amount

		// Slider movement only relabels the amount; nothing is submitted until changeAmount is
		// called.
		private fun observeProgress(scope: CoroutineScope) {
			scope.launch {
				safe.slider.selectedValue.stateFlow
					.map { progress -> computeAmount((progress as Number).toDouble()) }
					.collect { amount ->
						val money = Money.create(amount, currentAccountDetails.balance.currency)
						// The label shows the whole-money form in the account balance's currency.
						safe.founds.text.writeValue(TextValue(WholeMoneyMapper.toLabel(money)))
					}
			}
		}

		private fun updateAmount(amount: Amount) {
			// Progress is the amount's share of the total. For example, 250.00 of a 1000.00 total
			// gives 0.25. A zero total is taken as 1, as the safe mapper does.
			safe.slider.selectedValue.writeValue(amount.toDouble(totalAmount().takeUnless { it.isEqualToZero() } ?: Amount.parse("1"), 5))
			val money = Money.create(amount, currentAccountDetails.balance.currency)
			safe.founds.text.writeValue(TextValue(WholeMoneyMapper.toLabel(money)))
		}

		// For example, value 0.25 with a 1000.00 total gives 250.00, which is then submitted.
		fun changeAmount(value: Double): GuardedTask {
			val amount = computeAmount(value)
			return submitAmount(Amount.parse(amount.toString()))
		}
	}

	// Binds one model's goal amount input to the goal amount use case; confirm and cancel texts
	// back the secondary and tertiary actions.
	inner class SavingsGoalEditor(
		coroutineScope: CoroutineScope,
		model: AccountScreenModel.AmountSection,
	) : AccountActions {
		override fun getSecondaryAction() = TextAction(Translations.common().confirm())
		override fun getTertiaryAction() = TextAction(Translations.common().cancel())
		val inputModel = model.amount

		private val inputField =
			createValidatedTextField(
				inputModel,
				AmountRangeValidator(),
				defaultAmountFormatter(),
			).apply {
				// The field's validation work runs in the mapLatest block's scope and stops with
				// it.
				attachScope(coroutineScope)
			}

		/**
		 * The stored goal from the live model; the model must have a savings goal.
		 */
		private fun goalMoney(): Money = currentAccount.savingsGoal!!.amount

		override fun getPrimaryAction(): GuardedTask {
			val validationResult = inputField.validate()
			// Throws when the input fails validation; isEnabled runs the same validation, so an
			// enabled action normally passes here.
			check(validationResult.isValid) { "Cannot edit saving goal with current input" }
			return editSavingGoal(validationResult.data as Amount)
		}

		override fun isEnabled(): Boolean = inputField.validate().isValid

		/**
		 * On failure the input is reset to the stored goal amount before the error is rethrown; on
		 * success the task itself leaves the input and state as they are.
		 */
		fun editSavingGoal(amount: Amount): GuardedTask = GuardedTask {
			try {
				editSavingGoalAmountUseCase.execute(UpdateSavingsGoalAmountUseCaseParams(currentAccountDetails, amount))
			} catch (e: Exception) {
				inputModel.text.writeValue(TextValue(SignedMoneyMapper.toLabel(goalMoney())))
				throw e
			}
		}

		/**
		 * The stored amount is written before reset is called on the input model.
		 */
		override fun cancel() {
			inputModel.text.writeValue(TextValue(SignedMoneyMapper.toLabel(goalMoney())))
			inputModel.reset()
		}
	}

	// Submits the savings goal date for one model.
	inner class SavingsGoalInfo(model: AccountScreenModel.AmountSection) : SavingsGoalDateEditor {
		val dateState = model.date

		/**
		 * Requires a savings goal with a date in the live model.
		 */
		private fun goalDate(): LocalDate = currentAccount.savingsGoal!!.date!!

		override fun editDate(): GuardedTask = GuardedTask {
			try {
				// Submits the picked date, or the stored date when none has been picked.
				editSavingGoalDateUseCase.execute(EditSavingGoalDateUseCaseParams(currentAccountDetails, selectedDate.value ?: goalDate()))
			} catch (e: Exception) {
				// Putting the stored date back also rewrites the label through the collector
				// started in onVisible.
				selectedDate.value = goalDate()
				throw e
			}
		}
	}

	// Toggles the default product for the current account; the task's result is the use case's
	// boolean.
	private inner class DefaultProductActions {
		fun toggle(): GuardedTask = GuardedTask {
			toggleDefaultProductUseCase.execute(currentAccountDetails)
		}
	}

	// Each money box action, on failure, puts every card row back to its stored values before
	// rethrowing.
	private inner class RelatedCardActions {
		private fun resetCards(model: AccountScreenModel) {
			// Brings the switch and the selected option back to the values stored on the card
			fun resetCard(card: Card.RelatedDebitCard) {
				val item = model.moneyBox?.relatedCards?.firstOrNull { it.card.id == card.id } ?: return
				item.switchModel.isSelected.writeValue(card.keepTheChangeEnabled)
				val selectedIndex = item.options.indexOfFirst { it.value == card.keepTheChangeAmount }
				item.currentlySelectedOptionIndex.writeCurrent(selectedIndex.coerceAtLeast(0))
			}

			// A model without a money box section has nothing to reset.
			val items = model.moneyBox?.relatedCards
			if (items != null) {
				for (item in items) {
					resetCard(item.card)
				}
			}
		}

		fun changeMoneyBoxOption(
			card: Card.RelatedDebitCard,
			option: AccountScreenModel.RelatedCardsSection.RelatedCardItem.AmountOption,
		): GuardedTask = GuardedTask {
			try {
				changeMoneyBoxAmountUseCase.execute(MoneyBoxAmountParams(currentAccountDetails, card, option.value))
			} catch (e: Exception) {
				resetCards(state.readCurrent())
				throw e
			}
		}

		/**
		 * On failure every card row is put back to its stored values before the error is rethrown.
		 */
		fun disableMoneyBox(card: Card.RelatedDebitCard): GuardedTask = GuardedTask {
			try {
				disableMoneyBoxUseCase.execute(card)
			} catch (e: Exception) {
				resetCards(state.readCurrent())
				throw e
			}
		}

		/**
		 * Requires a money box section with a row for the card; a missing row throws inside the
		 * try, which also triggers the reset.
		 */
		fun enableMoneyBox(card: Card.RelatedDebitCard): GuardedTask = GuardedTask {
			try {
				// The money box starts with the first amount option of the card's row.
				val amount = state.readCurrent().moneyBox!!.relatedCards.first { it.card.id == card.id }.options.first().value
				enableMoneyBoxUseCase.execute(EnableMoneyBoxParams(currentAccountDetails, card, amount))
			} catch (e: Exception) {
				resetCards(state.readCurrent())
				throw e
			}
		}
	}

	private inner class StandingOrderActions {
		/**
		 * Throws at run time for an account without the standing order permission; otherwise the
		 * task yields the mapped standing orders model.
		 */
		fun loadStandingOrders(): GuardedTask = GuardedTask {
			if (!hasStandingOrders()) {
				throw Exception("Only accounts with related standing orders are supported!")
			}
			val data =
				getStandingOrdersSupplyingAccountUseCase.execute(StandingOrdersSupplyingAccountParams(currentAccountDetails)) as StandingOrdersDetails
			val standingOrders = StandingOrdersForAccount(currentAccount, data)
			StandingOrdersMapper(context).map(standingOrders)
		}

		/**
		 * Reads the permission from the live details, so it follows account updates.
		 */
		fun hasStandingOrders(): Boolean = currentAccount.hasPermission(ActionType.STANDING_ORDER)
	}
}

/** The savings goal date's submission (AccountPresenter.savingsGoalDateEditor). */
fun interface SavingsGoalDateEditor {
	fun editDate(): GuardedTask
}

/** The own transfer's texts for an account list where no account allows it (handleAccountAction). */
private val Translations.Accounts get() = OwnTransferTexts(Translations.AccountTranslations.current)

/**
 * A translation node named own_transfer under the current account translations. ownTransfer
 * returns the node itself, so texts.ownTransfer.noAccounts resolves under it.
 */
private class OwnTransferTexts(override val parent: TranslationNode) : NamedTranslationNode {
	override val name = "own_transfer"
	val ownTransfer get() = this
	val noAccounts get() = NoAccounts(this)

	// Child node no_accounts; each getter resolves its key anew on every read, through
	// parseOrFallback.
	class NoAccounts(override val parent: TranslationNode) : NamedTranslationNode {
		override val name = "no_accounts"
		val title get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
		val message get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
		val button get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button"))
	}
}
