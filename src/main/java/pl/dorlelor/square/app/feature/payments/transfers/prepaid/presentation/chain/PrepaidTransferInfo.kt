/*
 * Publishes a rich-text hint with the selected operator's allowed amount range. The UI reads it
 * through the read-only info holder, which is backed by mutableInfo. Once a scope arrives from the
 * ChangeNotifier, each operator state is passed through buildInfo and the result is written to the
 * flow, which starts at null.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class PrepaidTransferInfo(
    scopeProvider: ChangeNotifier,
    private val carrierTypeDS: ValidationStateSource,
) {

    /**
     * Only attach writes to this flow, and outside code reads it through info.
     */
    private val mutableInfo: MutableStateFlow<RichText?> =
        FormatSpec.createStateFlow<RichText?>(null)
    val info: pl.dorlelor.square.app.common.domain.StateHolder<RichText?> =
        FlowFactory.createStateFromMutable(mutableInfo)

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        carrierTypeDS
            .validationState
            .map {
                // The cast also smart-casts it, so amountMax is read from the same Operator. A
                // null state passes null for both bounds.
                buildInfo((it as PrepaidInfo.Operator?)?.amountMin, it?.amountMax)
            }
            .onEach { mutableInfo.value = it }
            .launchIn(scope)
    }

    // The translation takes the maximum first, then the minimum.
    private fun buildInfo(min: Money?, max: Money?): RichText? {
        // If either bound is missing, the result is null, which clears any hint left over from a
        // previous operator.
        return if (min != null && max != null) {
            Translations
                .TransferTranslations
                .prepaid
                .getDetailsAmountInfo(
                    TextNodeFactory.createPlainText(max.amount.formatWithScale(0)),
                    TextNodeFactory.createPlainText(min.amount.formatWithScale(0)),
                )
        } else {
            null
        }
    }
}
