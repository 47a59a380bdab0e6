/*
 * Renders the multicurrency section of the card screen from top to bottom: a ListHeader carrying
 * the section's button, the description text between two separators, and one CurrencyDescription
 * row per currency item, each followed by a separator. An optional list option row comes last.
 * Every tap goes to CardActionDispatcher.dispatchCardPresentation with the given renderContext and
 * cardView. The header and currency rows pass their button's action, and the option row passes the
 * option's id, through the private target extensions at the end. The row handlers are remembered
 * and keyed on their inputs.
 */
package pl.dorlelor.square.app.screen.finance.cards.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState
import pl.dorlelor.square.app.feature.card.presentation.CardView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.CurrencyCheckboxOption
import pl.dorlelor.square.app.widget.lists.option.ImageTextOption
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.ResourceIcons
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.CurrencyDescription
import pl.dorlelor.square.ui.widget.list.option.listOptionIcon

/**
 * When section.button is null, the header's click lambda still exists but dispatches nothing.
 */
@Composable
internal fun MulticurrencySectionContent(
    section: CardScreenState.SectionWithOptions,
    renderContext: RenderContext,
    cardView: CardView,
) {
    Column {
        ListHeader(
            section.sectionHeader,
            action = section.button,
            onClick = {
                section.button?.target?.let {
                    // Reached only when section.button is non-null; its action is the value
                    // dispatched.
                    CardActionDispatcher.dispatchCardPresentation(renderContext, cardView, it)
                }
            },
        )
        // Together with the separator after the text, this frames the description above and below.
        Separators.StartingLeft()
        // Aligned to the start inside the column, then padded by spacing.standard.
        SegmentedText(
            section.description,
            Modifier
                .align(Alignment.Start)
                .padding(getPadding().spacing.standard),
            textAlign = TextAlign.Start,
            maxLines = MaxLinesOption.UNLIMITED,
            style = AppTheme.typography.body,
        )
        Separators.StartingLeft()
        // A null items list shows no currency rows.
        section.currencyItems?.forEach { option ->
            // Reuse the remembered click handler unless one of its inputs changed.
            val onClick = remember(option, renderContext, cardView) {
                { _: Placeholder ->
                    option.button?.let {
                        // A currency row whose option.button is null still renders, but tapping it
                        // dispatches nothing.
                        CardActionDispatcher.dispatchCardPresentation(
                            renderContext,
                            cardView,
                            it.target
                        )
                    }
                    // The explicit Unit gives both branches the Unit result the (Placeholder) ->
                    // Unit handler expects.
                    Unit
                }
            }
            CurrencyDescription(option, onClick)
            Separators.StartingLeft()
        }
        // When section.options is null, the section ends after the last currency row and its
        // separator.
        section.options?.let { options ->
            val text = options.text
            val icon = ResourceIcons.ListOption.icon()
            // The handler reads options.target when it is clicked.
            val onClick = remember(renderContext, cardView, options) {
                {
                    CardActionDispatcher.dispatchCardPresentation(
                        renderContext,
                        cardView,
                        options.target
                    )
                    Unit
                }
            }
            // The option row gets the remembered handler, so a recomposition with the same
            // renderContext, cardView and options keeps the same lambda.
            listOptionIcon(text, icon, onClick)
        }
    }
}

/** The currency rows: the card section mapper (DebitCardSectionMapper) fills the items with CurrencyCheckboxOptions. */
@Suppress("UNCHECKED_CAST")
private val CardScreenState.SectionWithOptions.currencyItems get() = items as List<CurrencyCheckboxOption>?

/** What a button or an option raises when tapped: the button's action, the option's id. */
private val TextAction.target: Placeholder get() = action
/**
 * An option row therefore dispatches its id, while buttons dispatch their action.
 */
private val ImageTextOption.target: Placeholder get() = id
