package pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.mapper

import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.ExtendMethodModel
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.ExtendMethodSelection
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.TitledHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

class ExtendMethodMapper {

    /**
     * Builds the list of extend tickets buttons. Buttons that are not shown are left out of the list.
     */
    private fun buildExtendItems(ticket: PurchasedTickets.Ticket, withDeclineOption: Boolean, bottomSpacing: Boolean): List<Button> {
        // listOfNotNull drops the null branches, so the list holds zero, one or two buttons,
        // always extend first and decline second. With both flags false it is empty.
        return listOfNotNull(
            if (withDeclineOption) {
                // Shown only when withDeclineOption is true. Clicking it selects this ticket
                // through TicketSelected.
                Button(
                    style = Button.ButtonStyle.primaryInverted(),
                    label = Translations.TicketsTranslations.extendDrawer.extendButtonLabel(),
                    action = ExtendMethodSelection.TicketSelected(ticket),
                    spacing = ListItemSpacing.presetNoDividerLarge()
                        .copy(bottomMargin = ListItemSpacing.Margin.MarginMedium())
                )
            } else {
                null
            },

            if (bottomSpacing) {
                // Shown only when bottomSpacing is true. Its spacing is null when the extend
                // button is also shown, and otherwise the large no-divider preset with a medium
                // bottom margin.
                Button(
                    style = Button.ButtonStyle.secondaryInverted(),
                    label = Translations.TicketsTranslations.extendDrawer.continueWithoutExtendButtonLabel(),
                    action = ExtendMethodSelection.Declined,
                    spacing = ListItemSpacing.presetNoDividerLarge()
                        .copy(bottomMargin = ListItemSpacing.Margin.MarginMedium())
                        .let { if (withDeclineOption) null else it }
                )
            } else {
                null
            }
        )
    }

    /**
     * The title carries the Confirmed state, and the hint row under it has no margins.
     */
    private fun buildHeaderItems(): List<StateProvider> {
        return listOf(
            TitledHeader(
                title = Translations.TicketsTranslations.extendDrawer.headerTitle(),
                id = ExtendMethodSelection.Confirmed
            ),
            SecondaryTextRow(
                text = Translations.TicketsTranslations.extendDrawer.headerHint(),
                spacing = ListItemSpacing.presetMarginNone()
            )
        )
    }

    /**
     * Returns [ExtendMethodModel] with the header items and the extend buttons for [ticket].
     *
     * @param ticket Ticket that is being offered to be extended.
     * @param withDeclineOption - determines whether the extend button is shown. When it is, the decline button
     * has no spacing.
     * @param bottomSpacing - determines whether the decline button is shown.
     */
    fun map(ticket: PurchasedTickets.Ticket, withDeclineOption: Boolean, bottomSpacing: Boolean): ExtendMethodModel {
        return ExtendMethodModel(
            headerItems = buildHeaderItems(),
            extendItems = buildExtendItems(ticket, withDeclineOption, bottomSpacing),
        )
    }
}
