package pl.dorlelor.square.app.feature.paybylink

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.mutableStateHolder
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.util.converted
import pl.dorlelor.square.app.common.util.validation.AmountFieldValue
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.di.UserPresentationFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkAcceptRequest
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkDetailsResponse
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkPaymentResponse
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkRejectReason
import pl.dorlelor.square.app.feature.paybylink.repository.PayByLinkRepository
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.UiEntity
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemList

class PayByLinkPresenter(
    private val payByLinkRepository: PayByLinkRepository,
    private val transferInfoRepository: TransferInfoRepository2,
    private val payByLinkHash: String,
    private val userPresentationFactory: UserPresentationFactory,
    private var payByLinkDetails: PayByLinkDetailsResponse?,
    private val authorizationResultFactory: (FeatureAction) -> ProcessResultMapper,
) : BasePresentation(), PayByLinkScreen2 {

    /**
     * Assigned only inside uiState. The picker pipeline and validateForm read it, so reading it
     * before uiState finishes throws UninitializedPropertyAccessException.
     */
    private lateinit var model: PayByLinkScreen

    override val widget = Translations.PayByLinkTranslations.strings.title

    private var paymentResponse: PayByLinkPaymentResponse? = null
    override val paymentInfo = mutableStateHolder<PayByLinkAuthorizationState>()

    private val picker = createPicker(
        lifecycleScope = lifecycle.activeScope,
        emptyRootLayoutController = Translations.PayByLinkTranslations.strings.productPlaceholder,
        loadingLayoutController = Translations.PayByLinkTranslations.strings.productPlaceholder,
    )

    init {
        // Reloads the transfer info whenever the user picks another product and refreshes the shown details.
        lifecycle.activeScope.attach {
            // mapLatest cancels a reload still running when the selection changes again. Before
            // uiState sets paymentResponse, each selection maps to null and is dropped.
            val transfers = picker.userSelection
                .asFlow()
                .filterNotNull()
                .mapLatest { product -> paymentResponse?.let { performTransfer(it, product) } }
                .filterNotNull()
            // Re-emits the shared payment response after each successful reload; performTransfer
            // has already written the new transferInfo into it, so rebuilding the details from it
            // shows the newly picked product's data.
            transfers
                .flatMapLatest { flowOf(paymentResponse) }
                .filterNotNull()
                .onEach { response ->
                    model.paymentDetails.content.value =
                        ProductPickerScreenFactory(picker.field).create(response).paymentDetails.content.value
                }
                .launchIn(this)
        }
    }

    override val uiState
        get() = GuardedTask {
            // Details passed to the constructor or fetched once are cached, so re-running uiState
            // does not query the repository again.
            val details = payByLinkDetails
                ?: payByLinkRepository.getDetails(
                    payByLinkHash = payByLinkHash,
                ).also { payByLinkDetails = it }

            val payment = details.payment
            // Stored before the error check, so the picker pipeline sees null when the payment is
            // missing and skips reloads.
            paymentResponse = payment
            // The outcome is published through paymentInfo as the link's failed result (its error's
            // reason), then building the screen is aborted.
            if (details.error != null || payment == null) {
                publishDetailsResult(details)
                throw PresentationException()
            }

            val products = details.products.orEmpty()

            // Only exactly one product skips the picker. An empty list also goes to the else
            // branch, where products.first() throws NoSuchElementException.
            when (products.size) {
                1 -> {
                    // The result is ignored. If the load fails, transferInfo keeps its previous
                    // value and the screen is still built.
                    performTransfer(payment, products.first())
                    SingleProductScreenFactory(products.first()).create(payment).also { model = it }
                }
                else -> {
                    picker.setItems(products)
                    picker.select(products.first())
                    // Clears the picker's validation error on every selection, including the
                    // initial one set above.
                    observePicker()
                    performTransfer(
                        payByLinkResponse = payment,
                        selectedProduct = requireNotNull(picker.selectedItem.asFlow().first()),
                    )
                    ProductPickerScreenFactory(picker.field).create(payment).also { model = it }
                }
            }
        }

    // Returns null when the transfer info could not be loaded.
    private suspend fun performTransfer(
        payByLinkResponse: PayByLinkPaymentResponse,
        selectedProduct: BaseProduct
    ): Unit? =
        try {
            // Mutates the shared response object rather than returning the info. The init pipeline
            // relies on this.
            payByLinkResponse.transferInfo = transferInfoRepository.submitTransferInfo(
                TransferDetails(
                    selectedProduct.accountNumber,
                    payByLinkResponse.nrb,
                    null,
                    payByLinkResponse.amount,
                    payByLinkResponse.transactionDate.converted(),
                    Transfer.Type.TRANSFER,
                    Transfer.Mode.ELIXIR,
                    null,
                    null,
                )
            )
            Unit
        } catch (e: Exception) {
            null
        }

    private fun observePicker() {
        lifecycle.activeScope.attach {
            picker.selectedItem
                .asFlow()
                .onEach { picker.setError(null) }
                .launchIn(this)
        }
    }

    private fun publishDetailsResult(payByLinkDetails: PayByLinkDetailsResponse) {
        // Published once and taken once: the screen drawn again as it is dropped runs uiState again and collects the
        // holder anew (it replays its last value), which would show the result a second time.
        if (paymentInfo.current != null) return
        paymentInfo.value = PayByLinkAuthorizationState.Authorized(
            GuardedTask {
                paymentInfo.value = PayByLinkAuthorizationState.Dismissed
                PresentationResult.Show(
                    userPresentationFactory.authorizationResult(
                        action = FeatureAction.PayByLink.Reject,
                        result = ConfirmationResult.CompletedResult(payByLinkDetails),
                    )
                )
            }
        )
    }

    override fun authorizationState(entity: UiEntity): PayByLinkAuthorizationState =
        when (entity) {
            PayByLinkAction.BackAction -> PayByLinkAuthorizationState.Dismissed
            // CancelAction sends accept and ConfirmAction sends reject.
            PayByLinkAction.CancelAction -> PayByLinkAuthorizationState.Authorized(
                GuardedTask {
                    // With one product the details list supplies it; otherwise the picker's
                    // current selection does. Null details give a null product, and requireNotNull
                    // then throws.
                    val product = payByLinkDetails?.let { details ->
                        if (details.products?.size == 1) {
                            details.products?.first()
                        } else {
                            picker.selectedItem.asFlow().first()
                        }
                    }
                    val result = payByLinkRepository.accept(
                        payByLinkHash = payByLinkHash,
                        request = PayByLinkAcceptRequest(
                            requireNotNull(product?.id),
                            payByLinkDetails?.owners?.firstOrNull()?.idOwner,
                        )
                    )

                    authorizationResultFactory(
                        FeatureAction.PayByLink.AcceptPayment(requireNotNull(payByLinkDetails)),
                    ).mapResult(result)
                }
            )
            PayByLinkAction.ConfirmAction -> PayByLinkAuthorizationState.Authorized(
                GuardedTask {
                    // Only ApiException is caught. It is wrapped as CompletedResult, just like a
                    // successful reject, so both lead to the rejection's result. Other exceptions propagate.
                    try {
                        val payByLinkReject = payByLinkRepository.reject(
                            payByLinkHash = payByLinkHash,
                            reason = PayByLinkRejectReason.CANCELLED_BY_CLIENT,
                        )
                        PresentationResult.Show(
                            userPresentationFactory.authorizationResult(
                                FeatureAction.PayByLink.Reject,
                                ConfirmationResult.CompletedResult(payByLinkReject),
                            )
                        )
                    } catch (e: ApiException) {
                        PresentationResult.Show(
                            userPresentationFactory.authorizationResult(
                                FeatureAction.PayByLink.Reject,
                                ConfirmationResult.CompletedResult(e),
                            )
                        )
                    }
                }
            )

            is PayByLinkAction.DialogAction -> PayByLinkAuthorizationState.ShowDialog(entity.dialog)

            is PayByLinkAction.Proceed -> PayByLinkAuthorizationState.Proceed(
                GuardedTask {
                    validateForm(
                        proceedAction = entity
                    )
                }
            )

            else -> PayByLinkAuthorizationState.Rejected
        }

    private suspend fun validateForm(
        proceedAction: PayByLinkAction.Proceed,
    ) = runValidation(model) { formValidator ->
        val money = proceedAction.money.amount.formatted()
        // The selected product's available balance is passed as maximumAmount. The call waits until a
        // product is selected.
        val validation = formValidator.validate(
            AmountFieldValue(
                value = money,
                validator = AmountRangeValidator(
                    maximumAmount = picker
                        .selectedItem
                        .asFlow()
                        .filterNotNull()
                        .first()
                        .balance
                        .available,
                    maximumError = Translations.PayByLinkTranslations.strings.amountError,
                ),
            ),
        )
        // Invalid input puts the error on the picker field and aborts the proceed.
        if (!validation.onError { picker.setError(it) }.isValid) {
            throw PresentationException()
        }
        formValidator.clearErrors()
        // The summary receives the details narrowed to the selected product only.
        userPresentationFactory.payByLinkSummary(
            payByLinkHash,
            payByLinkDetails?.copy(
                products = listOf(picker.selectedItem.asFlow().filterNotNull().first()),
            ),
        )
    }
}

/** The page variants under the names this presenter builds them by: one product, or the product picker. */
private fun SingleProductScreenFactory(product: BaseProduct): PayByLinkSections = PayByLinkAccountPageFactory(product)
private fun ProductPickerScreenFactory(picker: PickerWidget): PayByLinkSections = PayByLinkPickerPageFactory(picker)
private fun PayByLinkSections.create(payment: PayByLinkPaymentResponse): PayByLinkScreen = build(payment)

/** The pay-by-link calls under the names this presenter makes them by, keyed by the link's hash. */
private suspend fun PayByLinkRepository.getDetails(payByLinkHash: String) = getPayByLink(payByLinkHash)
private suspend fun PayByLinkRepository.accept(payByLinkHash: String, request: PayByLinkAcceptRequest) =
    acceptPayByLink(payByLinkHash, request)
private suspend fun PayByLinkRepository.reject(payByLinkHash: String, reason: PayByLinkRejectReason) =
    rejectPayByLink(payByLinkHash, reason)

/** The details' error code: set when the link cannot be paid. */
private val PayByLinkDetailsResponse.error: String? get() = errorCode

/** The picker's products: the products the user picks, the picker widget and its error. */
private val PickerBridge.userSelection get() = selectionProvider.asFlow()
private val PickerBridge.field get() = uiModel
private fun PickerBridge.setError(text: RichText?) = register(text)

/** A pick flow of this picker as the products it holds (the picker lists only the link's products). */
@Suppress("UNCHECKED_CAST")
private fun Flow<*>.asFlow(): Flow<BaseProduct?> = this as Flow<BaseProduct?>

/** The product's available funds, as the amount check reads them (balance.available). */
private val BaseProduct.balance get() = availableFunds
private val Money.available get() = amount

/** The amount as the amount field takes it: its text. */
private fun Amount.formatted(): String = toString()

/** The amount field under the names the form passes: the amount's text and its range check. */
private fun AmountFieldValue(value: String, validator: AmountRangeValidator) =
    AmountFieldValue(amount = value, amountValidator = validator)

/** Hands an invalid result's error to [onError]. */
private fun ValidationResult<Any?>.onError(onError: (RichText?) -> Unit) = consume(onError)

/** Ends the run: every field has been checked (an invalid one has already aborted it). */
private fun FormValidator.clearErrors() = checkAll()

/** The payment's rows (the section the transfer info shows in) and their items. */
private val PayByLinkScreen.paymentDetails get() = detailsSection
@Suppress("UNCHECKED_CAST")
private val ItemList.content get() = items as StateHolder<Any?>
