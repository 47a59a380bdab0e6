/*
 * Renders the deposit details screen's cards with Compose: the details card, the documents,
 * additional-info and operations cards, and skeleton placeholders shown while loading. Each card
 * takes one section of DepositDetailsViewState and a single (Action) -> Unit callback. Every
 * clickable row, button, toggle or infotip inside a card hands its Action to that callback rather
 * than handling it. Spacing comes from the getPadding() gaps, plus a few fixed 8.dp gaps. Private
 * extensions at the end read section items as MultiTitleRow or TextAction by casting, so the view
 * state must hold those types where the card expects them.
 */
package pl.dorlelor.square.ui.widget.deposits

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.deposit.presentation.details.DepositDetailsViewState
import pl.dorlelor.square.app.widget.Action
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.SecondaryNormalButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.Widget
import pl.dorlelor.square.ui.widget.list.header.headerListItem
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.option.ToggleOption
import pl.dorlelor.square.ui.widget.list.styleguide.option.textFieldWidget
import pl.dorlelor.square.ui.widget.list.styleguide.row.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.row.tooltipWidget
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.OptionListSkeletonLoader

/**
 * Draws the details card from top to bottom: header, balance, detail rows, the optional renewal
 * infotip, action buttons, then option rows divided by left-starting separators. Rows backed by
 * nullable fields appear only when those fields are present.
 */
@Composable
fun DepositDetailsSection(
    model: DepositDetailsViewState.DetailSection,
    onActionButtonClick: (Action) -> Unit
) {
    ComponentCard {
        Column {
            Spacer(modifier = Modifier.height(getPadding().spacing.sectionGap))

            Widget(model.header, onActionButtonClick)

            Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))

            model.balance.Widget()

            // Each detail row is preceded by an itemGap spacer, so three rows give three spacers,
            // the first sitting directly under the balance.
            model.items.forEach {
                Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))

                // Only the first two fields of the row are shown here
                MultiTitleRow(it.title, it.value).tooltipWidget()
            }

            // The renewal infotip is framed by a contentGap spacer above and below. When the field
            // is null, neither spacer is drawn. The infotip's button action goes to the same
            // callback.
            model.endDateInDaysLeftRenew?.let { alert ->
                Spacer(modifier = Modifier.height(getPadding().spacing.contentGap))
                BorderedInfotip(
                    text = alert.text,
                    style = alert.style,
                    isClosable = false,
                    onClick = onActionButtonClick
                )
                Spacer(modifier = Modifier.height(getPadding().spacing.contentGap))
            }

            Row(
                modifier = Modifier
                    .padding(
                        vertical = getPadding().spacing.itemGap,
                        horizontal = getPadding().spacing.contentGap
                    )
                    .fillMaxWidth()
            ) {
                // A contentGap spacer precedes every button, the first included, so two actions
                // lay out as spacer, button, spacer, button after the row's horizontal padding.
                model.actions.forEach { button ->
                    Spacer(modifier = Modifier.width(getPadding().spacing.contentGap))

                    SecondaryNormalButton(
                        text = button.text,
                        onClick = { onActionButtonClick.invoke(button.action) }
                    )
                }
            }

            Separators.StartingLeft()

            // The renewal option is always shown. The payment-day row that follows brings its own
            // separator, and only when it is present.
            ListItem(model.renewable, onClick = {
                onActionButtonClick.invoke(it)
            })

            model.interestPaymentsDay?.let {
                Separators.StartingLeft()
                ListItem(it, onClick = {
                    onActionButtonClick.invoke(it)
                })
            }

            // This separator is drawn whether or not the interest toggle below exists. The toggle
            // itself draws none, while the money-back toggle, owner and proxy rows each draw their
            // own separator first.
            Separators.StartingLeft()

            model.interestMoneyBackAccount?.let {
                ToggleOption(it) {
                    onActionButtonClick.invoke(it)
                }
            }

            model.moneyBackAccount?.let {
                Separators.StartingLeft()
                ToggleOption(it, {
                    onActionButtonClick.invoke(it)
                })
            }

            // Owner and proxy rows get no click handler here.
            model.owner?.let {
                Separators.StartingLeft()
                ListItem(it)
            }

            model.proxy?.let {
                Separators.StartingLeft()
                ListItem(it)
            }
        }
    }
}

/**
 * Skeleton for the details card; it differs from the info skeleton only in the flag passed to the
 * loader.
 */
@Composable
internal fun DepositDetailsLoading() {
    ComponentCard {
        OptionListSkeletonLoader(false)
    }
}

@Composable
fun DocumentSection(
    documents: DepositDetailsViewState.ButtonsSection,
    onDocumentClick: (Action) -> Unit
) {
    // An itemGap spacer outside the card separates this card from the one above; the other section
    // cards do the same.
    Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))
    ComponentCard(modifier = Modifier.fillMaxWidth()) {
        Column {
            // Reads the current value of the documents' items through collectAsState and draws one
            // ListItem per entry. Each row passes its Action straight to onDocumentClick.
            documents.items.collectAsState().value.forEach {
                ListItem(it, onClick = onDocumentClick)
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
fun DepositInfoSection(
    model: DepositDetailsViewState.AdditionalInfoSection,
    onClick: (Action) -> Unit
) {
    Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))
    ComponentCard(modifier = Modifier.fillMaxWidth()) {
        Column {
            headerListItem(model.title)
            Separators.StartingLeft()
            // The display name is drawn as a text field row whose actions also go to onClick.
            textFieldWidget(model.displayName, onClick)
            Separators.StartingLeft()
            ListItems(items = model.items, onClickListener = onClick)
        }
    }
}

/**
 * Placeholder for the whole pager page: the details skeleton, an 8.dp gap, then the info skeleton,
 * all inside fullColumnSkeleton.
 */
@Composable
fun DepositPagerLoading() {
    fullColumnSkeleton {
        DepositDetailsLoading()
        Spacer(modifier = Modifier.height(8.dp))
        DepositInfoSectionLoading()
    }
}

@Composable
internal fun DepositInfoSectionLoading() {
    ComponentCard {
        OptionListSkeletonLoader(true)
    }
}

@Composable
fun OperationSection(
    model: DepositDetailsViewState.OperationsSection,
    onOperationClick: (Action) -> Unit
) {
    Spacer(modifier = Modifier.height(getPadding().spacing.itemGap))
    ComponentCard(modifier = Modifier.fillMaxWidth()) {
        Column {
            headerListItem(model.title)
            Separators.StartingLeft()
            ListItems(items = model.operations, onClickListener = onOperationClick)
        }
    }
}

// A details row as the card shows it: the row's label and its value (the deposit presenter builds
// each as a MultiTitleRow with the value as the second title).
private val StateProvider?.title: RichText get() = (this as MultiTitleRow).title
/**
 * Both getters cast to a non-null MultiTitleRow, so a null or differently typed row throws during
 * composition. Only the value can come back null, which happens when title2 is null.
 */
private val StateProvider?.value: RichText? get() = (this as MultiTitleRow).title2

// An action button's label and action (the presenter builds the actions as TextActions).
private val StateProvider?.text: RichText get() = (this as TextAction).text
/**
 * As above, the cast throws unless the button's provider is a non-null TextAction.
 */
private val StateProvider?.action: Action get() = (this as TextAction).action

/** The renewal notice's text: its bordered text. */
private val BorderedTextItem.text: IconStyle get() = borderedText

/** The documents' buttons: the section's list holds them (see ItemList.items). */
private inline fun Any?.forEach(action: (StateProvider) -> Unit) = (this as List<*>).forEach { action(it as StateProvider) }

/** [ListItems] of a list that may hold null entries: the present ones, in order. */
@Composable
private fun ColumnScope.ListItems(items: List<StateProvider?>, onClickListener: (Action) -> Unit) =
    ListItems(items = items.filterNotNull(), onClickListener = onClickListener)

/** The renewal notice's button (the notice's own action), which the card draws in the infotip. */
private val BorderedTextItem.style: TextAction? get() = textButton

/**
 * The renewal notice drawn as the bordered text item's own widget draws it: [text] in the brand
 * border with the [style] button handing its action to [onClick]. This infotip has no close
 * control, so a closable notice is drawn the same (the card passes [isClosable] false).
 */
@Composable
private fun BorderedInfotip(text: IconStyle, style: TextAction?, isClosable: Boolean, onClick: (Action) -> Unit) =
    BorderedInfotip(borderedText = text, textButton = style, primaryColor = true, onActionConfirmed = onClick)
