/*
 * Narrows the allowed deposit amount to the offer variant matching the chosen period, once the
 * notifier supplies a scope. Depending on how the period is entered, either a drop-down selection
 * or typed text feeds applyVariant, which finds a variant through the given finder, sets the
 * amount's minimum, optional maximum and their error texts, then revalidates any amount already
 * typed. The private extensions at the end map the names this code reads onto the form bridges and
 * the range validator.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.deposit.DepositOffer
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.BridgeType
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.DepositCreateState
import pl.dorlelor.square.app.feature.deposit.presentation.create.findVariantByExactPeriod
import pl.dorlelor.square.app.feature.deposit.presentation.create.findVariantInPeriodRange
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant
import pl.dorlelor.square.lib.translations.Translations

internal class PeriodVariantChain(
    private val skeleton: DepositOffer,
    private val bridge: DepositCreateState,
    private val scopeProvider: ChangeNotifier,
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        when (bridge.amountSelection) {
            is BridgeType.DropDownBridgeType -> {
                // Only IntValue states reach here, and equal consecutive ones are dropped so the
                // same variant is not reapplied; the period is looked up with
                // findVariantByExactPeriod.
                bridge.amountSelection.dropDownBridge.selectionHolder.flow.distinctUntilChanged()
                    .onEach { period ->
                        applyVariant(period.value, skeleton.skeleton.variants, ::findVariantByExactPeriod)
                    }.launchIn(scope)
            }

            is BridgeType.TextInputBridgeType -> {
                bridge.amountSelection.textInputBridge.valueHolder.flow.distinctUntilChanged()
                    .onEach {
                        // Text that is not a whole number, such as empty or "1a", is ignored and
                        // the previous range stays; "12" becomes 12 and is looked up with
                        // findVariantInPeriodRange.
                        val period = it.toIntOrNull() ?: return@onEach
                        applyVariant(period, skeleton.skeleton.variants, ::findVariantInPeriodRange)
                    }.launchIn(scope)
            }
        }
    }

    private suspend fun applyVariant(
        period: Int,
        variants: List<OfferProposalDepositDataVariant>,
        finder: (List<OfferProposalDepositDataVariant>, Int) -> OfferProposalDepositDataVariant?,
    ) {
        // When no variant fits the period, nothing changes and the last range stays in force.
        finder(variants, period)?.let { variant ->
            showVariantAmounts(variant)

            // An empty amount field is left unvalidated, so the new range is only checked against
            // text already entered.
            if (bridge.amountHeaderState.amountState.amountField.text.isNotEmpty()) {
                bridge.amountHeaderState.refresh()
            }
        }
    }

    private fun showVariantAmounts(variant: OfferProposalDepositDataVariant?) {
        variant?.let { variant ->
            val i18n = Translations.DepositTranslations.errors
            // The minimum error is always built; the maximum error only when the variant has a
            // maximum amount.
            val minErrorText = i18n.amountToLow(
                OptionalCentsMapper.toLabel(
                    variant.minAmount,
                ),
            )

            val maxErrorText = variant.maxAmount?.let {
                i18n.amountToHigh(
                    OptionalCentsMapper.toLabel(
                        it,
                    ),
                )
            }

            // also returns its non-null receiver, so the min-only overload runs just when
            // maxAmount or its amount is null.
            variant.maxAmount?.amount?.also {
                bridge.headerChain.showRange(
                    variant.minAmount.amount,
                    it,
                    minErrorText,
                    maxErrorText,
                )
            } ?: bridge.headerChain.showRange(
                variant.minAmount.amount,
                minError = minErrorText,
            )
        }
    }
}

// The period, amount and range bridges under the names this chain reads them by.

/** The picked period as it changes (the drop-down lists the periods as IntValues). */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.selectionHolder
    get() = PickedPeriod(formSource.validationState.filterIsInstance<pl.dorlelor.square.app.common.domain.IntValue>())

/**
 * Wraps the filtered flow so the period can be read as selectionHolder.flow.
 */
private class PickedPeriod(val flow: kotlinx.coroutines.flow.Flow<pl.dorlelor.square.app.common.domain.IntValue>)

/** The typed period's text as it changes. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge.valueHolder get() = flowProvider

/** The amount field and its current text. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator.amountState get() = bridge
/**
 * Identity, so amountState.amountField is the same bridge as amountState.
 */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge.amountField get() = this
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge.text get() = currentText

/** Checks the amount again, against the range just set. */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator.refresh() = validateCurrentText()

/** Sets the amount's range and its errors; without a maximum the amount has only the common upper limit. */
private fun AmountRangeValidator.showRange(
    min: pl.dorlelor.square.app.common.domain.Amount,
    max: pl.dorlelor.square.app.common.domain.Amount,
    minError: pl.dorlelor.square.app.widget.RichText?,
    maxError: pl.dorlelor.square.app.widget.RichText?,
) = update(minimumAmount = min, maximumAmount = max, minMessage = minError, maxMessage = maxError)

/**
 * update receives no maximum and no max message here.
 */
private fun AmountRangeValidator.showRange(
    min: pl.dorlelor.square.app.common.domain.Amount,
    minError: pl.dorlelor.square.app.widget.RichText?,
) = update(minimumAmount = min, minMessage = minError)
