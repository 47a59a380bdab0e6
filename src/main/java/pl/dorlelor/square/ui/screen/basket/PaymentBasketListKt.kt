/*
 * Renders the payment basket card and its loading skeleton with Compose. The public entry reads a
 * BasketLayout, draws the header and a separator, and then shows either the empty message or
 * PaymentsList. PaymentsList draws an optional select-all card, then each account section's header
 * and its payment rows, wrapping each row in a swipe handler. Values held in StateHolders are read
 * with collectAsState, so a change recomposes the part that reads it. Taps and swipes become
 * WidgetAction values that all go to the one onEvent callback, and the private extension
 * properties and wrappers at the end map model fields and widget parameters to the names used
 * here.
 */
package pl.dorlelor.square.ui.screen.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketLayout
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.ui.AppSizes
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.selectable.AppCheckbox
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.swipe.SwipeToAction
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.DescriptionThree
import pl.dorlelor.square.ui.widget.list.selection.CheckboxTall
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

/**
 * Shows the basket card with its header, then either the empty message or the payment list. All
 * user actions are forwarded through onEvent.
 */
@Composable
fun renderPaymentsList(
    modifier: Modifier = Modifier,
    model: BasketLayout,
    onEvent: (WidgetAction) -> Unit
) {
    // One card holds everything, with the header above and the content below, stacked in a single
    // Column.
    ScreenComponent(modifier = modifier) {
        ComponentCard {
            Column {
                ListHeader(
                    text = model.title,
                    trailingAction = model.headerAction.collectAsState().value,
                    onTrailingClick = {
                        // Uses the action current at click time, not the one from the last composition.
                        model.headerAction.value?.action?.let { onEvent(it) }
                    }
                )
                // The separator under the header is drawn in both branches, so the empty message
                // sits below a divider just as the list does.
                Separators.Horizontal()
                // Collecting the sections here makes this branch recompose when the list becomes
                // empty or gets its first section. PaymentsList collects the same holder again for
                // its own rows.
                if (model.basketList.sections.collectAsState().value.isEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                vertical = spacing.vertical.small,
                                horizontal = spacing.horizontal.large
                            )
                    ) {
                        SegmentedText(
                            text = model.emptyMessage,
                            style = AppTheme.typography.bodyMedium
                        )
                    }
                } else {
                    // onEvent is passed through unchanged, so row taps and swipes reach the same
                    // handler as the header button.
                    PaymentsList(model = model.basketList, onHandleAction = onEvent)
                }
            }
        }
    }
}

/**
 * Draws the select-all card when there is one, then for each section a separator and the section
 * header, and for each payment a separator and then the row. A row's tap sends its clickId and a
 * completed swipe sends its swipeId, so the two gestures produce different actions.
 */
@Composable
private fun PaymentsList(
    model: BasketLayout.PaymentsPicker,
    onHandleAction: (WidgetAction) -> Unit
) {
    // Reading the holder through collectAsState makes the card appear or disappear on
    // recomposition when the holder changes to or from null.
    val statusCard = model.statusCard.collectAsState().value
    if (statusCard != null) {
        // Keying on the ToggleItem means a new instance gets a fresh composition instead of
        // reusing state remembered for the previous one.
        key(statusCard) {
            StatusCardItem(statusCard)
        }
    }
    // A separator comes before every section, including the first, so the first section is divided
    // from the select-all card or from the header separator above.
    model.sections.collectAsState().value.forEach { section ->
        Separators.Horizontal()
        AccountHeaderSection(section)
        section.items.forEach { item ->
            Separators.Horizontal()
            if (item.isSwipeable) {
                // The row model itself is given to SwipeToAction and handed back on a completed
                // end-to-start swipe. The callback then sends that row's swipeAction, while the
                // delete icon is shown behind the row as it moves.
                SwipeToAction(
                    item = item,
                    background = {
                        Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
                    },
                    content = {
                        PaymentBasketItem(
                            model = item,
                            onClickListener = onHandleAction,
                        )
                    },
                    onSwipe = {
                        onHandleAction(it.swipeAction)
                    }
                )
            } else {
                PaymentBasketItem(
                    model = item,
                    onClickListener = onHandleAction,
                )
            }
        }
    }
}

@Composable
private fun AccountHeaderSection(model: BasketLayout.HeaderSection) {
    // Keying on the section model ties the header's composition to that instance. When the
    // sections are reordered or replaced, remembered state does not carry over to a different
    // section.
    key(model) {
        Box(
            modifier = Modifier
                .background(color = AppTheme.colors.backgrounds.secondary)
                .padding(
                    horizontal = spacing.horizontal.large,
                    vertical = spacing.vertical.small
                )
        ) {
            Row {
                // The weight lets the title column take all width left after the trailing total,
                // so a long name is ellipsized rather than pushing the total off the row.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                ) {
                    SegmentedText(
                        text = model.title.collectAsState().value,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTheme.typography.labelLarge
                    )
                    SegmentedText(
                        text = model.subtitle,
                        style = AppTheme.typography.labelSmall
                    )
                }
                // This keeps a fixed gap between the text column and the total.
                Spacer(modifier = Modifier.width(spacing.vertical.small))
                // The total is limited to a single line and centred vertically beside the two-line
                // title block.
                SegmentedText(
                    text = model.trailing.collectAsState().value,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    maxLines = MaxLinesOption.SINGLE,
                    style = AppTheme.typography.labelLarge
                )
            }
        }
    }
}

/**
 * Draws one payment row: a leading checkbox when the model has one, or a fixed gap otherwise,
 * followed by the status card. A tap on the card sends model.action to onClickListener.
 */
@Composable
fun PaymentBasketItem(
    model: BasketLayout.PaymentItemModel,
    onClickListener: (WidgetAction) -> Unit,
) {
    // Keying on the model keeps each row's composition bound to its own payment instance.
    key(model) {
        Row(
            modifier = Modifier
                .background(color = AppTheme.colors.backgrounds.primary)
                .padding(
                    start = spacing.horizontal.medium,
                    end = spacing.horizontal.large,
                    bottom = spacing.vertical.small,
                    top = spacing.vertical.medium
                )
        ) {
            // The value is copied to a local first because checkbox is a property with a custom
            // getter, and Kotlin cannot smart-cast such a property after a null check.
            val checkbox = model.checkbox
            if (checkbox != null) {
                AppCheckbox(item = checkbox)
            } else {
                // Without a checkbox, this fixed-width gap stands in for it so the description
                // does not start at the row's padding edge.
                Spacer(
                    modifier = Modifier.requiredWidth(spacing.vertical.medium)
                )
            }
            // This top padding adds to the row's own top padding, pushing the status card below
            // the checkbox's top edge.
            Box(
                modifier = Modifier.padding(top = spacing.vertical.medium)
            ) {
                // The card's own padding is set to zero because the surrounding Row and Box
                // already supply the spacing.
                DescriptionThree(
                    model = model.description,
                    contentPadding = PaddingValues(0.dp),
                    onClickListener = {
                        onClickListener(model.action)
                    }
                )
            }
        }
    }
}

/**
 * Loading placeholder shaped like a section header: two text-height bars, 150 dp and 200 dp wide,
 * on the left, and a 60 dp bar pushed to the end by the weighted spacer where the total would be.
 */
@Composable
fun renderAccountHeaderLoading() {
    Row(
        modifier = Modifier
            .background(color = AppTheme.colors.backgrounds.secondary)
            .padding(
                vertical = spacing.vertical.small,
                horizontal = spacing.horizontal.small
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Shimmer(modifier = Modifier.height(AppSizes.textLineHeight).width(150.dp))
            Shimmer(modifier = Modifier.height(AppSizes.textLineHeight).width(200.dp))
        }
        Spacer(modifier = Modifier.weight(1f))
        Shimmer(modifier = Modifier.height(AppSizes.textLineHeight).width(60.dp))
    }
}

/**
 * Loading placeholder shaped like a payment row: a 20 dp square where the checkbox goes, a gap,
 * two 100 dp text bars, and a 50 dp bar at the end.
 */
@Composable
fun renderPaymentBasketItemLoading() {
    Box(
        modifier = Modifier.padding(
            horizontal = spacing.horizontal.small,
            vertical = spacing.vertical.small
        )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Shimmer(modifier = Modifier.size(20.dp))
            Spacer(modifier = Modifier.requiredWidth(spacing.vertical.medium))
            Column {
                Shimmer(modifier = Modifier.height(AppSizes.textLineHeight).width(100.dp))
                Shimmer(modifier = Modifier.height(AppSizes.textLineHeight).width(100.dp))
            }
            Spacer(modifier = Modifier.weight(1f))
            Shimmer(modifier = Modifier.height(AppSizes.textLineHeight).width(50.dp))
        }
    }
}

/**
 * Full-height skeleton whose content is one header placeholder followed by one row placeholder.
 */
@Composable
fun renderPaymentBasketListLoading() {
    fullColumnSkeleton(modifier = Modifier.fillMaxHeight()) {
        renderAccountHeaderLoading()
        renderPaymentBasketItemLoading()
    }
}

// The basket layout under the names the list card reads: the card's header text, the header's
// button (the presenter's "new transfer" action, or null while it is hidden), the empty message and
// the payments picker, whose sections are the account sections.
private val BasketLayout.title: RichText get() = sectionHeader

/**
 * renderPaymentsList reads this holder in two ways: it collects it to draw the button, and it
 * reads value directly when the button is clicked.
 */
@Suppress("UNCHECKED_CAST")
private val BasketLayout.headerAction: StateHolder<TextAction?> get() = newTransferButton as StateHolder<TextAction?>

private val BasketLayout.emptyMessage: RichText get() = basketEmptyLabel

private val BasketLayout.basketList: BasketLayout.PaymentsPicker get() = basketPaymentsPicker

/** The picker's header list: the account sections, in order (as the multi-picker lists its titled sections). */
@Suppress("UNCHECKED_CAST")
private val BasketLayout.PaymentsPicker.sections: StateHolder<List<BasketLayout.HeaderSection>>
    get() = headerList as StateHolder<List<BasketLayout.HeaderSection>>

/** The card header with its trailing button: a tap runs [onTrailingClick]. */
@Composable
private fun ListHeader(text: RichText, trailingAction: TextAction?, onTrailingClick: () -> Unit) =
    ListHeader(text = text, action = trailingAction, onClick = onTrailingClick)

// An account section's header row: the account's name row, its balance line and its total.
@Suppress("UNCHECKED_CAST")
private val BasketLayout.HeaderSection.title: StateHolder<RichText> get() = name as StateHolder<RichText>

private val BasketLayout.HeaderSection.subtitle: RichText get() = balance

@Suppress("UNCHECKED_CAST")
private val BasketLayout.HeaderSection.trailing: StateHolder<RichText> get() = totalAmount as StateHolder<RichText>

// A payment row: its leading toggle (null when the payment can't be selected), the status card it
// shows and the action a tap on it sends (the click placeholder; the swipe has its own).
private val BasketLayout.PaymentItemModel.checkbox: SelectionItem? get() = leadingButton

private val BasketLayout.PaymentItemModel.description: StatusCard get() = item

private val BasketLayout.PaymentItemModel.action get() = clickId

/**
 * This overload maps the item argument to the checkbox widget's model parameter.
 */
@Composable
private fun AppCheckbox(item: SelectionItem) = AppCheckbox(model = item)

/** The row's status card with the row's own padding; a tap runs [onClickListener]. */
@Composable
private fun DescriptionThree(model: StatusCard, contentPadding: PaddingValues, onClickListener: () -> Unit) =
    DescriptionThree(model = model, padding = contentPadding, onClick = onClickListener)

/** An account section's payments. */
private val BasketLayout.HeaderSection.items: List<BasketLayout.PaymentItemModel> get() = paymentsItem

/** Every payment carries a swipe action (the basket answers it with the delete dialog), so every row swipes. */
@Suppress("UnusedReceiverParameter")
private val BasketLayout.PaymentItemModel.isSwipeable: Boolean get() = true

/**
 * The swipe sends this id, while a tap sends clickId, so the handler can tell the two gestures
 * apart.
 */
private val BasketLayout.PaymentItemModel.swipeAction get() = swipeId

/** The row swiped from the end to the start over [background]; a completed swipe hands back [item]. */
@Composable
private fun <T : Any> SwipeToAction(
    item: T,
    background: @Composable () -> Unit,
    content: @Composable () -> Unit,
    onSwipe: (T) -> Unit,
) = SwipeToAction(
    item = item,
    endToStartBackground = background,
    content = content,
    onDismissEndToStart = { swiped: T? -> swiped?.let(onSwipe) },
)

/**
 * The card above the account sections: the picker's select-all checkbox (the bridge's CheckboxModel, a ToggleItem
 * labelled checked/unchecked), null once no payable payment is left, as the multi-picker draws its select-all row.
 */
@Suppress("UNCHECKED_CAST")
private val BasketLayout.PaymentsPicker.statusCard: StateHolder<ToggleItem?> get() = selectAll as StateHolder<ToggleItem?>

/**
 * This is called only when the collected select-all item is non-null, and the item is drawn as a
 * tall checkbox row.
 */
@Composable
private fun StatusCardItem(card: ToggleItem) = CheckboxTall(model = card)
