/*
 * Turns any list model into its drawn widget by matching its runtime type, and offers three entry
 * points that all end in that same dispatch. Each branch picks the model's widget and adapts the
 * click callback to what that widget takes, so clicks from every widget reach one callback as a
 * Placeholder. A value of no listed type, null included, draws an empty box. The private NoClick
 * default is one shared lambda that the wrappers pass on unchanged, so the dispatch can tell by
 * reference when a caller gave no handler.
 */
package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.DocumentItem
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.app.widget.QuickShortcutLoginModel
import pl.dorlelor.square.app.widget.QuickShortcutLoginPromptModel
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.lists.SimpleBorderedTextItem
import pl.dorlelor.square.app.widget.lists.CaptionTitleItem
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionAmountItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionBaseItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionCard
import pl.dorlelor.square.app.widget.lists.accordion.AccordionDetailsItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ModelListItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget
import pl.dorlelor.square.app.widget.lists.dropdown.ImagePicker
import pl.dorlelor.square.app.widget.lists.dropdown.TextPicker
import pl.dorlelor.square.app.widget.lists.element.TitleElement
import pl.dorlelor.square.app.widget.lists.header.AmountHeader
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.ContentIconHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.header.IconHeader
import pl.dorlelor.square.app.widget.lists.IconTextButtonItem
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.lists.selection.CheckboxListItem
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenter
import pl.dorlelor.square.app.widget.lists.header.ImageHeader
import pl.dorlelor.square.app.widget.lists.header.SelectableHeader
import pl.dorlelor.square.ui.widget.list.header.Widget as SelectableHeaderWidget
import pl.dorlelor.square.app.widget.lists.notifications.NotificationAccordionItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationDecisionItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationListItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationStatusItem
import pl.dorlelor.square.app.widget.lists.option.ButtonImageListItem
import pl.dorlelor.square.app.widget.lists.option.ImageListItem
import pl.dorlelor.square.app.widget.lists.option.CaptionedOptionItem
import pl.dorlelor.square.app.widget.lists.option.CheckboxAmountOption
import pl.dorlelor.square.app.widget.lists.option.CheckboxOptionItem
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.app.widget.ExpandableSectionItem
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.ui.widget.list.styleguide.dropdown.LabelsWidget
import pl.dorlelor.square.ui.widget.list.styleguide.dropdown.PromptHeaderWidget
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.view.input.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.app.widget.lists.option.ImageInitialsOptionItem
import pl.dorlelor.square.app.widget.lists.option.ImageLabelsOption
import pl.dorlelor.square.app.widget.lists.option.ImageTitleOption
import pl.dorlelor.square.app.widget.lists.option.InitialsOptionItem
import pl.dorlelor.square.app.widget.lists.option.CounterOptionItem
import pl.dorlelor.square.app.widget.lists.option.LabelsInitialsListItem
import pl.dorlelor.square.app.widget.lists.option.InitialsListItem
import pl.dorlelor.square.app.widget.lists.option.LabelledInitialsOptionItem
import pl.dorlelor.square.app.widget.lists.option.LinkTitleDescriptionOption
import pl.dorlelor.square.app.widget.lists.option.MobilePaymentsListItem
import pl.dorlelor.square.app.widget.lists.option.MultiDescriptionListItem
import pl.dorlelor.square.app.widget.lists.option.SelectableOptionItem
import pl.dorlelor.square.app.widget.lists.option.SimpleOptionItem
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.app.widget.lists.option.StatusTooltipListItem
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionIdOption
import pl.dorlelor.square.app.widget.lists.option.TitleDescriptionOption
import pl.dorlelor.square.app.widget.lists.option.TitleLabelsOption
import pl.dorlelor.square.app.widget.lists.option.TooltipImageListItem
import pl.dorlelor.square.app.widget.lists.poi.PoiHoursModel
import pl.dorlelor.square.app.widget.lists.poi.PoiServicesModel
import pl.dorlelor.square.app.widget.lists.progress.countdownTimer.CountdownTimerModel
import pl.dorlelor.square.app.widget.lists.row.BodyRow
import pl.dorlelor.square.app.widget.lists.row.IconTextRow
import pl.dorlelor.square.app.widget.lists.row.IdentifiedAmountRow
import pl.dorlelor.square.app.widget.lists.option.IdentifiedListItem
import pl.dorlelor.square.ui.widget.list.date.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.checkboxpicker.Widget
import pl.dorlelor.square.ui.view.parking.Widget
import pl.dorlelor.square.app.widget.lists.row.ImageLabelsRow
import pl.dorlelor.square.app.widget.lists.row.ImageLabelsSpacedRow
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.ListRowImageGiftCardsModel
import pl.dorlelor.square.app.widget.lists.row.ListRowImageLabelsModel
import pl.dorlelor.square.app.widget.lists.row.ListRowImageModel
import pl.dorlelor.square.app.widget.lists.row.ListRowImageTicketMerchantModel
import pl.dorlelor.square.app.widget.lists.row.ListRowInitialsModel
import pl.dorlelor.square.app.widget.lists.row.ListRowInitialsTrailingModel
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.lists.row.TrailingDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.TwoColumnRow
import pl.dorlelor.square.app.widget.lists.row.TwoColumnSubRow
import pl.dorlelor.square.app.widget.lists.selection.CheckboxRow
import pl.dorlelor.square.app.widget.lists.selection.ClickableSelectionItem
import pl.dorlelor.square.app.widget.lists.timePicker.TimePickerModel
import pl.dorlelor.square.app.widget.lists.validation.ValidationListModel
import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.IconTitleItem
import pl.dorlelor.square.app.widget.CircleTextList
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow
import pl.dorlelor.square.ui.widget.list.styleguide.common.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.offer.Widget
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.ui.widget.carousel.shortcut.Widget
import pl.dorlelor.square.ui.widget.carousel.shortcut.login.Widget
import pl.dorlelor.square.ui.widget.list.option.listOptionWidget
import pl.dorlelor.square.ui.widget.list.option.Widget
import pl.dorlelor.square.ui.widget.list.option.drawWidget
import pl.dorlelor.square.ui.widget.list.row.Widget
import pl.dorlelor.square.ui.widget.list.selection.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.base.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.dropdown.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.element.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.option.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.poi.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.row.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.table.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.timePicker.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.Widget
import pl.dorlelor.square.ui.widget.ticket.Widget
import pl.dorlelor.square.app.widget.ValidatedOptionField
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationDetailItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationImageItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationImageTitleItem
import pl.dorlelor.square.app.widget.lists.option.CheckableIconOption
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.ui.widget.list.styleguide.option.ToggleOption
import pl.dorlelor.square.app.widget.lists.option.DeletableOptionItem
import pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem
import pl.dorlelor.square.ui.widget.list.styleguide.notifications.Widget
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionOption
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionListItem
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent
import pl.dorlelor.square.ui.widget.list.styleguide.row.StyledRow
import pl.dorlelor.square.app.widget.lists.row.TextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.ExpandableSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.ImageSelectionItem
import pl.dorlelor.square.ui.widget.list.styleguide.selection.Widget
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.app.widget.lists.row.ButtonDescriptionRow
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.ui.widget.list.selection.renderWidget
import pl.dorlelor.square.ui.widget.list.styleguide.input.IconInputStyleguide
import pl.dorlelor.square.ui.widget.picker.ItemPicker
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.ui.widget.accordion.widget
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseListItem
import pl.dorlelor.square.app.widget.QuantitySelectorModel
import pl.dorlelor.square.app.widget.lists.row.CaptionedTextRow
import pl.dorlelor.square.ui.widget.ticket.Widget

/**
 * Draws one styleguide list item with the widget of its model type. Clicks report what the widget
 * hands out (the clicked item's id); a model with no widget here draws nothing. The branch of a model
 * whose widget file is not in the build yet is added (`is X -> item.Widget()`) when that file comes in.
 */
@Composable
fun ListItem(item: Any?, modifier: Modifier = Modifier, onClick: (Placeholder) -> Unit = NoClick) {
    // The caller's modifier goes on this box, not on the widget inside, because most branch
    // widgets take no modifier. Any size or padding given here therefore wraps whatever the branch
    // draws. An unmatched item still places the box, so Modifier.height(10.dp) with an unknown
    // model leaves an empty 10 dp gap.
    Box(modifier) {
        // Branches are tried top to bottom and the first matching `is` check wins, so if one
        // listed type extends another, whichever branch comes first decides the widget; moving a
        // branch can change how a model draws. Clicks are adapted per branch. Button and
        // BorderedTextItem forward only Placeholder values, since `as?` drops the rest, while
        // Accordion casts with `as`. SimpleOptionItem sends its itemId, and the initials options
        // skip null. IdentifiedListItem, StatefulListItem, CaptionedField and OptionListItem send
        // their own id or placeholder. Branches given no callback never report a click through
        // onClick.
        when (item) {
            is IconTextRow -> item.Widget()
            is ClickableSelectionItem -> item.Widget(onClick)
            is CheckboxRow -> item.Widget()
            is AccordionDetailsItem -> item.Widget()
            is AccordionBaseItem -> item.Widget()
            is AccordionIconItem -> item.Widget()
            is AccordionCard -> item.Widget()
            is AccordionAmountItem -> item.Widget()
            is NotificationAccordionItem -> item.Widget()
            is ButtonGroup -> item.Widget(onClick)
            is Button -> item.Widget({ (it as? Placeholder)?.let(onClick) })
            is TextPicker -> item.Widget()
            is ImagePicker -> item.Widget()
            is TitleElement -> item.Widget()
            is AmountHeader -> item.Widget()
            is ContentIconHeader -> item.Widget()
            is IconHeader -> item.Widget(onClick)
            is IconTextButtonItem -> item.Widget(onClick)
            is CheckboxListItem -> item.Widget(onClick)
            is SpacedDescriptionRow -> ListRowCenter(item)
            is IconContentHeader -> item.Widget()
            is ButtonHeader -> item.Widget(onButtonClicked = onClick)
            is ImageHeader -> item.Widget()
            // A product page's header with its default-product toggle (a credit's page).
            is SelectableHeader -> SelectableHeaderWidget(item, onClick)
            is ButtonImageListItem -> item.Widget(onClick)
            is StatusTooltipListItem -> item.Widget()
            is StatusImageListItem -> item.Widget(onClick)
            is TitleDescriptionIdOption -> item.Widget(onClick)
            is TitleDescriptionOption -> item.Widget()
            is TitleLabelsOption -> item.Widget()
            is LinkTitleDescriptionOption -> item.Widget(onClick)
            is TooltipImageListItem -> item.Widget()
            is EditableInputOption -> item.Widget(onClick)
            is ImageTitleOption -> item.Widget()
            is ImageLabelsOption -> item.Widget(onClick)
            is CaptionedOptionItem -> item.Widget(onClick)
            is MultiDescriptionListItem -> item.Widget()
            is ValidationListModel -> item.Widget()
            is PoiHoursModel -> item.Widget()
            is PoiServicesModel -> item.Widget()
            is NotificationDecisionItem -> item.Widget(onClick)
            is ImageLabelsRow -> item.Widget()
            is ListRowCopyableModel -> item.Widget(onClick)
            is ListRowCaptionModel -> item.Widget()
            is ListRowImageLabelsModel -> item.Widget()
            is ImageLabelsSpacedRow -> item.Widget()
            is MultiTitleRow -> item.Widget()
            is TrailingDescriptionRow -> item.Widget()
            is IdentifiedAmountRow -> item.Widget(onClick)
            is BodyRow -> item.Widget()
            is ListRowImageModel -> item.Widget()
            is ListRowImageGiftCardsModel -> item.Widget()
            is ListRowInitialsModel -> item.Widget()
            is ListRowInitialsTrailingModel -> item.Widget()
            is ListRowLabelsModel -> item.Widget()
            is TaggedFlagRow -> item.Widget()
            is NotificationListItem -> item.Widget()
            is NotificationStatusItem -> item.Widget()
            is TwoColumnRow -> item.Widget()
            is CheckboxAmountOption -> item.Widget(onClick)
            is CheckboxOptionItem -> item.drawWidget()
            is TwoColumnSubRow -> item.Widget()
            is TimePickerModel -> item.Widget()
            is CountdownTimerModel -> item.Widget()
            is SimpleBorderedTextItem -> item.Widget()
            is ListRowImageTicketMerchantModel -> item.Widget()
            is ModelListItem -> item.Widget(onClick)
            is Accordion -> item.Widget { onClick(it as Placeholder) }
            is QuickShortcutLoginModel -> item.Widget(onClick)
            is QuickShortcutLoginPromptModel -> item.Widget(onClick)
            is SelectableOptionItem -> item.Widget(onClick)
            is SimpleOptionItem -> item.Widget { onClick(it.itemId) }
            is MobilePaymentsListItem -> item.Widget(onClick)
            is LabelledInitialsOptionItem -> item.Widget { it?.let(onClick) }
            is ImageInitialsOptionItem -> item.Widget { it?.let(onClick) }
            is InitialsOptionItem -> item.Widget { it?.let(onClick) }
            // A list's counter row with its button (the blocked numbers' "Wyczyść").
            is CounterOptionItem -> item.Widget(onClick)
            // A bill split's recipient with the amount row under it.
            is LabelsInitialsListItem -> item.Widget(onClick)
            // A parking vehicle with its options button (the vehicles' list).
            is InitialsListItem -> item.Widget(onClick)
            // A parking in the history: its vehicle over its zone and city, its price at the end.
            is IdentifiedListItem -> ListOption(alignment = OptionAlignment.Right, onClick = { onClick(item.id) }) {
                // The item's labels come first and its value after them, centred vertically. The
                // value is drawn only when it is a RichText, so a value of any other type, or
                // null, leaves just the labels. ListOption's click reports item.id, not the item
                // itself.
                androidx.compose.foundation.layout.Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                    // Weight 1f lets the labels take all the width the value does not need, so the
                    // value sits at the trailing edge however short the labels are.
                    item.renderSubComponent(Modifier.weight(1f))
                    (item.value as? pl.dorlelor.square.app.widget.RichText)?.let { pl.dorlelor.square.ui.SegmentedText(it) }
                }
            }
            // A list's search field (the parking history's): its search hands the item's id.
            is pl.dorlelor.square.app.widget.lists.input.InputItem -> item.Widget(onChange = onClick)
            // The parking history filters' city and plate pickers and its date range.
            is pl.dorlelor.square.app.widget.ListWithHeader<*> -> item.Widget()
            is pl.dorlelor.square.app.widget.CaptionedInput -> item.Widget(onClick)
            // A running parking's timer in its circle, with its extension's button when the parking may be extended.
            is pl.dorlelor.square.app.widget.parking.ParkingModel -> item.Widget(onClick)
            is SelectFieldWithHeader -> item.Widget()
            is CheckableIconOption -> item.Widget(onClick)
            is CheckableListItem -> ToggleOption(item, onClick)
            is BackgroundedItem -> item.Widget(onClick)
            is NotificationDetailItem -> item.Widget(onClick)
            is NotificationImageItem -> item.Widget(onClick)
            is NotificationImageTitleItem -> item.Widget(onClick)
            is DeletableOptionItem -> item.Widget(onClick)
            is InteractiveCheckboxItem -> item.Widget()
            is ValidatedOptionField -> item.Widget()
            is ImageDescriptionOption -> listOptionWidget(model = item, onItemClick = onClick)
            is IconBadgeButtonItem -> item.Widget(onClick)
            // The new customer's product picker: a product per row.
            is IconTitleItem -> item.Widget(onClick)
            // The selfie's welcome: its title and numbered steps.
            is TaggedTextRow -> item.StyledRow()
            is CircleTextList -> item.Widget()
            // The finances tab's phantom offers.
            is ImageListItem -> item.Widget(onClick)
            is SecondaryTextRow -> item.StyledRow()
            is FlaggedDescriptionRow -> item.StyledRow()
            is TwoFlagTextRow -> item.Widget()
            // The benefits programme's active edition: the referral code under its caption, its description below.
            is CaptionTitleItem -> item.Widget()
            // The benefits programme's rewards: a reward's card with its buttons (collect, terms).
            is DocumentItem -> item.Widget(onClick)
            // Its editions' table: the columns' header and the editions' rows.
            is TwoColumnRowModel -> item.Widget()
            is EmptyStateSection -> item.Widget(onClick)
            // Its labels as the item holds them (caption, title, the lines under it, status) beside the chevron.
            is StatefulListItem -> ListOption(alignment = OptionAlignment.Right, onClick = { onClick(item.id) }) { item.renderSubComponent() }
            is ButtonDescriptionOption -> item.Widget(onClick)
            is ButtonDescriptionListItem -> item.Widget(onClick)
            is BorderedTextItem -> item.Widget({ (it as? Placeholder)?.let(onClick) })
            is TextInputItem -> item.Widget()
            is TextInputModel -> pl.dorlelor.square.ui.view.input.Input(item)
            is MaskedPassword -> item.Widget()
            is PickerWidget -> pl.dorlelor.square.ui.widget.picker.Widget(model = item)
            is IconPicker -> item.PromptHeaderWidget()
            is ExpandableSectionItem -> item.Widget(onClick)
            // Without a click of its own the row leaves the tap to its container (a dropdown's option row).
            is OptionListItem -> Box(if (onClick === NoClick) Modifier else Modifier.clickable { onClick(item.placeholder) }) { item.LabelsWidget() }
            // The parking start form's pickers, plate input with its vehicle button, parking type and time row.
            is CaptionedField -> ItemPicker(item) { onClick(item.id) }
            is InputWithIconButton -> IconInputStyleguide(item, onClick)
            is SegmentedControlModel -> item.renderWidget()
            is ButtonDescriptionRow -> item.Widget(onClick)
            // The BLIK phone assignment's disclaimer and its agreement checkbox.
            is TextRow -> item.StyledRow()
            is DescribedSelectionItem -> item.Widget()
            // A consent's checkbox with its text and the button that shows the whole of it (the loyalty programme's).
            is ExpandableSelectionItem -> item.Widget()
            is ImageSelectionItem -> item.Widget()
            // A checkbox row with its text (the PEP survey's wealth source pickers).
            is pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem -> item.Widget()
            // The ticket being bought, on its card (the purchase form's first section), with its quantity picker.
            is PurchaseListItem -> item.Widget()
            is QuantitySelectorModel -> item.Widget()
            // The price below it (its caption and the amount for the quantity chosen).
            is CaptionedTextRow -> item.Widget()
            // The MiFID questionnaire's reason: its title opens the text and the link's button.
            is AccordionInfoBoxModel -> item.widget(onClick)
            // A section of rows in its card (the bike service's activation sections).
            is ItemList -> @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class) item.SectionItem(onClickListener = onClick)
            // An account picker under its title (the parking's account step).
            is pl.dorlelor.square.app.widget.ProductPickerRowModel -> pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion(item, onClick)
            else -> {}
        }
    }
}

/**
 * One shared instance is the default of every entry point here. The OptionListItem branch compares
 * against it by reference (===), so a match means no handler was given. For example,
 * StyleguideListItem(item) passes this same object down, so the option row gets no clickable
 * modifier and taps are left to its container. A caller passing its own empty lambda {} gives a
 * different object, so the row becomes clickable and reports item.placeholder. Every other branch
 * simply calls whatever it gets, and calling this one does nothing.
 */
private val NoClick: (Placeholder) -> Unit = {}

/**
 * Draws a StateProvider by handing the receiver to ListItem as the item, so it goes through the
 * same type dispatch. The branch it lands in depends on the receiver's runtime type, and if none
 * matches, only the empty box is placed.
 */
@Composable
fun StateProvider.ListItem(modifier: Modifier = Modifier, onClick: (Placeholder) -> Unit = NoClick) {
    // The onClick default is NoClick itself, not a new lambda, so the reference check in the
    // OptionListItem branch still sees that no handler was given when the caller passed none.
    ListItem(this, modifier, onClick)
}

/**
 * One item in the call form the screens use: ListItemResolver(item, onInteraction = { clicked -> }).
 */
@Composable
fun ListItemResolver(item: Any?, onInteraction: (Placeholder) -> Unit = NoClick) = ListItem(item, onClick = onInteraction)

/**
 * One item under the name the deposit termination, pay-by-link and mobile authorization screens
 * call it by.
 */
@Composable
fun StyleguideListItem(item: Any?, modifier: Modifier = Modifier, onClick: (Placeholder) -> Unit = NoClick) =
    ListItem(item, modifier, onClick)
