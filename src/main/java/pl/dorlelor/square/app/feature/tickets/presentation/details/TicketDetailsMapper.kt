/*
 * Turns a TicketsDetailsEntryModel into the TicketDetailsModel shown on the ticket details screen.
 * map decides each part separately: the offline notice appears only in offline mode, the QR code
 * and its caption only for active tickets, and the bottom button only when online. buildProperties
 * places the countdown and the merchant image for active tickets above rows built from the
 * ticket's properties. createActionButton chooses between a validate button, an extend button or
 * none. Private helpers at the end adapt the translation lookups and the button and model
 * constructors to the names the mapper uses.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.details

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.authorization.presentation.tickets.ImageTimerState
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketProperty
import pl.dorlelor.square.app.feature.tickets.presentation.TicketAction
import pl.dorlelor.square.app.feature.tickets.presentation.TicketCountdownPresentation
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel.TicketItemModel.TicketState
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.datetime.Instant
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.lib.translations.tickets.TicketsMainTranslations
import pl.dorlelor.square.lib.translations.tickets.TicketsTranslations

class TicketDetailsMapper {

    /**
     * Every button here uses the primary style with the same spacing. The two booleans and the
     * small and medium margins go to ListItemSpacing by position.
     */
    private fun createButton(text: RichText, action: Placeholder): Button {
        return Button(
            state = Button.ButtonStyle.primary(),
            text = text,
            action = action,
            spacing = ListItemSpacing(
                false,
                false,
                ListItemSpacing.Margin.MarginSmall(),
                ListItemSpacing.Margin.MarginMedium()
            )
        )
    }

    private fun buildProperties(
        entryModel: TicketsDetailsEntryModel,
        countdown: TicketCountdownPresentation?,
        logoBridge: ImageTimerState
    ): List<StateProvider> {

        val items = mutableListOf<StateProvider>()

        // The countdown and merchant image rows are added only for active tickets, and they always
        // come before the property rows.
        if (entryModel.status == TicketState.ACTIVE) {
            // The countdown row needs both a timer on the entry model and a countdown
            // presentation. If either is missing, only the countdown is dropped, and the image row
            // is still added.
            if (entryModel.ticketTimer != null && countdown != null) {
                items += countdown.uiModel
            }

            items += logoBridge.imageRow
        }

        // mapNotNull drops each property that has no value to render, so a missing amount, date or
        // text, an IMG property or a null type yields no row. For example, a TXT property with
        // value null is skipped, while one with value "A1" becomes a MultiTitleRow titled with the
        // property's name.
        val properties = entryModel.ticket.properties.mapNotNull {
            when (it.type) {
                TicketProperty.Type.AMOUNT -> {
                    // Amounts are always labelled in PLN, whatever the ticket.
                    it.amount?.let { amount ->
                        MoneyOptionsMapper.toLabel(
                            amount = Money.of(amount, Currency.pln()),
                            orderIsTopUp = true,
                        )
                    }
                }

                TicketProperty.Type.DATE -> {
                    it.date?.let { date -> date.toDateTimeText() }?.let { dateText ->
                        createPlainText(dateText)
                    }
                }

                TicketProperty.Type.TXT -> {
                    it.value?.let { value ->
                        createPlainText(value)
                    }
                }

                TicketProperty.Type.IMG -> null
                null -> null
            }?.let { node ->
                MultiTitleRow(
                    createPlainText(it.name), node
                )
            }
        }

        items += properties
        return items
    }

    private fun createLogo(): BorderedTextItem {
        return BorderedTextItem(
            style = IconStyle.RedIcon(
                Translations.TicketsTranslations.offline().message()
            )
        )
    }

    private fun createQrCode(
        ticket: PurchasedTickets.Ticket
    ): TicketQrCode {

        // A real code needs both the type and the payload. If either is null, or the type is
        // UNKNOWN, create() falls back to a ValueQrCode holding the translated default value.
        val type = ticket.qrcodeType
        val qr = ticket.qrcode

        return if (type != null && qr != null) {
            when (type) {
                // BASE64 payloads go to TextQrCode and STRING payloads go to ValueQrCode. Both
                // carry the raw qrcode string and the Reload action.
                PurchasedTickets.Ticket.QrCodeType.BASE64 -> {
                    TicketQrCode.TextQrCode(
                        id = TicketAction.Reload,
                        value = qr
                    )
                }
                PurchasedTickets.Ticket.QrCodeType.STRING -> {
                    TicketQrCode.ValueQrCode(
                        id = TicketAction.Reload,
                        value = qr
                    )
                }
                PurchasedTickets.Ticket.QrCodeType.UNKNOWN -> {
                    TicketQrCode.create(
                        id = TicketAction.Reload
                    )
                }
            }
        } else {
            TicketQrCode.create(
                id = TicketAction.Reload
            )
        }
    }

    /**
     * Inactive tickets always get a validate button, and any state other than ACTIVE or INACTIVE
     * gets no button.
     */
    private fun createActionButton(entryModel: TicketsDetailsEntryModel): Button? {
        return when (entryModel.status) {
            TicketState.INACTIVE -> {
                createButton(
                    text = Translations.TicketsTranslations.tickets().validateButton(),
                    action = TicketAction.ValidateTicket(entryModel.ticket)
                )
            }
            TicketState.ACTIVE -> {
                val ticket = entryModel.ticket
                // A missing usage counter counts as zero. So a ticket with validate parameters but
                // no counter gets no validate button and falls through to the extend check.
                val counter = ticket.usageCounter ?: 0

                // Order matters here: an active ticket that can still be validated shows the
                // validate button even if it is also extendable. For example, counter 2 with
                // validate parameters gives validate, while counter 0 on an extendable ticket
                // valid at serverTime gives extend.
                when {
                    ticket.validateParameters != null && counter > 0 -> {
                        createButton(
                            text = Translations.TicketsTranslations.tickets().validateButton(),
                            action = TicketAction.ValidateTicket(ticket)
                        )
                    }
                    ticket.additionalFunctionalities.isExtendable() && ticket.isValidAt(entryModel.serverTime) -> {

                        createButton(
                            text = Translations.TicketsTranslations.tickets().extendButton(),
                            action = TicketAction.ExtendTicket(ticket)
                        )
                    }
                    else -> null
                }
            }
            else -> null
        }
    }

    internal fun map(
        entryModel: TicketsDetailsEntryModel,
        countdown: TicketCountdownPresentation?,
        ticketMerchantLogoBridge: ImageTimerState
    ): TicketDetailsModel {
        val active = entryModel.status == TicketState.ACTIVE

        return TicketDetailsModel(
            state = entryModel.status,
            logo = if (entryModel.isOfflineMode) createLogo() else null,
            viewQrCode = if (active) createQrCode(entryModel.ticket) else null,
            separator = if (active) {
                // The caption describes the QR code, so it is built only when the code is shown.
                SpacedDescriptionRow(
                    RichText.Segment.Plain(
                        Translations.TicketsTranslations.tickets().qrCodeInfo().text()
                    ).toRichText()
                )
            } else null,
            properties = buildProperties(
                entryModel,
                countdown,
                ticketMerchantLogoBridge
            ),
            actionButton = if (entryModel.isOfflineMode.not()) {
                // Offline mode hides the bottom button entirely, so validate and extend are
                // offered only online.
                createActionButton(entryModel)
            } else null
        )
    }
}

// The details texts and widgets under the names this mapper uses.
private fun Button(state: Button.ButtonStyle, text: RichText, action: Placeholder, spacing: ListItemSpacing) =
    Button(style = state, text = text, action = action, spacing = spacing)

/**
 * These getters let buildProperties read a property's amount and date with property syntax.
 */
private val TicketProperty.amount: Amount? get() = getAmount()

private val TicketProperty.date: Instant? get() = getDate()

/** The offline notice (tickets_main offline_mode). */
private fun Translations.TicketsTranslations.offline(): TicketsMainTranslations = ticketsMain

private fun TicketsMainTranslations.message(): RichText = offlineMode()

/** The details screen's buttons and QR caption (tickets_details), read through the tickets node. */
private fun TicketsTranslations.validateButton(): RichText = Translations.TicketsTranslations.details.activateButton()

private fun TicketsTranslations.extendButton(): RichText = Translations.TicketsTranslations.details.extendButton()

/** The caption under the QR code: tapping it enlarges the code. */
private fun TicketsTranslations.qrCodeInfo(): RichText = Translations.TicketsTranslations.details.openQrCodeDialogLabel()

/** The ticket can be extended when its EXTEND_TICKET functionality is on. */
private fun TicketAdditionalFunctionalities.isExtendable(): Boolean = isExtendTicketEnabled

/**
 * The details model under the names this mapper passes: the ticket's state, the offline infotip (logo), the QR code,
 * the caption under it (separator), the rows under the ticket (properties) and the bottom button.
 */
private fun TicketDetailsModel(
    state: TicketState,
    logo: BorderedTextItem?,
    viewQrCode: TicketQrCode?,
    separator: SpacedDescriptionRow?,
    properties: List<StateProvider>,
    actionButton: Button?,
) = TicketDetailsModel(
    ticketState = state,
    offlineInfotipModel = logo,
    qrCode = viewQrCode,
    zoomQRCodeLabel = separator,
    descriptionItems = properties,
    activationButton = actionButton,
)

/** A property's amount label; the label has no top-up form, so orderIsTopUp changes nothing. */
@Suppress("UNUSED_PARAMETER")
private fun MoneyOptionsMapper.toLabel(amount: Money, orderIsTopUp: Boolean) = toLabel(input = amount)
