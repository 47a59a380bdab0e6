package pl.dorlelor.square.app.screen.finance.cards.details

import androidx.compose.runtime.Composer as l
import pl.dorlelor.square.app.screen.finance.cards.details.ComposeTrace as n
import pl.dorlelor.square.app.feature.card.presentation.CardView
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.nav.RenderContext
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.view.input.target
import pl.dorlelor.square.ui.widget.list.styleguide.option.SwitchOptionItem
import pl.dorlelor.square.ui.widget.list.styleguide.option.switchOptionWidget
import pl.dorlelor.square.ui.widget.list.styleguide.option.toOptionItem

/**
 * Shows a switchOptionWidget built from textAction, whose callback dispatches textAction.target.
 */
internal class StatementsSection(
    private val textAction: TextAction,
    private val renderContext: RenderContext,
    private val cardView: CardView,
    private val changedFlags: Int
) : Function2<l, Int, Unit> {
    override fun invoke(composer: l, changed: Int) {
        // This is the same bit test as the other sections, inverted: changed = 6 masks to 2 and
        // reaches composer.B() only if composer.s() is true.
        if ((changed and 0xb) != 2 || !composer.s()) {
            if (n.D()) {
                n.P(
                    1991749451,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.finance.cards.details.Statements.<anonymous>.<anonymous>.<anonymous> (CardDetails.kt:154)"
                )
            }
            // This is recomputed on every pass; only the handler below is remembered.
            val optionItem = textAction.toOptionItem()
            composer.e(1618982084)
            // Reuse the remembered click handler unless one of its inputs changed.
            val invalid = composer.R(renderContext) or composer.R(cardView) or composer.R(
                textAction
            )
            var onClick: Any? = composer.f()
            if (invalid || onClick === l.a.a()) {
                // The IdentifiablePlaceholder argument is ignored, and target is read from
                // textAction when the handler runs.
                onClick = { _: IdentifiablePlaceholder ->
                    CardActionDispatcher.dispatchCardPresentation(renderContext, cardView, textAction.target)
                }
                composer.J(onClick)
            }
            composer.O()
            switchOptionWidget(optionItem, onClick as (IdentifiablePlaceholder) -> Unit, composer, 0)
            if (n.D()) {
                n.O()
            }
        } else {
            composer.B()
        }
    }
}

/**
 * The statements row in the ordinary form CardDetails calls: the option built from textAction,
 * whose click dispatches textAction.target through the card's presentation.
 */
@Composable
internal fun StatementsSection(renderContext: RenderContext, textAction: TextAction, cardView: CardView) {
    val onClick = remember(renderContext, cardView, textAction) {
        { _: Placeholder -> CardActionDispatcher.dispatchCardPresentation(renderContext, cardView, textAction.target) }
    }
    textAction.toOptionItem().switchOptionWidget(onClick)
}

// Adapters for the lowered restart lambdas of this package (internal, so the other sections' files
// reach them too): the composer and trace calls under the names it
// uses, each the runtime call it stands for.
internal object ComposeTrace {
    fun D() = androidx.compose.runtime.isTraceInProgress()

    fun P(key: Int, dirty1: Int, dirty2: Int, info: String) =
        androidx.compose.runtime.traceEventStart(key, dirty1, dirty2, info)

    fun O() = androidx.compose.runtime.traceEventEnd()
}

internal fun l.e(key: Int) = startReplaceableGroup(key)
internal fun l.O() = endReplaceableGroup()
internal fun l.R(value: Any?) = changed(value)
internal fun l.f() = rememberedValue()
internal fun l.J(value: Any?) = updateRememberedValue(value)
internal fun l.s() = skipping
internal fun l.B() = skipToGroupEnd()
internal val l.Companion.a get() = this
internal fun l.Companion.a() = Empty

/**
 * The lowered call form: runs the composable with the restart lambda's composer, the way a
 * compiled composable lambda is invoked.
 */
@Suppress("UNCHECKED_CAST")
private fun switchOptionWidget(item: SwitchOptionItem, onClick: (IdentifiablePlaceholder) -> Unit, composer: l, changed: Int) {
    val content: @Composable () -> Unit = { switchOptionWidget(item) { onClick(it as IdentifiablePlaceholder) } }
    (content as (l, Int) -> Unit)(composer, changed)
}
