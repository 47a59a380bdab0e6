/*
 * Turns the transfer info view model's state into a currency conversion model and writes it into
 * the shared state holder, once for each scope the notifier provides. Loaded states build the full
 * model and cache their info. Idle and Failed states rebuild from the last cached info without the
 * amount, or write null when nothing has been loaded yet. The model is also null when no currency
 * change happens or the fee data is incomplete.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.ExchangeRateMapper
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class TransferFeePresenter(
    scopeProvider: ChangeNotifier,
    private val transferInfoDataSource: TransferInfoViewModel,
    private val currencyConversionModel: StateHolder<*>,
    private val showConversionTable: Boolean = false,
) {

    /**
     * Last info passed to createFeeInfo with a non-null value; Idle and Failed reuse it so the
     * rate stays shown without its amount.
     */
    private var transferInfo: TransferInfo? = null

    init {
        scopeProvider.addOnChangeListener {
            attach(it)
        }
    }

    private fun attach(scope: CoroutineScope) {
        transferInfoDataSource.state.onEach { state ->
            val feeInfo = when (state) {
                TransferInfoViewModel.State.Idle -> {
                    createFeeInfo(info = transferInfo, omitAmount = true)
                }

                is TransferInfoViewModel.State.Loaded -> {
                    createFeeInfo(state.info)
                }

                is TransferInfoViewModel.State.Failed -> {
                    createFeeInfo(info = transferInfo, omitAmount = true)
                }
            }
            // The holder is declared with a star projection, so it is cast before writing; null
            // results are written too.
            @Suppress("UNCHECKED_CAST") (currencyConversionModel as StateHolder<CurrencyConversionModel?>).writeCurrent(feeInfo)
        }.launchIn(scope)
    }

    private fun createFeeInfo(
        info: TransferInfo?,
        omitAmount: Boolean = false
    ): CurrencyConversionModel? {
        if (info == null) return null
        transferInfo = info
        val prognosesFee = info.prognosesFee

        // Equal currencies on both sides mean no conversion, so null is returned; this includes
        // both being null and prognosesFee itself being null.
        if (prognosesFee?.exchangeCurrencyTo == prognosesFee?.exchangeCurrencyFrom) return null

        val amount = prognosesFee?.transactionCurrencyAmount ?: return null
        val rate = prognosesFee.exchangeRate ?: return null
        val currencyTo = prognosesFee.exchangeCurrencyTo ?: return null

        val amountText = MoneyOptionsMapper.toLabel(amount)
        val rateText = ExchangeRateMapper.toRateText(currencyTo, rate)

        val tooltipModel = Translations.TransferTranslations.currencyConversion
        val rateLabel = tooltipModel.tooltip.rate

        // For a Loaded state the text reads label, " - ", amount, then the rate in parentheses on
        // a new line; Idle and Failed drop the amount segment.
        val segments = buildList<RichText.Segment> {
            add(rateLabel.segment)
            add(RichText.Segment.Plain(" - "))
            if (!omitAmount) add(amountText.segment)
            add(RichText.Segment.Plain("\n("))
            add(rateText.segment)
            add(RichText.Segment.Plain(")"))
        }

        val richText = RichText(
            if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
            rateLabel.testTag,
        )

        val tooltip = ClickableMessageModel(tooltipModel.tooltip.header, tooltipModel.tooltip.body)

        // The button id is a new anonymous ExchangeRatesTableContract on every call.
        val conversionTable = if (showConversionTable) {
            ActionButtonModel(
                text = Translations.TransferTranslations.showConversionTable.label,
                id = object : ExchangeRatesTableContract {},
            )
        } else null

        return CurrencyConversionModel(richText, tooltip, conversionTable)
    }
}
