/*
 * Renders the editable consent screen: consentView supplies the frame and buttons, and the content
 * is up to three cards: account checkboxes, an agreements-link list and, when the model has
 * agreements, an accordion of agreement entries. AgreementEditableConsent is the entry point and
 * hands its callbacks straight to consentView. Each section draws a ListHeader, then a
 * left-aligned separator above every row. Account rows come from the section's data model filtered
 * to ToggleSwitchItem entries.
 */
package pl.dorlelor.square.ui.screen.consent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.consent.presentation.AccountsSectionModel
import pl.dorlelor.square.app.feature.consent.presentation.AgreementEditableConsentModel
import pl.dorlelor.square.app.feature.consent.presentation.AgreementItemState
import pl.dorlelor.square.app.feature.consent.presentation.AgreementsSectionModel
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.accordion.Accordion
import pl.dorlelor.square.ui.widget.accordion.AccordionGroup
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.selection.CheckboxRowAccount
import pl.dorlelor.square.ui.widget.list.styleguide.row.tooltipWidget

@Composable
private fun AccountsSection(
    section: AccountsSectionModel
) {
    Column {
        ListHeader(section.header)

        // The separator comes before each row, so one sits under the header too. If the filter
        // finds no toggle items, only the header is drawn.
        for (account in section.accounts) {
            Separators.StartingLeft()

            AccountTallCheckbox(
                model = account.model,
                onClick = account.onClick
            )
        }
    }
}

@Composable
private fun AgreementsSection(
    section: AgreementsSectionModel
) {
    Column {
        ListHeader(section.header)

        AccordionGroup {
            val items = section.items
            // The loop goes by index because each entry's position becomes its accordion id.
            for (index in items.indices) {
                val item = items[index]
                Separators.StartingLeft()

                AgreementAccordion(
                    index = index,
                    item = item
                )
            }
        }
    }
}

@Composable
private fun AgreementAccordion(
    index: Int,
    item: AgreementItemState
) {
    // Keying by hashCode ties the group to the item's content. An item whose hash changes is
    // composed as a new group, and state remembered inside the old one is dropped.
    key(item.hashCode()) {
        // The ids are list positions, so a reordered list gives an entry a different id. For
        // example, the third item always gets "2".
        Accordion(
            id = index.toString(),
            header = {
                item.header.model.tooltipWidget()
            },
            body = {

                Column {
                    Separators.StartingLeft()

                    Spacer(
                        modifier = Modifier.height(
                            padding.vertical.medium
                        )
                    )

                    item.description.model.tooltipWidget()

                    Spacer(
                        modifier = Modifier.height(
                            padding.vertical.medium
                        )
                    )

                    // The footnote is drawn only when both the footnote and its model are
                    // non-null. It brings its own trailing spacer, so without one the body ends
                    // with the spacer after the description.
                    item.footnote?.model?.let {

                        it.tooltipWidget()

                        Spacer(
                            modifier = Modifier.height(
                                padding.vertical.medium
                            )
                        )
                    }
                }
            }
        )
    }
}

/**
 * When enabled is false, consentView is told not to handle back navigation. The proceed callback
 * is passed as its accept action.
 */
@Composable
fun RenderContext.AgreementEditableConsent(
    model: AgreementEditableConsentModel,
    enabled: Boolean,
    onProceedClick: () -> Unit,
    onCancelClick: () -> Unit
) =
    consentView(
        model = model,
        shouldHandleBackNavigation = enabled,
        onAcceptClick = onProceedClick,
        onCancelClick = onCancelClick,
    ) {
        ScreenComponent {
            ComponentCard {
                AccountsSection(model.accounts)
            }
        }

        ScreenComponent {
            ComponentCard {
                dataListSection(model = model.agreementsLink)
            }
        }

        // The agreements card is left out entirely when the model has no agreements, so the screen
        // shows just the first two cards.
        model.agreements?.let { agreements ->

            ScreenComponent {
                ComponentCard {
                    AgreementsSection(agreements)
                }
            }
        }
    }

// The accounts section as the agreement mapper builds it: its data model holds the products' checkboxes
// (AgreementPresenter2's ToggleSwitchItems), each drawn as its own model.
private val AccountsSectionModel.accounts get() = dataModel.filterIsInstance<ToggleSwitchItem>()
/**
 * The row's model is the toggle item itself, so account.model and account refer to the same
 * object.
 */
private val ToggleSwitchItem.model get() = this

/**
 * The account's checkbox row, labelled with the checkbox's own text (the product's account label). [onClick] is the
 * checkbox's own toggle (ToggleSwitchItem.onClick), which the checkbox runs on a tap.
 */
@Composable
private fun AccountTallCheckbox(model: ToggleSwitchItem, onClick: () -> Unit) =
    CheckboxRowAccount(name = model.descriptor.label, label = null, suffix = null, model = model)
