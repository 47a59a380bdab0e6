/*
 * Splits the main amount evenly across the selected recipients' amount fields, and rewrites those
 * fields whenever the main text or the selection changes. Each scope the notifier hands over gets
 * one collection, which combines the main field's text changes with the recipients list. Shares
 * are cut down to whole cents, and the first recipient takes whatever the cut leaves over.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import kotlin.math.floor
import java.lang.Math.rint

class AmountSplitter(
    scopeProvider: ChangeNotifier,
    private val partialAmountBridges: ValidationStateSource,
    private val mainAmountValidation: FormFieldValidator,
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun attach(scope: CoroutineScope) {
        // Combine emits only after both sources have emitted; onStart makes the main side emit at
        // once, so a new selection is split before the user types anything.
        combine(
            mainAmountValidation.bridge.valueChanges().flow
                .mapLatest { mainAmountValidation.bridge.currentText }
                .onStart { emit(mainAmountValidation.bridge.currentText) },
            partialAmountBridges.validationState.map { items -> items.map { it.phone } },
        ) { _, items ->
            val main = try {
                Amount.parseOrNull(mainAmountValidation.bridge.currentText, 2).toString().toDouble()
            } catch (e: Throwable) {
                0.0
            }
            val count = items.size
            // An empty selection writes nothing, which also keeps the division below from dividing
            // by zero.
            if (count == 0) return@combine

            // Worked example: 10.00 over 3 gives base floor(333.33)/100 = 3.33 and a remainder of
            // about 0.01, so first is rint(334)/100 = 3.34 and the fields get 3.34, 3.33 and 3.33.
            val base = floor(main / count * 100) / 100
            val remainder = main - (base * count)
            // the first item takes the rounding remainder
            val first = rint((base + remainder) * 100) / 100

            items.forEachIndexed { index, item ->
                item.updateAmount((if (index == 0) first else base).toString())
            }
        }.launchIn(scope)
    }
}

// The splitter's parts under the names it reads them by.

/** The main amount's text changes: the bridge's text state. */
private fun FormBridge.valueChanges(): ValidationStateSource = stateSource

/** The recipients' chains as the selection emits them, each mapped by the given transform. */
@Suppress("UNCHECKED_CAST")
private fun <R> Any?.map(transform: (ReceiptItemChain) -> R): List<R> =
    (this as List<ReceiptItemChain>).mapTo(ArrayList(), transform)

/** A recipient's share written into its amount field. */
private fun ReceiptChainPresenter.updateAmount(value: String) = updateValue(value)
