/*
 * Drives a credit card repayment screen, in automatic or manual mode fixed at construction. The
 * constructor builds one RepaymentForm, picks the matching option state from
 * RepaymentModelFactory, and in init binds the source-account picker and an offer lookup that
 * switches the form's repayment mode. submit validates the transfer form first, then hands the
 * picked product and deferred input checks to AutomaticRepaymentLoader or ManualRepaymentLoader.
 * confirm runs the same transfer-form check and then changes the contract account's product. Both
 * loaders report failure through showError, which forwards the selected input's code to the
 * option's error handler.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.feature.payments.transfers.offerTabFlow
import pl.dorlelor.square.app.api.PrognoseFeeAndTimeApi
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.showError
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.RepaymentSummaryModel
import pl.dorlelor.square.app.feature.card.presentation.repayment.automatic.AutomaticRepaymentAction
import pl.dorlelor.square.app.feature.payments.transfers.OfferFlowBinder
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * Holds no mutable state of its own. Every path reads or writes the shared formState, so the
 * pickers, inputs and bridges seen by init, submit and confirm are the same objects.
 */
internal class RepaymentPresenter(
    products: List<BaseProduct>,
    offerRepository: ProposalHubRepository,
    lifecycle: Lifecycle,
    private val detail: CreditCardContract,
    private val automaticRepayment: Boolean,
    private val transfersApi: PrognoseFeeAndTimeApi,
    private val dateTimeProvider: DateTimeProvider,
    private val creditCardsRepository: CardApi
) {

    /**
     * Declared before automaticOption and init because Kotlin runs property initializers and init
     * blocks top to bottom. Both of those read formState.
     */
    private val formState = RepaymentForm(products, detail, lifecycle.onStack, automaticRepayment)

    /**
     * Mode is chosen once from automaticRepayment. A null from either factory makes construction
     * itself fail with IllegalArgumentException, so a presenter always has an option state.
     */
    val automaticOption = if (automaticRepayment) {
        RepaymentModelFactory.createAutomaticState(formState)
            ?: throw IllegalArgumentException("API internal error. Missing repayment options")
    } else {
        RepaymentModelFactory.createManualState(formState)
            ?: throw IllegalArgumentException("API internal error. Missing repayment options")
    }

    /**
     * Does nothing unless the current selection is a TextInputItem whose input has a non-null
     * code. The cast requires the selection to be null or a TextInputItem.
     */
    private fun showError() {
        (automaticOption.repaymentOption.selection.value as TextInputItem?)?.input?.code?.let {
            automaticOption.parentErrorHandler.showError(it)
        }
    }

    /**
     * The transfer-form result must carry the picked BaseProduct in data. The percent check is
     * passed as a lambda, so it runs when the loader calls it, not here.
     */
    private suspend fun submitAutomaticRepayment(
        validator: FormValidator,
        result: ValidationResult<Any?>
    ): RepaymentSummaryModel {
        // Checked up front so the loader receives a non-null bridge.
        if (formState.optionBridge == null) {
            throw IllegalArgumentException("API internal error. Missing repayment options")
        }

        // On success the loader calls throwIfInvalid, so errors collected by the deferred percent
        // check still stop the submit.
        return AutomaticRepaymentLoader(
            creditCardContract = detail,
            selectedProduct = result.data as BaseProduct,
            percentAnyValueInputValidation = { validator.validate(formState.daysInput) as ValidationResult<String> },
            automaticRepaymentOptionBridge = formState.optionBridge
        ).resolveRepaymentOption(
            onFailure = { showError() },
            onSuccess = { validator.throwIfInvalid() }
        )
    }

    /**
     * Differs from the automatic path by also giving the loader the fee/time API, the clock, and a
     * second check of the transfer form, all used by the loader.
     */
    private suspend fun submitManualRepayment(
        validator: FormValidator,
        result: ValidationResult<Any?>
    ): RepaymentSummaryModel {
        // A missing amount bridge fails the same way as a missing option list at construction.
        if (formState.anyAmountBridge == null) {
            throw IllegalArgumentException("API internal error. Missing repayment options")
        }

        return ManualRepaymentLoader(
            creditCardContract = detail,
            selectedProduct = result.data as BaseProduct,
            anyAmountValueInputValidation = { validator.validate(formState.amountInput) as ValidationResult<Amount> },
            manualRepaymentOptionsBridge = formState.anyAmountBridge,
            transfersApi = transfersApi,
            dateTimeProvider = dateTimeProvider,
            productPickerValidation = { validator.validate(formState.transferForm) as ValidationResult<Unit> }
        ).loadRepaymentFlow(
            onFailure = { showError() },
            onSuccess = { validator.throwIfInvalid() }
        )
    }

    /**
     * The value returned by changeProduct becomes confirm's result. It is keyed by the contract's
     * accountName, not by the picked product.
     */
    suspend fun confirm() =
        FormValidation.runValidation(automaticOption) { validator ->
            val result = validator.validate(formState.transferForm)
            // Stops before any repository call when the picked source account is invalid.
            validator.throwIfInvalid()

            creditCardsRepository.changeProduct(detail.accountName, result.data as BaseProduct)
        }

    suspend fun submit(): RepaymentSummaryModel {
        // Validation is bound to automaticOption, which is also where showError sends codes.
        return FormValidation.runValidation(automaticOption) { validator ->
            val result = validator.validate(formState.transferForm)
            validator.throwIfInvalid()

            // Uses the constructor flag, not the form's current mode, so selectRepaymentMode
            // changes from the offer flow do not switch loaders.
            if (automaticRepayment) {
                submitAutomaticRepayment(validator, result)
            } else {
                submitManualRepayment(validator, result)
            }
        }
    }

    init {
        // Preselects the first product whose accountName equals the contract's automatic repayment
        // account id. Without automatic repayment, or with no match, accountNumber is null.
        ProductPickerBinder(
            accountNumber = products.firstOrNull {
                it.accountName == detail.automaticRepayment?.idRepaymentAccount
            }?.accountNumber,
            sourceProducts = products,
            dropDownPickerBridge = formState.transferForm.picker
        )

        // Runs each time the stack scope starts. It reads the picker's name at that moment and
        // writes any payment-instrument offer into selectedAmount. It then sets the repayment mode
        // to true when a proposal was found and false when none was.
        OfferFlowBinder(
            validationSource = ValidationStateSource { formState.picker.name.asFlow() },
            selectedOffer = formState.selectedAmount,
            offerRepository = offerRepository,
            itemFactory = { id -> AutomaticRepaymentAction.OpenProposalAction(id) },
            flowListener = { proposal ->
                formState.selectRepaymentMode(proposal != null)
            },
            lifecycle = lifecycle.onStack
        )
    }
}

/**
 * The offer binder under the names this presenter passes: while the stack scope lives, the
 * payment-instrument offer, looked up while no source account is picked, is written into
 * [selectedOffer] as a button whose click is [itemFactory]'s action, and [flowListener] hears
 * each looked-up proposal (null when none).
 */
@Suppress("UNCHECKED_CAST")
private fun OfferFlowBinder(
    validationSource: ValidationStateSource,
    selectedOffer: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    offerRepository: ProposalHubRepository,
    itemFactory: (pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal) -> pl.dorlelor.square.app.widget.Placeholder,
    flowListener: (pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal?) -> Unit,
    lifecycle: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = lifecycle.addOnChangeListener { scope ->
    validationSource
        .offerTabFlow(
            offerRepository = offerRepository,
            offerType = pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType.PAYMENTS_INSTRUMENTS,
            offerTabType = pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType.PAYMENT_INSTRUMENTS_ROR_PLN,
            mapProposal = itemFactory,
            onProposal = flowListener,
        )
        .onEach { pl.dorlelor.square.app.common.domain.StateAccessors.writeCurrent(selectedOffer as pl.dorlelor.square.app.common.domain.StateHolder<Any?>, it) }
        .launchIn(scope)
}

/** The picker's pick as a one-value flow: the pick read when the stack scope starts the offer lookup. */
private fun pl.dorlelor.square.app.widget.PickerItem?.asFlow() = kotlinx.coroutines.flow.flowOf(this)
