/*
 * Holds, as one immutable tree of values, what the currency rate screen shows: a rate table,
 * account and operation sections, a banner and an optional state block with an info box and a
 * connect-card popup. Values typed StateHolder<*> sit behind holders whose element type this code
 * leaves open, while fixed texts are plain RichText.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

/**
 * ratesState and accountsAction are nullable and may be absent; accounts and operations are
 * untyped List<Any>, so the item types are chosen by whoever builds the model.
 */
class CurrencyRateModel(
    val rates: RateListView,
    val ctaCard: StateHolder<*>,
    val workingHoursSheet: StateHolder<*>,
    val ratesState: CurrencyRatesState?,
    val accountsSectionHeader: RichText,
    val accountsAction: TextAction?,
    val accounts: List<Any>,
    val accountsEmptyLabel: RichText,
    val banner: StateHolder<*>,
    val operationsSectionHeader: RichText,
    val operations: List<Any>,
) {

    // ==== list view ====
    class RateListView(
        val currencyHeader: RichText,
        val buyHeader: RichText,
        val sellHeader: RichText,
        val rates: List<Any>,
    ) {
        /**
         * currency and both button destinations are private with no accessors, so only code inside
         * RateItem can read them; the buttons themselves are plain TextAction values.
         */
        class RateItem(
            private val currency: Currency,
            val currencyIconPath: StaticDocumentPath,
            val currencyText: RichText,
            val buyText: StateHolder<*>,
            val buyTrend: StateHolder<*>,
            val sellText: StateHolder<*>,
            val sellTrend: StateHolder<*>,
            val plotDescription: RichText,
            val plotData: StateHolder<*>,
            val buyButton: TextAction,
            private val buyButtonDestination: StateHolder<*>,
            val sellButton: TextAction,
            private val sellButtonDestination: StateHolder<*>,
        ) {
            enum class RateActionKind {
                TRANSACTION,
                ACTIVATION,
                VERIFICATION,
            }

            /**
             * One chart point: x and y are floats, while date and rate come in as ready-made
             * strings, so nothing here formats them.
             */
            class RateBarItem(
                val x: Float,
                val y: Float,
                val date: String,
                val rate: String,
            )
        }

        /**
         * Each RateListView makes its own holder at construction, so instances never share this
         * empty state.
         */
        val emptyState: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder()
    }

    // ==== state view ====
    class CurrencyRatesState(
        val title: RichText?,
        val cards: EmptyStateSection,
        val infoBox: AccordionInfoBoxModel,
        private val connectCardPopup: ConnectCardPopup,
    ) {
        /**
         * ConnectCardPopup keeps its fields private and CurrencyRatesState keeps its reference
         * private, so no popup data is readable from outside those classes.
         */
        class ConnectCardPopup(
            private val title: RichText,
            private val cards: List<Any>,
            private val closeButton: AwesomeIconModel,
        )
    }
}
