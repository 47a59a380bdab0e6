package pl.dorlelor.square.app.feature.deposit.presentation.create

import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.deposit.DepositOfferSkeleton
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.BridgeType
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.ConfirmationBridge
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.ProductSource
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.YesNo
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.PickerSyncController
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.deposit.DepositOffer
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.deposit.domain.DepositAddRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositCreateSummaryModel
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.DepositCreateState
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.PayLaterOption
import pl.dorlelor.square.app.feature.deposit.presentation.create.chain.AgreementsCheckChain
import pl.dorlelor.square.app.feature.deposit.presentation.create.chain.CurrencyInfotipChain
import pl.dorlelor.square.app.feature.deposit.presentation.create.chain.DepositChainPresenter
import pl.dorlelor.square.app.feature.deposit.presentation.create.chain.DepositVariantObserver
import pl.dorlelor.square.app.feature.deposit.presentation.create.chain.PayLaterInfotipPresenter
import pl.dorlelor.square.app.feature.deposit.presentation.create.chain.PeriodVariantChain
import pl.dorlelor.square.app.feature.deposit.presentation.create.chain.ReturnProductBinder
import pl.dorlelor.square.app.feature.deposit.presentation.create.chain.ToggleStateBinder
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository
import pl.dorlelor.square.app.feature.payments.transfers.AccountInputsClearer
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositData
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class DepositCreatePresenter(
	private val initialParams: DepositCreateParams,
	private val skeleton: DepositOffer,
	private val depositRepository: DepositRepository,
	private val dateTimeProvider: DateTimeProvider,
	private val currentContext: Context,
	lifecycle: Lifecycle,
) {

	/**
	 * Taken from the first variant's minimum amount, so the offer must have at least one variant,
	 * or first() throws. Every amount in the form uses this currency.
	 */
	private val currencyCode: String = CurrencyMapper.formatCode(skeleton.skeleton.variants.first().minAmount.currency)

	val bridge: DepositCreateState =
		DepositCreateState(initialParams, skeleton, lifecycle, currentContext)

	val creationFlow: DepositCreateForm =
		DepositCreateStateFactory(bridge, initialParams).createViewState(skeleton, currencyCode)

	init {
		DepositVariantObserver(
			depositOffer = skeleton,
			amountPicker = bridge.amountSelection,
			backAccountPicker = bridge.backAccountWidget,
			lifecycle = lifecycle.onStack
		)

		ReturnProductBinder(
			stateToggle = bridge.renewableRadioGroup,
			returnField = bridge.returnProduct,
			returnConfig = bridge.returnProductModel,
			currencyCode = currencyCode,
			tileHolder = bridge.tileHolder,
			tilePicker = bridge.productTiles,
			lifecycle = lifecycle.onStack
		)

		AgreementsCheckChain(
			agreements = bridge.depositChain.agreements,
			checkAll = bridge.depositChain.checkAll,
			lifecycle = lifecycle.onStack
		)

		// BREAK reads the currency infotip from the account picker, because it has no product
		// picker. The pay-later infotip is wired only for other actions.
		if (initialParams.sourceType != DepositAction.BREAK) {

			CurrencyInfotipChain(
				currencyCode = currencyCode,
				product = bridge.productPicker,
				header = bridge.currencyInfotip,
				card = bridge.amountTiles,
				lifecycle = lifecycle.onStack
			)

			PayLaterInfotipPresenter(
				baseTrip = bridge.productPicker,
				endTrip = bridge.payLaterInfotip,
				moneyBackList = bridge.moneyBackList,
				lifecycle = lifecycle.onStack
			)
		} else {

			CurrencyInfotipChain(
				currencyCode = currencyCode,
				product = bridge.accountPicker,
				header = bridge.currencyInfotip,
				card = bridge.amountTiles,
				lifecycle = lifecycle.onStack
			)
		}

		CurrencyInfotipChain(
			currencyCode = currencyCode,
			product = bridge.stateHolder.currencyInfotip,
			header = bridge.stateHolder.currency,
			card = bridge.stateHolder.interest,
			lifecycle = lifecycle.onStack
		)

		if (isEligibleForChain(initialParams.sourceType)) {
			PeriodVariantChain(
				depositOffer = skeleton,
				bridge = bridge,
				lifecycle = lifecycle.onStack
			)
		}

		AccountInputsClearer(
			baseProduct = bridge.productPicker.selected,
			holderArray = listOf(
				bridge.amountHeaderState
			),
			lifecycle = lifecycle.onStack
		)

		val presenter = DepositChainPresenter(
			depositOffer = skeleton,
			headerValue = initialParams.extraInfo,
			extraLabel = initialParams.label,
			uiBridge = bridge.interestPicker,
			productsState = bridge.amountSelection,
			depositVariantState = bridge.amountHeaderState,
			depositRepository = depositRepository,
			lifecycle = lifecycle.onStack
		)

		PickerSyncController(
			uiBridge = bridge.stateHolder.uiBridge,
			defaultValue = bridge.stateHolder.defaultValue,
			triggerValue = bridge.stateHolder.triggerValue,
			identifier = DepositDetails.InterestPayments.FIXED_DAY,
			day = IntValue(1),
			lifecycle = lifecycle.onStack
		)

		ToggleStateBinder(
			bridge = bridge,
			enabled = skeleton.skeleton.renewable,
			checked = skeleton.skeleton.defaultRenewable,
			model = creationFlow,
			scopeProvider = lifecycle.onStack
		)

		// Runs once, after all binders are wired, so the initial product lists decide which error
		// appears.
		refreshFieldErrors()

	}

	/**
	 * This must stay in step with usesProductList, which excludes the same three actions.
	 */
	private fun isEligibleForChain(eligible: DepositAction?) =
		eligible != DepositAction.EXTEND && eligible != DepositAction.BREAK && eligible != DepositAction.BREAK_DEPOSIT_BOUNCER

	private fun usesProductList(action: DepositAction?) =
		action != DepositAction.EXTEND && action != DepositAction.BREAK && action != DepositAction.BREAK_DEPOSIT_BOUNCER

	private suspend fun sendCheckRequest(
		amount: Money,
		sourceAccount: AccountNumber,
		accountNumber: AccountNumber?,
		basketProductAccount: AccountNumber?,
		interestPayment: String?,
		fixedDay: Int?,
		depositVariant: OfferProposalDepositDataVariant,
	) {
		depositRepository.checkDeposit(
			DepositCheckRequest(
				basketName = skeleton.skeleton.name,
				amount = amount,
				depositAccount = basketProductAccount,
				sourceAccount = sourceAccount,
				depositVariant = depositVariant,
				target = accountNumber,
				basketType = interestPayment,
				payoutDay = fixedDay,
			)
		)
	}

	// Shows an error when there is nothing to pick from, otherwise clears the errors
	private fun refreshFieldErrors() {
		// An empty source list takes precedence, so only one of the two errors shows at a time.
		if (bridge.sourceProducts.none()) {
			bridge.productPicker.showError(Translations.Keys.deposit.emptyProductsError)
		} else if (bridge.returnProducts.none()) {
			bridge.returnProduct.showError(bridge.emptyReturnProductsError)
		} else {
			bridge.productPicker.showError(null)
			bridge.returnProduct.showError(null)
		}
	}

	suspend fun buildDepositDraft(): DepositCreateSummaryModel? {

		return runValidation(creationFlow) {

			val header = validate(bridge.headerState) as ValidationResult<String>

			// Follows the same action rule as usesProductList. EXTEND and both break actions pick
			// from accountList; all other actions pick from productList.
			val product =
				validate(if (usesProductList(initialParams.sourceType)) bridge.productList else bridge.accountList)


			val amount = validate(bridge.amountHeaderState) as ValidationResult<Amount>

			val period = validate(bridge.chainState) as ValidationResult<IntValue>

			val type = validate(bridge.depositChain.flow) as ValidationResult<List<String>>

			// The amount slider is validated only for slider offers.
			if (skeleton.skeleton.presentationType == OfferProposalDepositData.PresentationType.SLIDER) {
				validate(bridge.amountState)
			}

			// Stops here if any base field is invalid, so the variant lookup below always reads a
			// validated period.
			throwIfInvalid()

			// Throws IllegalArgumentException when no variant matches the chosen period. A slider
			// variant covers a range, so the match is copied with the exact chosen period.
			val variant = requireNotNull(
				if (skeleton.skeleton.presentationType == OfferProposalDepositData.PresentationType.SLIDER) {
					val value = period.data.value
					skeleton.skeleton.variants.findVariantContaining(value)?.copy(period = value)
				} else {
					skeleton.skeleton.variants.findVariantByValue(period.data.value)
				}
			)


			val currency = skeleton.skeleton.variants.first().minAmount.currency

			// first() suspends until the radio group emits, then takes only its current selection.
			val isRenew = bridge.renewableRadioGroup.state.selectedValue.first() == YesNo.YES

			// A payout target is needed only when the deposit is not renewed.
			val returnTarget = if (!isRenew) {
				validate(bridge.payOffTarget) as ValidationResult<ProductSource>
			} else {
				null
			}

			val isPromoted = skeleton.skeleton.isPromoted

			// A null isPromoted counts as not promoted, so both pickers are skipped.
			val recurringTarget = if (isPromoted != null && isPromoted) {
				validate(bridge.stateHolder.interestPicker) as ValidationResult<BaseProduct>
			} else {
				null
			}

			val paymentsResult = if (isPromoted != null && isPromoted) {
				validate(bridge.stateHolder.paymentsPicker) as ValidationResult<DepositDetails.InterestPayments>
			} else {
				null
			}

			val periods = paymentsResult?.data

			// Stays null unless the deposit is promoted and FIXED_DAY is chosen, since
			// paymentsResult is null otherwise.
			val fixedDayResult = if (periods == DepositDetails.InterestPayments.FIXED_DAY) {
				validate(bridge.stateHolder.fixedDayPicker) as ValidationResult<IntValue>
			} else {
				null
			}

			// A second check covers the fields validated only under conditions: the return target,
			// the promoted pickers and the fixed day.
			throwIfInvalid()

			// The return product's account is preferred. The target's own account is the fallback.
			val basketProductAccount = returnTarget?.data?.product?.accountNumber ?: returnTarget?.data?.accountNumber

			val amountValue = Money.of(amount.data, currency)

			// Any product type other than these two gives a null source account, which skips the
			// backend check.
			val sourceAccount = when (val amountState = product.data) {
				is BaseProduct -> amountState.accountNumber
				is PayLaterOption -> amountState.accountNumber
				else -> null
			}

			val count = recurringTarget?.data?.accountNumber

			// This holds the interest-payment option's name, not a day. It is sent as the basket
			// type.
			val fixedDay = paymentsResult?.data?.name

			val int = fixedDayResult?.data?.value

			// The deposit is checked on the backend only when a source account is known
			if (sourceAccount != null) {
				// runCatching lets the error handler run before the failure is rethrown.
				val result = runCatching {
					sendCheckRequest(
						amount = amountValue,
						sourceAccount = sourceAccount,
						accountNumber = count,
						basketProductAccount = basketProductAccount,
						interestPayment = fixedDay,
						fixedDay = int,
						depositVariant = variant
					)
				}.onFailure { throwable ->
					val createErrorHandler = CreateErrorHandler(creationFlow, bridge)
					createErrorHandler.handleError(throwable)
				}

				// Rethrows the failure after CreateErrorHandler has updated the form, so no
				// summary is returned when the check fails.
				result.getOrThrow()
			}

			val request = DepositAddRequest(
				skeleton.skeleton.name,
				header.data,
				amountValue,
				variant,
				sourceAccount,
				basketProductAccount,
				count,
				fixedDay,
				int,
				isRenew,
				type.data,
				initialParams.extraInfo,
				initialParams.label,
				if (initialParams.sourceType == DepositAction.BREAK || initialParams.sourceType == DepositAction.BREAK_DEPOSIT_BOUNCER) {
					initialParams.description
				} else {
					null
				},
				if (initialParams.sourceType == DepositAction.EXTEND) {
					initialParams.description
				} else {
					null
				}
			)


			DepositCreateSummaryModel(
				header.data,
				bridge.header.productName,
				product.data as? BaseProduct,
				request.sourceAccount,
				request.amount,
				request.depositVariant,
				skeleton.proposalId,
				request.isRenewable,
				returnTarget?.data?.product,
				returnTarget?.data?.accountNumber,
				paymentsResult?.data,
				fixedDayResult?.data,
				recurringTarget?.data,
				dateTimeProvider.getDate(),
				variant.quantityLeft?.let { it.toInt() > 1 } ?: true,
				request,
				initialParams.sourceType,
				initialParams.label,
				initialParams.extraInfo,
			)
		}
	}
}

// The chains, requests and texts in the argument forms this presenter passes them.

/** The interest rate label's chain: the offer, the period bridge and the rate's field. */
private fun DepositVariantObserver(depositOffer: DepositOffer, amountPicker: BridgeType, backAccountPicker: TextInputModel, lifecycle: ChangeNotifier) =
	DepositVariantObserver(depositOffer, amountPicker, backAccountPicker, lifecycle)

/** The return account's chain: the renewal choice, the return picker, its shown model, and its currency infotip. */
private fun ReturnProductBinder(
	stateToggle: ConfirmationBridge,
	returnField: PickerBridge,
	returnConfig: StateHolder<PickerWidget?>,
	currencyCode: String,
	tileHolder: StateHolder<BorderedTextItem?>,
	tilePicker: BorderedTextItem,
	lifecycle: ChangeNotifier,
) = ReturnProductBinder(stateToggle, returnField, returnConfig, currencyCode, tileHolder, tilePicker, lifecycle)

private fun AgreementsCheckChain(agreements: List<CheckboxBridge>, checkAll: CheckboxBridge, lifecycle: ChangeNotifier) =
	AgreementsCheckChain(checkAll, agreements, lifecycle)

/** A currency infotip's chain: the deposit's currency, the picker whose account it follows, its holder and its item. */
private fun CurrencyInfotipChain(
	currencyCode: String,
	product: PickerBridge,
	header: StateHolder<BorderedTextItem?>,
	card: BorderedTextItem,
	lifecycle: ChangeNotifier,
) = CurrencyInfotipChain(currencyCode, product, header, card, lifecycle)

/** The pay-later infotip's chain: the source picker, the infotip's holder and its item. */
@Suppress("UNCHECKED_CAST")
private fun PayLaterInfotipPresenter(baseTrip: PickerBridge, endTrip: StateHolder<BorderedTextItem?>, moneyBackList: BorderedTextItem, lifecycle: ChangeNotifier) =
	PayLaterInfotipPresenter(baseTrip, endTrip as StateHolder<Any?>, moneyBackList, lifecycle)

private fun PeriodVariantChain(depositOffer: DepositOffer, bridge: DepositCreateState, lifecycle: ChangeNotifier) =
	PeriodVariantChain(depositOffer, bridge, lifecycle)

/** Clears the listed inputs whenever the source account changes. */
private fun AccountInputsClearer(baseProduct: ValidationStateSource, holderArray: List<FormFieldValidator>, lifecycle: ChangeNotifier) =
	AccountInputsClearer(baseProduct, holderArray, lifecycle)

/** The picked source as it changes. */
private val PickerBridge.selected: ValidationStateSource get() = formSource

/** The expected interest's chain: the ACRM slider and offer ids go with the interest request. */
private fun DepositChainPresenter(
	depositOffer: DepositOffer,
	headerValue: String?,
	extraLabel: String?,
	uiBridge: FormBridge,
	productsState: BridgeType,
	depositVariantState: FormFieldValidator,
	depositRepository: DepositRepository,
	lifecycle: ChangeNotifier,
) = DepositChainPresenter(depositOffer, headerValue, extraLabel, uiBridge, productsState, depositVariantState, depositRepository, lifecycle)

/**
 * The deposit check under the argument names this presenter passes: the offer's id, the amount, the return
 * (money back) account, the source (money in) account, the variant, the interest (money out) account, the interest
 * payments and their day.
 */
private fun DepositCheckRequest(
	basketName: String,
	amount: Money,
	depositAccount: AccountNumber?,
	sourceAccount: AccountNumber,
	depositVariant: OfferProposalDepositDataVariant,
	target: AccountNumber?,
	basketType: String?,
	payoutDay: Int?,
) = DepositCheckRequest(
	idOffer = basketName,
	amount = amount,
	moneyBackAccount = depositAccount,
	moneyInAccount = sourceAccount,
	variant = depositVariant,
	moneyOutAccount = target,
	interestPayments = basketType,
	interestPaymentsDay = payoutDay,
)

/** The offer's id, which the check and the add request send as id_offer. */
private val DepositOfferSkeleton.name get() = idOffer

/** Whether the offer lets the interest payments be chosen (the interest payout section shows only then). */
private val DepositOfferSkeleton.isPromoted get() = chooseInterestPayments

/** The name of the user's active context, in whose name the deposit is made (the summary's "behalf of"). */
private val DepositOffer.proposalId get() = name

/** The variant whose period range covers [value] (a slider's typed days), and the one of exactly that period. */
private fun List<OfferProposalDepositDataVariant>.findVariantContaining(value: Int) = findVariantInPeriodRange(this, value)
private fun List<OfferProposalDepositDataVariant>.findVariantByValue(value: Int) = findVariantByExactPeriod(this, value)

/** Shows [text] as the picker's error (null clears it). */
private fun ErrorFocusHandler.showError(text: RichText?) = register(text)

/** The error of an empty source list: the form's "no accounts" text. */
private val Translations.Keys get() = EmptyListTexts

private object EmptyListTexts {
	val deposit get() = this
	val emptyProductsError get() = Translations.DepositTranslations.depositCreate.noAccountsAvailable
}
