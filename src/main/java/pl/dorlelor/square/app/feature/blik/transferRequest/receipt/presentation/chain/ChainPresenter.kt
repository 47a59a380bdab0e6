/*
 * Watches the recipients' amount fields and, when their total differs from the main amount, emits
 * a snackbar event and writes that total into the main field. The collection starts once for each
 * scope the notifier hands over. Through transformLatest, each new selection drops the previous
 * sum flow, so only the latest list's fields are watched. Shares from AmountSplitter whose total
 * equals the parsed main amount are dropped by the filter, so they trigger no rewrite.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlin.collections.map
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestState
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.translations.Translations

class ChainPresenter(
    scopeProvider: ChangeNotifier,
    private val partialAmountBridges: ValidationStateSource,
    private val mainAmountValidation: FormFieldValidator,
    private val actionEventBus: EventBus,
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun attach(scope: CoroutineScope) {
        // The filter reads the main text at the moment each sum arrives; if that text doesn't
        // parse, null never equals a sum, so any total overwrites it.
        partialAmountBridges.validationState
            .map { items -> items.map { it.phone } }
            .transformLatest { items -> emitAll(buildSumFlow(items)) }
            .filter { amount -> amount != Amount.parseOrNull(mainAmountValidation.bridge.currentText) }
            .onEach { amount ->
                actionEventBus.emit(
                    TransferRequestState.ModelReady(
                        with(Translations.blik.blikReceiptShare().amountChangedSnackbar) {
                            SnackbarModel(
                                title = title,
                                message = message,
                            )
                        }
                    )
                )
                mainAmountValidation.setText(amount.toString())
            }
            .launchIn(scope = scope)
    }

    // recomputes the combined amount whenever any partial amount changes
    private fun buildSumFlow(list: List<ReceiptChainPresenter>) =
        list.map { it.flowFactory.flow }
            .merge()
            .map {
                // An emission from any field only triggers the recount; the total re-reads every
                // field's current text and skips texts that don't parse, so "5", "abc" and "2.50"
                // sum to 7.50.
                list.mapNotNull { item -> Amount.parseOrNull(item.amountText) }
                    .let { amounts ->
                        if (amounts.isEmpty()) {
                            // When no field parses, the result is zero, because reduce throws on
                            // an empty list.
                            Amount.zero()
                        } else {
                            amounts.reduce { acc: Amount, value: Amount -> acc + value }
                        }
                    }
            }
}

// The chain's parts under the names it reads them by.

/** The receipt-share texts (blik.receipt_share), where its amount-changed snackbar stands. */
private object ReceiptShareTexts {
    fun blikReceiptShare() = Translations.BlikTranslations.receiptShare
}

/**
 * Lets the chain reach the receipt-share texts through Translations.blik, the path attach uses to
 * read the snackbar's title and message.
 */
private val Translations.blik get() = ReceiptShareTexts

/** The recipients' chains as the selection emits them, each mapped by the given transform. */
@Suppress("UNCHECKED_CAST")
private fun <R> Any?.map(transform: (ReceiptItemChain) -> R): List<R> =
    (this as List<ReceiptItemChain>).mapTo(ArrayList(), transform)

/** A recipient's amount field: its text's state, once for each amount the user confirms. */
private val ReceiptChainPresenter.flowFactory: ValueFlowSource get() = nonNullFlow

/** A recipient's amount text as it stands. */
private val ReceiptChainPresenter.amountText: String get() = value
