package pl.dorlelor.square.app.screen.finance.cards.details

import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.app.feature.card.presentation.CardView
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.nav.RenderContext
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
