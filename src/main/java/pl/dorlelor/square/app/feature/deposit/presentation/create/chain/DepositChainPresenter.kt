/*
 * Shows the expected interest for a deposit offer as the user sets a period and an amount. When
 * the scope notifier hands over a coroutine scope, attach combines the period flow (typed text or
 * dropdown selection) with the amount field's flow. Each combined pair selects an offer variant,
 * builds a request and asks the repository for interest info, then writes the formatted interest,
 * or a dash, into the interest field. The private extensions at the end map the names this chain
 * uses onto the bridge, request and money types.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.formatter.DecimalFormatter
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.feature.deposit.domain.DepositInfoRequest
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.BridgeType
import pl.dorlelor.square.app.feature.deposit.presentation.create.findVariantByExactPeriod
import pl.dorlelor.square.app.feature.deposit.presentation.create.findVariantInPeriodRange
import pl.dorlelor.square.app.feature.deposit.DepositOffer
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant

class DepositChainPresenter(
    private val skeleton: DepositOffer,
    private val originCode: String?,
    private val channelCode: String?,
    private val interestModel: FormBridge,
    private val periodBridge: BridgeType,
    private var amountValidation: FormFieldValidator,
    private val depositRepository: DepositRepository,
    private val scopeProvider: ChangeNotifier,
) {

    /**
     * Registering in init means nothing is collected until the notifier reports a scope, and each
     * report starts a collection that lives as long as that scope.
     */
    init {
        scopeProvider.addOnChangeListener { scope ->
            attach(scope)
        }
    }

    private fun attach(scope: CoroutineScope) {
        // Both branches yield a Flow<Any?>, so the element type is only known per bridge and is
        // checked again when each value arrives.
        val periodInputChain = when (val bridge = periodBridge) {
            is BridgeType.TextInputBridgeType -> {
                bridge.textInputBridge.getState().getSourceFlow()
            }

            is BridgeType.DropDownBridgeType -> {
                bridge.dropDownBridge.getSelection().getSourceFlow()
            }
        }

        // distinctUntilChanged applies to the period alone, so re-emitting the same period does
        // not trigger another lookup. combine waits until both flows have emitted, then pairs the
        // latest of each on every change: period 12 followed by amount 1000 gives (12, 1000), and
        // a later amount of 2000 gives (12, 2000).
        periodInputChain
            .distinctUntilChanged()
            .combine(amountValidation.flowProvider.getFlow()) { a, b -> a to b }
            .onEach { (periodInput, amountInput) ->
                when (periodBridge) {
                    is BridgeType.DropDownBridgeType -> {
                        // A dropdown delivers IntValue, and its period must equal a variant's
                        // period exactly. Any other value type is ignored.
                        if (periodInput is IntValue) {
                            resolveVariant(amountInput, periodInput.value, skeleton.skeleton.variants, ::findVariantByExactPeriod)
                        }
                    }

                    is BridgeType.TextInputBridgeType -> {
                        if (periodInput is String) {
                            // Typed text that is not a whole number, such as "12a", yields null.
                            // No lookup runs and the interest field keeps whatever it last showed.
                            periodInput.toIntOrNull()?.let { typedPeriodInput ->
                                resolveVariant(amountInput, typedPeriodInput, skeleton.skeleton.variants, ::findVariantInPeriodRange)
                            }
                        }
                    }
                }

            }
            .launchIn(scope)
    }

    /**
     * A missing or zero amount shows the dash without calling the repository. If no variant
     * matches the period, nothing is changed.
     */
    private suspend fun resolveVariant(
        amountInput: Amount?,
        typedPeriodInput: Int,
        variants: List<OfferProposalDepositDataVariant>,
        searchStrategy: (List<OfferProposalDepositDataVariant>, Int) -> OfferProposalDepositDataVariant?,
    ) {
        if (amountInput == null || amountInput == Amount.zero) {
            interestModel.uiModel.setValue(DASH)
            return
        }

        // The variant contributes only the currency of its minimum amount. Its minimum value
        // itself is not compared with the entered amount here.
        searchStrategy(variants, typedPeriodInput)?.let { variant ->
            fetchDepositInfo(amountInput, variant.minAmount, typedPeriodInput)
        }
    }

    /** The amount as the amount field's flow hands it on (untyped): the field's Amount, null while empty. */
    private suspend fun resolveVariant(
        amountInput: Any?,
        typedPeriodInput: Int,
        variants: List<OfferProposalDepositDataVariant>,
        searchStrategy: (List<OfferProposalDepositDataVariant>, Int) -> OfferProposalDepositDataVariant?,
    ) = resolveVariant(amountInput as Amount?, typedPeriodInput, variants, searchStrategy)

    /**
     * Every request carries the offer id, the entered amount in the variant's currency, the period
     * and the two optional codes.
     */
    private suspend fun fetchDepositInfo(
        rawAmount: Amount,
        minAmount: Money,
        typedPeriodInput: Int,
    ) {
        DepositInfoRequest(
            depositOfferId = skeleton.skeleton.id,
            amount = Money.from(rawAmount, minAmount.currency),
            period = typedPeriodInput,
            originCode = originCode,
            channelCode = channelCode,
        ).also { request ->
            try {
                // Any exception from this suspending call, or from formatting its result, is
                // logged and replaced by the dash, so the collection keeps running.
                val info = depositRepository.getDepositInfo(request)
                // The interest amount is turned into a string and passed through the decimal
                // formatter's split filter, with an empty old text.
                TextReplacer.replaceText(
                    DecimalFormatter().splitFilter,
                    info.expectedInterestAmount
                        .value
                        .toString(),
                    ""
                )
                    .toTextModel()
                    .also { interest ->
                        interestModel.uiModel.setValue(interest.items)
                    }
            } catch (e: Exception) {
                SquareLogger.error(e)
                interestModel.uiModel.setValue(DASH)
            }
        }
    }

    /**
     * DASH is the placeholder shown when there is no amount or the lookup fails.
     */
    private companion object {
        const val DASH = "-"
    }
}

// The period bridges' values under the names this chain reads them by.

/** The typed period's text as it changes. */
private fun FormBridge.getState() = stateSource

/**
 * The cast is unchecked, so a flow of another element type is not rejected here.
 */
@Suppress("UNCHECKED_CAST")
private fun pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource.getSourceFlow() =
    validationState as kotlinx.coroutines.flow.Flow<Any?>

/** The picked period as it changes, the preselected one first (as the period variant chain reads it). */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.getSelection() = formSource

/** Shows [text] in the interest field. */
private fun pl.dorlelor.square.app.widget.TextInputModel.setValue(text: String) = setText(text)

/** The interest request under the argument names this chain passes: the offer's id, and the ACRM slider and offer ids. */
private fun DepositInfoRequest(depositOfferId: String, amount: Money, period: Int, originCode: String?, channelCode: String?) =
    DepositInfoRequest(idOffer = depositOfferId, amount = amount, period = period, idAcrmSlider = originCode, idAcrmOffer = channelCode)

/**
 * The request's offer id comes from the skeleton's idOffer.
 */
private val pl.dorlelor.square.app.feature.deposit.DepositOfferSkeleton.id get() = idOffer

/**
 * Wraps the entered amount with the given currency through Money.of.
 */
private fun Money.Companion.from(amount: Amount, currency: pl.dorlelor.square.app.common.domain.Currency) = Money.of(amount, currency)

/** The expected interest's amount. */
private val Money.value get() = amount

/** [text] as [replacer] formats it (the decimal formatter's split filter: grouped integer part, decimal comma). */
private fun TextReplacer.Companion.replaceText(replacer: TextReplacer, text: String, oldText: String) = replacer.format(text, oldText)

/**
 * Identity conversion: the formatted TextValue is used as it is.
 */
private fun pl.dorlelor.square.app.widget.TextValue.toTextModel() = this

/** The formatted text. */
private val pl.dorlelor.square.app.widget.TextValue.items get() = segmentedText.text
