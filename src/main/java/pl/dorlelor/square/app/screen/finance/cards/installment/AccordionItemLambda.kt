/*
 * Renders one installment accordion entry and then a separator that starts from the left.
 */
package pl.dorlelor.square.app.screen.finance.cards.installment

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.card.presentation.installments.InstallmentAccordion
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.widget

/**
 * Each item draws its own separator below it, so a list of three items shows three separators.
 */
internal val AccordionItemLambda: @Composable (Int, InstallmentAccordion) -> Unit = { _, item ->
    // Clicks on the accordion item are ignored
    widget(item) {}
    Separators.StartingLeft()
}
