/*
 * Assembles the purchase screen state from a PrepareTicketPurchase, the Ticket and a
 * TicketPurchaseForm whose bridges supply the interactive widgets. buildPurchaseState is the entry
 * point. It builds the ticket summary, then the optional timer, field entries, regulations,
 * auto-use choice and selection blocks, and passes any that came back null straight into
 * PurchaseSections. Several bridge models are cast to ToggleItem, so those bridges must hold
 * toggles or the build throws. The object keeps no state of its own, and every call builds fresh
 * widgets apart from those taken from the form.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseListItem
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseIntent
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseErrorState
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.form.AutoUseMapper.AutoUseMode
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.form.TicketPurchaseForm.FieldItem
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel.TicketItemModel
import pl.dorlelor.square.app.widget.QuantitySelectorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.CaptionedTextRow
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.lib.translations.Translations

object PurchaseFormBuilder {

    /**
     * Each regulation file becomes an icon button that sends SelectTicketIntent with the file's
     * id. The supplied toggle becomes the agreement checkbox under them.
     */
    fun createRegulationsSection(checkboxText: ToggleItem, list: List<PrepareTicketPurchase.RegulationFile>?): PurchaseErrorState.DocumentsSection?  {
        // Both a null and an empty list return here: null gives null != true and empty gives false
        // != true, so no documents section is shown.
        if (list?.isNotEmpty() != true) return null

        return PurchaseErrorState.DocumentsSection(
            title = ButtonHeader(
                title = Translations.TicketsTranslations.purchase.purchaseAgreement.titleText,
                spacing = ListItemSpacing.presetNoMargin(),
            ),
            documents = list.map {
                Button(
                    style = Button.ButtonStyle.withIcon(ImageSource.FontAwesomeImage.fromCode("f15b")),
                    text = TextNodeFactory.createPlainText(it.name),
                    action = PurchaseIntent.SelectTicketIntent(it.fileId),
                    spacing = ListItemSpacing(true, ListItemSpacing.Margin.Regular())
                )
            },
            checkbox = DescribedSelectionItem(
                checkbox = checkboxText,
                description = Translations.TicketsTranslations.purchase.purchaseAgreement.checkboxText,
                spacing = ListItemSpacing.presetInsetNone()
            )
        )
    }

    /**
     * The summary and the optional sections all read the same form, so the toggles and cells shown
     * are the form's own and keep their state across rebuilds.
     */
    fun buildPurchaseState(
        preparePurchase: PrepareTicketPurchase,
        ticket: Ticket,
        bridge: TicketPurchaseForm
    ): PurchaseErrorState {
        val translations = Translations.TicketsTranslations
        val nameRow = MultiTitleRow(translations.purchase.preparePurchase.nameLabelText, ticket.name)
        // With no ticket description this row is null and listOfNotNull drops it from the summary
        // titles.
        val descriptionRow = ticket.description?.let {
            MultiTitleRow(translations.purchase.preparePurchase.parametersText, it)
        }
        val options = createPurchaseOptions(bridge, preparePurchase)
        // The price is shown with a decimal comma
        val priceRow = CaptionedTextRow(
            translations.purchase.preparePurchase.finalPriceText,
            FlowFactory.createReadOnlyCell(
                TextNodeFactory.createPlainText(
                    Money.of(ticket.price.amount.withScale(2), Currency.defaultCurrency()).toString().replace('.', ',')
                )
            )
        )
        // The mode is computed once and decides both the infotip in the summary and whether the
        // user-choice toggle block appears.
        val autoUse = AutoUseMapper.toAutoUseMode(preparePurchase.autoUse)
        val autoUseInfo = createAutoUseInfo(autoUse)
        // The first list holds the title rows, name plus optional description. The second holds
        // the quantity selector, price and optional auto-use note, with nulls dropped.
        val summary = PurchaseErrorState.TicketSection(
            PurchaseListItem(
                TicketItemModel.TicketState.BUY,
                listOfNotNull(nameRow, descriptionRow),
                listOfNotNull(options, priceRow, autoUseInfo)
            )
        )
        // The timer section exists only when the form has a countdown. It wraps the same
        // CountdownTimerModel that PurchaseCountdown updates, so progress moves without rebuilding
        // this state.
        val countdown = bridge.timer
        val timerSection = if (countdown != null) PurchaseErrorState.ProgressSection(countdown.getTimer()) else null
        val entries = createEntriesSection(bridge.itemsByParameter)
        // The form's timeBridge model doubles as the agreement checkbox. It is cast even when no
        // regulations exist, so it must be a ToggleItem in every case.
        val documents = createRegulationsSection(
            bridge.timeBridge.model as ToggleItem,
            preparePurchase.regulations
        )
        val userChoice = createUserChoiceBlock(autoUse, bridge)
        val selection = createSelectionBlock(preparePurchase.canFavorite, bridge)
        val sections = PurchaseErrorState.PurchaseSections(summary, timerSection, entries, documents, userChoice, selection)
        return PurchaseErrorState(sections, bridge.actionState)
    }

    /**
     * USER_CHOICE gives no infotip because that mode shows a toggle from createUserChoiceBlock
     * instead. The other two modes each show a fixed translated note.
     */
    fun createAutoUseInfo(autoUse: AutoUseMode): BorderedTextItem? {
        return when (autoUse) {
            AutoUseMode.USER_CHOICE -> null
            AutoUseMode.AUTO_USE -> BorderedTextItem(
                IconStyle.NoIcon(Translations.TicketsTranslations.purchase.purchaseInfotips.ticketAutoUseText)
            )
            AutoUseMode.NO_AUTO_USE -> BorderedTextItem(
                IconStyle.NoIcon(Translations.TicketsTranslations.purchase.purchaseInfotips.ticketNoAutoUseText)
            )
        }
    }

    /**
     * Only true builds the block; false and null both give null. The checkbox comes from
     * durationBridge, and its own text serves as the description.
     */
    private fun createSelectionBlock(selected: Boolean?, form: TicketPurchaseForm): ItemListModel? {
        return when (selected) {
            true -> {
                val checkbox = form.durationBridge.model as ToggleItem
                ItemListModel(
                    items = listOf(
                        DescribedSelectionItem(
                            checkbox = checkbox,
                            description = checkbox.text,
                            spacing = ListItemSpacing.Companion.presetDividedSmall()
                        )
                    ),
                    spacing = ListItemSpacing(
                        false,
                        ListItemSpacing.Margin.Compact(true),
                        ListItemSpacing.Gap.Default
                    )
                )
            }
            else -> null
        }
    }

    /**
     * The block appears only for USER_CHOICE; every other mode, and null, gives null. It uses
     * dateBridge's toggle and that toggle's text.
     */
    private fun createUserChoiceBlock(autoUse: AutoUseMode?, form: TicketPurchaseForm): ItemListModel? {
        return when(autoUse) {
            AutoUseMode.USER_CHOICE -> {
                val toggle = form.dateBridge.model as ToggleItem
                ItemListModel(
                    items = listOf(
                        DescribedSelectionItem(
                            checkbox = toggle,
                            description = toggle.text,
                            spacing = ListItemSpacing.Companion.presetDividedSmall()
                        )
                    ),
                    spacing = ListItemSpacing.Companion.presetNoDividerLarge()
                )
            }
            else -> null
        }
    }


    /**
     * The minus and plus buttons have fixed enabled states, minus off and plus on, held in
     * read-only cells. Without a maxQuantity from the purchase the limit is Int.MAX_VALUE, which
     * sets no practical bound.
     */
    private fun createPurchaseOptions(form: TicketPurchaseForm, purchase: PrepareTicketPurchase) = QuantitySelectorModel(
        caption = Translations.TicketsTranslations.purchase.preparePurchase.countText,
        selector = form.headerField.uiModel,
        minusButton = TextAction(
            text = RichText(RichText.Segment.Icon.fromCode("f068")),
            isEnabled = FlowFactory.createReadOnlyCell(false)
        ),
        plusButton = TextAction(
            text = RichText(RichText.Segment.Icon.fromCode("f067")),
            isEnabled = FlowFactory.createReadOnlyCell(true)
        ),
        maxQuantity = purchase.maxQuantity ?: Int.MAX_VALUE
    )

    /**
     * An empty map gives no section at all. Otherwise each value is mapped by kind to its bridge
     * widget, and null values or other kinds are skipped, in the map's iteration order.
     */
    private fun createEntriesSection(entries: Map<*, FieldItem?>): ItemList? {
        if (entries.isEmpty()) return null

        return ItemList(entries.values.mapNotNull {
            when (it) {
                is FieldItem.ValidatedItem -> it.validation.bridge.uiModel
                is FieldItem.SelectItem -> it.bridge.placeholder
                is FieldItem.DateItem -> it.validation.bridge.widget
                else -> null
            }
        })
    }
}
