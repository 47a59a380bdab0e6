package pl.dorlelor.square.app.screen.finance.cards.details

import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.q
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.b
import androidx.compose.ui.h
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import androidx.compose.ui.text.style.j
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState
import pl.dorlelor.square.app.feature.card.presentation.CardView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.ResourceIcons
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.CurrencyWidget
import pl.dorlelor.square.ui.widget.list.option.listOptionIcon

/**
 * A header with an optional button, the description, one row per currency item and an optional
 * trailing option; a separator follows the header, the description and each currency row, so 3
 * items give 5 separators.
 */
internal class MulticurrencySection(
    private val section: CardScreenState.SectionWithOptions,
    private val renderContext: RenderContext,
    private val cardView: CardView,
    private val changedFlags: Int
) : Function2<l, Int, Unit> {
    override fun invoke(composer: l, changed: Int) {
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(
                    -1566515596,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.finance.cards.details.MulticurrencySection.<anonymous>.<anonymous> (CardDetails.kt:434)"
                )
            }
            composer.e(-483455358)
            val modifier = h.a
            val arrangement = e.a.g()
            val alignment = b.a
            val measurePolicy = o.a(arrangement, alignment.k(), composer, 0)
            composer.e(-1323940314)
            val compositeKeyHash = i.a(composer, 0)
            val localMap = composer.F()
            val node = g.e
            val factory = node.a()
            val content = w.c(modifier)
            if (composer.v() !is androidx.compose.runtime.e) {
                i.c()
            }
            composer.r()
            if (composer.m()) {
                composer.y(factory)
            } else {
                composer.H()
            }
            val updater = s3.a(composer)
            s3.c(updater, measurePolicy, node.e())
            s3.c(updater, localMap, node.g())
            val setCompositeKeyHash = node.b()
            if (updater.m() || updater.f() != compositeKeyHash) {
                updater.J(compositeKeyHash)
                updater.A(compositeKeyHash, setCompositeKeyHash)
            }
            content.invoke(o2.a(o2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = q.a
            ListHeader(
                section.sectionHeader,
                null,
                null,
                null,
                section.button,
                {
                    section.button?.target?.let {
                        CardActionDispatcher.dispatchCardPresentation(renderContext, cardView, it)
                    }
                },
                null,
                null,
                false,
                composer,
                0,
                462
            )
            Separators.StartingLeft(0f, composer, 48, 1)
            // Aligned with alignment.k() inside the column, then padded by spacing.standard.
            val textModifier = s0.k(
                columnScope.b(modifier, alignment.k()),
                getPadding(composer, 0).spacing.standard
            )
            val textStyle = AppTheme.typography(composer, AppTheme.stability).body
            val description = section.description
            val textAlign = j.b.f()
            // The description is never cut short, however many lines it needs.
            val maxLines = MaxLinesOption.UNLIMITED
            SegmentedText(
                description,
                textModifier,
                0L,
                j.g(textAlign),
                0L,
                0,
                false,
                maxLines,
                null,
                null,
                textStyle,
                composer,
                12582912,
                0,
                884
            )
            Separators.StartingLeft(0f, composer, 48, 1)
            val items = section.items
            composer.e(-868557962)
            // A null items list shows no currency rows, but the composer.e above and the
            // composer.O below still run as a pair.
            if (items != null) {
                // map is used only for its per-item calls; each option gets its own composer.e and
                // composer.O pair and its own remembered handler.
                items.map { option ->
                    composer.e(1618982084)
                    // Reuse the remembered click handler unless one of its inputs changed.
                    val invalid = composer.R(option) or composer.R(renderContext) or composer.R(cardView)
                    var onClick: Any? = composer.f()
                    if (invalid || onClick === l.a.a()) {
                        // The clicked entity is ignored; the row dispatches option.button.target
                        // and does nothing when option.button is null.
                        onClick = { _: Placeholder ->
                            option.button?.let {
                                CardActionDispatcher.dispatchCardPresentation(
                                    renderContext,
                                    cardView,
                                    it.target
                                )
                            }
                        }
                        composer.J(onClick)
                    }
                    composer.O()
                    CurrencyWidget(option, onClick as (Placeholder) -> Unit, composer, 0)
                    Separators.StartingLeft(0f, composer, 48, 1)
                }
            }
            composer.O()
            val options = section.options
            composer.e(505179974)
            if (options != null) {
                val text = options.text
                val icon = ResourceIcons.ListOption.icon()
                composer.e(1618982084)
                // This is evaluated in full with `or` as well, and the handler reads
                // options.target when it is clicked.
                val invalid = composer.R(renderContext) or composer.R(cardView) or composer.R(options)
                var onClick: Any? = composer.f()
                if (invalid || onClick === l.a.a()) {
                    onClick = {
                        CardActionDispatcher.dispatchCardPresentation(
                            renderContext,
                            cardView,
                            options.target
                        )
                    }
                    composer.J(onClick)
                }
                composer.O()
                listOptionIcon(text, icon, onClick as () -> Unit, composer, 0)
            }
            // Five unconditional composer.e calls are closed here and below by five composer.O
            // calls, with composer.P between; the per-item and options pairs close inside their
            // own blocks.
            composer.O()
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (n.D()) {
                n.O()
            }
        }
    }
}
