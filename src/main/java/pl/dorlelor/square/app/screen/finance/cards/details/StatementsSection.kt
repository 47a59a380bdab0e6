package pl.dorlelor.square.app.screen.finance.cards.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // This is the same bit test as the other sections, inverted: changed = 6 masks to 2 and
        // reaches composer.skipToGroupEnd() only if composer.skipping is true.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1991749451,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.finance.cards.details.Statements.<anonymous>.<anonymous>.<anonymous> (CardDetails.kt:154)"
                )
            }
            // This is recomputed on every pass; only the handler below is remembered.
            val optionItem = textAction.toOptionItem()
            composer.startReplaceableGroup(1618982084)
            // Reuse the remembered click handler unless one of its inputs changed.
            val invalid = composer.changed(renderContext) or composer.changed(cardView) or composer.changed(
                textAction
            )
            var onClick: Any? = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                // The IdentifiablePlaceholder argument is ignored, and target is read from
                // textAction when the handler runs.
                onClick = { _: IdentifiablePlaceholder ->
                    CardActionDispatcher.dispatchCardPresentation(renderContext, cardView, textAction.target)
                }
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            switchOptionWidget(optionItem, onClick as (IdentifiablePlaceholder) -> Unit, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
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

/**
 * The lowered call form: runs the composable with the restart lambda's composer, the way a
 * compiled composable lambda is invoked.
 */
@Suppress("UNCHECKED_CAST")
private fun switchOptionWidget(item: SwitchOptionItem, onClick: (IdentifiablePlaceholder) -> Unit, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { switchOptionWidget(item) { onClick(it as IdentifiablePlaceholder) } }
    (content as (Composer, Int) -> Unit)(composer, changed)
}
