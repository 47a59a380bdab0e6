/*
 * Renders a products section as a card with an accordion header. While the section is expanded, an
 * animated list shows each product row after a dotted separator, followed by an optional add-card
 * link. The expanded flag lives in a saveable map keyed by the section's product list, and clicks
 * pass the clicked product's or button's id to the callbacks.
 */
package pl.dorlelor.square.ui.widget.card

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import java.util.UUID
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel.ProductsSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.util.mutableMapStateSaver
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.widget.accordion.AccountsAccordion
import pl.dorlelor.square.ui.widget.list.option.listOptionCardExtended

@Composable
fun CardsContainer(
    model: ProductsSection,
    onCardClickListener: (id: Placeholder) -> Unit,
    onAddCardClickListener: (id: Placeholder) -> Unit
) {

    // Expanded state of each section, keyed by its product list and kept across recreation
    val cardStates = rememberSaveable(
        saver = mutableMapStateSaver(),
        init = { mutableMapOf<String, Any>() }
    )

    // The key is the text form of the product list, so sections with equal lists share one entry,
    // and a changed list starts a new entry seeded from model.isExpanded.
    val expandedState = cardStates.getOrPut(cardKey(model)) {
        remember { mutableStateOf(model.isExpanded) }
    } as MutableState<Boolean>

    ComponentCard(modifier = Modifier.fillMaxWidth()) {
        Column {
            AccountsAccordion(
                name = model.header,
                totalItems = model.totalItems,
                expanded = expandedState.value,
                expandListener = { expandedState.value = it }
            )

            AnimatedVisibility(visible = expandedState.value) {
                Column {
                    model.products.forEach { card ->
                        Separators.DottedThinLine()
                        listOptionCardExtended(
                            model = card,
                            onClickListener = {
                                onCardClickListener(card.id)
                            }
                        )
                    }

                    // The separator and link are added only when addCardAction is non-null.
                    model.addCardAction?.also { button ->
                        Separators.DottedThinLine()
                        ScreenComponent {
                            ButtonLink(
                                text = button.text,
                                onClickListener = { onAddCardClickListener(button.id) }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The key follows the list's toString output, so it changes whenever any product's text form
 * changes.
 */
private fun cardKey(card: ProductsSection): String {
    return "${card.products}"
}
