package pl.dorlelor.square.app.feature.deposit.presentation.create.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.deposit.DepositOffer
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.BridgeType
import pl.dorlelor.square.app.feature.deposit.presentation.create.findVariantByExactPeriod
import pl.dorlelor.square.app.feature.deposit.presentation.create.findVariantInPeriodRange
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant
import pl.dorlelor.square.app.widget.TextInputModel

class DepositVariantObserver(
    private val skeleton: DepositOffer,
    private val periodBridge: BridgeType,
    private val percentageModel: TextInputModel,
    scopeProvider: ChangeNotifier
) {

    init {
        // attach runs on every change notification, each time with the scope it is given, so
        // collectors are started in that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Only variants with both period bounds can be matched against a typed period
        val workableVariants = skeleton.skeleton.current.filter {
            it.minPeriod != null && it.maxPeriod != null
        }

        // Typed periods use range matching over bounded variants only; dropdown values are matched
        // exactly against every variant, including those without bounds.
        when (periodBridge) {
            is BridgeType.TextInputBridgeType -> {
                periodBridge.textInputBridge.valueText?.validationState?.filterNotNull()?.onEach {
                    // Non-numeric input is skipped, so the label keeps its last value.
                    it.toIntOrNull()?.let { days ->
                        updatePercentageLabel(
                            d = days,
                            variants = workableVariants,
                            finder = ::findVariantInPeriodRange
                        )
                    }
                }?.launchIn(scope)
            }

            is BridgeType.DropDownBridgeType -> {
                periodBridge.dropDownBridge.formSource.validationState.filterNotNull().onEach {
                    updatePercentageLabel(
                        d = it.value,
                        variants = skeleton.skeleton.current,
                        finder = ::findVariantByExactPeriod
                    )
                }.launchIn(scope)
            }
        }
    }

    // Shows the increased interest rate when present, otherwise the base interest
    private fun updatePercentageLabel(
        d: Int,
        variants: List<OfferProposalDepositDataVariant>,
        finder: (List<OfferProposalDepositDataVariant>, Int) -> OfferProposalDepositDataVariant?
    ) {
        // When no variant matches, the label is left unchanged rather than cleared.
        finder(variants, d)?.let {
            // For example, no increased rate and interest 3.5 gives "3.5 %".
            percentageModel.setText("${it.increasedInterestRate ?: it.interest} %")
        }
    }
}

// The offer and the period bridges under the names this observer reads them by.

/** The offer's variants (each with its period bounds and interest). */
private val pl.dorlelor.square.app.feature.deposit.DepositOfferSkeleton.current get() = variants

/** The typed period's text as it changes. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge.valueText get() = TypedPeriod(flowProvider.flow)

private class TypedPeriod(val validationState: kotlinx.coroutines.flow.Flow<String?>)

/** A picked period: the drop-down lists the periods as IntValues (the chain presenter reads them so). */
private val Any.value: Int get() = (this as pl.dorlelor.square.app.common.domain.IntValue).value
