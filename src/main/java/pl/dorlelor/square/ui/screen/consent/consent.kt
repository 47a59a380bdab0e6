/*
 * Draws a consent screen from a consent model as a scrollable column: a timer card, then the
 * caller's content, then accept, optional extra and cancel buttons. Helpers draw the data list,
 * where the gap above each entry depends on the kind of entry before it, along with owner-name and
 * source-account pickers and a skeleton loader. Values held in StateHolder objects are read
 * through collectAsState, so the accept button's enabled flag, the list items and the owner picker
 * recompose when their holders change. Back handling is added only on request and reuses the
 * cancel callback.
 */
package pl.dorlelor.square.ui.screen.consent

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.DataListModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.DataListModel.DataListItem
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.ItemAction.ExchangeRatesAction
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.OwnerNameModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.SourceAccountModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.TimeModel
import pl.dorlelor.square.app.feature.consent.presentation.BaseConsentModel
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.focusOnError
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.handleBackNavigation
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonText
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.accordion.widget
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.list.infotip.Infotip
import pl.dorlelor.square.ui.widget.list.styleguide.row.statusWidget
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.DropdownPicker
import pl.dorlelor.square.ui.widget.picker.PickSection

/**
 * All three callbacks default to no-ops. The caller's content goes between the timer and the
 * buttons inside the same scrollable column, so it scrolls together with them.
 */
@Composable
fun RenderContext.consentView(
    model: BaseConsentModel,
    shouldHandleBackNavigation: Boolean,
    onAcceptClick: () -> Unit = {},
    onExtraClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // A back press goes to onCancelClick, the same handler as the cancel button. When the flag is
    // false, this view adds no back handler of its own.
    if (shouldHandleBackNavigation) {
        handleBackNavigation(model, onCancelClick)
    }

    // The large vertical padding sits above the timer and below the last button, not between the
    // sections.
    TooltipScrollableColumn(
        Modifier
            .fillMaxWidth(),
        PaddingValues(vertical = getPadding().vertical.large),
    ) {
        ScreenComponent {
            TimerSection(model.timer)
        }

        content.invoke()

        ScreenComponent {
            ButtonsSection(
                acceptButton = model.acceptButton,
                extraButton = model.extraButton,
                cancelButton = model.cancelButton,
                onAcceptClick = onAcceptClick,
                onExtraClick = onExtraClick,
                onCancelClick = onCancelClick,
            )
        }
    }
}

/**
 * Stacks a header with the model's title, then a progress bar built from the description and time,
 * with a medium gap at the foot of the card.
 */
@Composable
fun TimerSection(
    model: TimeModel,
) {
    ComponentCard {
        Column {
            ListHeader(
                text = model.title
            )
            TimerProgressBar(
                description = model.description,
                progressBarModel = model.time
            )
            Spacer(Modifier.height(getPadding().vertical.medium))
        }
    }
}

/**
 * The button order is fixed: accept, then the optional extra button, then cancel. There is a large
 * gap at the top and bottom and a medium gap after each button except cancel.
 */
@Composable
fun ButtonsSection(
    acceptButton: TextAction,
    extraButton: TextAction? = null,
    cancelButton: TextAction,
    onAcceptClick: () -> Unit,
    onExtraClick: (() -> Unit)? = null,
    onCancelClick: () -> Unit,
) {
    Column {
        Spacer(Modifier.height(getPadding().vertical.large))

        // The accept button enables and disables itself as its holder emits, without the caller
        // passing a new model.
        val isButtonEnabled by collectAsState(acceptButton.enabled)

        PrimaryFullWidthButton(
            text = acceptButton.text,
            enabled = isButtonEnabled,
            onClick = onAcceptClick,
        )

        Spacer(Modifier.height(getPadding().vertical.medium))

        // The extra button is drawn only when the model has one. If onExtraClick is null, the
        // button still shows but tapping it does nothing.
        extraButton?.let {
            secondaryFullWidthButtonText(
                buttonText = it.text,
                onClick = onExtraClick ?: {}
            )
            Spacer(Modifier.height(getPadding().vertical.medium))
        }

        secondaryFullWidthButtonText(
            buttonText = cancelButton.text,
            onClick = onCancelClick
        )
        Spacer(Modifier.height(getPadding().vertical.large))
    }
}

/**
 * Draws a header, an optional description, the item list and a closing gap. By default,
 * exchange-rate link clicks do nothing.
 */
@Composable
fun dataListSection(
    model: DataListModel,
    onItemClick: (ExchangeRatesTableContract) -> Unit = {},
) {
    Column {
        ListHeader(
            text = model.header
        )

        // Copying the description to a local value lets the null check smart-cast it for
        // SegmentedText.
        val description = model.description
        if (description != null) {
            SegmentedText(
                text = description,
                modifier = Modifier.padding(horizontal = getPadding().horizontal.medium),
                style = AppTheme2.typography.BodyStandard
            )
            Spacer(Modifier.height(getPadding().vertical.medium))
        }

        val items by collectAsState(model.items as StateHolder<List<DataListItem>>)
        DataList(
            items = items,
            onItemClick = onItemClick
        )

        // A closing gap is added only after a row or time row. If the last item is a RowItem with
        // a status and no subtitle, the gap is small; any other row gets a medium gap. An empty
        // list, or one ending in a block, header or bordered item, gets no gap.
        val lastItem = items.lastOrNull()
        val shouldCenterContent = when (lastItem) {
            is DataListItem.RowItem -> true
            is DataListItem.TimeRowItem -> true
            else -> false
        }

        if (lastItem != null && shouldCenterContent) {
            Spacer(
                Modifier.height(
                    if (lastItem is DataListItem.RowItem && lastItem.model.status != null && lastItem.model.subtitle == null) {
                        getPadding().vertical.small
                    } else {
                        getPadding().vertical.medium
                    }
                )
            )
        }
    }
}

/**
 * The previousItem value is a plain local that is reassigned while the list is drawn in one pass.
 * It tells each entry what came before it, so the first entry sees null. Item kinds not matched
 * here draw nothing.
 */
@Composable
fun DataList(
    items: List<DataListItem>,
    onItemClick: (ExchangeRatesTableContract) -> Unit = {},
) {
    var previousItem: DataListItem? = null

    items.forEachIndexed { index, item ->
        when (item) {
            is DataListItem.RowItem -> ListRow(index, item, previousItem)
            is DataListItem.TimeRowItem -> ProductRow(index, item, previousItem)
            is DataListItem.BlockItem -> {
                // A block item draws a link only when its action is an ExchangeRatesAction. A
                // click passes that action's inner contract to onItemClick.
                val action = item.model.action
                if (action is ExchangeRatesAction) {
                    ButtonLink(
                        modifier = Modifier.padding(horizontal = getPadding().horizontal.medium),
                        text = item.model.text,
                        onClickListener = { onItemClick.invoke(action.action) }
                    )
                }
            }

            is DataListItem.HeaderItem -> InfotipRow(item.model, previousItem)
            is DataListItem.BorderedTextItem -> {
                BorderedInfotip(
                    borderedText = item.model
                )
                Spacer(Modifier.height(getPadding().vertical.medium))
            }

            else -> {}
        }
        // This runs after each entry, including ones that drew nothing, such as a block without an
        // exchange-rate action. Those entries still set the gap above the next one.
        previousItem = item
    }
}

/**
 * Draws the spacing above the row and then the row's status widget. ProductRow does the same for
 * time rows.
 */
@Composable
fun ListRow(
    index: Int,
    currentItem: DataListItem.RowItem,
    previousItem: DataListItem?,
) {
    AddPadding(index, currentItem, previousItem)
    currentItem.model.statusWidget()
}

@Composable
fun ProductRow(
    index: Int,
    currentItem: DataListItem.TimeRowItem,
    previousItem: DataListItem?,
) {
    AddPadding(index, currentItem, previousItem)
    currentItem.model.statusWidget()
}

/**
 * The first entry gets no spacer. Otherwise the gap follows the previous entry: medium after a row
 * or time row, large after a block, header or bordered item. Each zero-day row on either side then
 * shortens it. For example, if the medium gap were 16dp, two zero-day rows in a row would be 6dp
 * apart.
 */
@Composable
private fun AddPadding(
    index: Int,
    currentItem: DataListItem,
    previousItem: DataListItem?,
) {
    if (index != 0) {
        val padding = when (previousItem) {
            is DataListItem.RowItem -> getPadding().vertical.medium
            is DataListItem.TimeRowItem -> getPadding().vertical.medium
            is DataListItem.BlockItem -> getPadding().vertical.large
            is DataListItem.HeaderItem -> getPadding().vertical.large
            is DataListItem.BorderedTextItem -> getPadding().vertical.large
            // Inside DataList this branch isn't reached, because previousItem is set on every pass
            // before index rises above zero.
            null -> getPadding().vertical.medium
        }

        val isZeroDay = currentItem is DataListItem.RowItem
                && currentItem.model.status != null
                && currentItem.model.subtitle == null

        val isPreviousRowZeroDay = previousItem is DataListItem.RowItem
                && previousItem.model.status != null
                && previousItem.model.subtitle == null

        // Each neighbouring row with a status but no subtitle takes 5dp off the gap.
        var spacePadding = padding
        if (isZeroDay) {
            spacePadding -= 5.dp
        }
        if (isPreviousRowZeroDay) {
            spacePadding -= 5.dp
        }

        Spacer(Modifier.height(spacePadding))
    }
}

/**
 * Unlike AddPadding, this ignores the index, so a header that opens the list still gets a medium
 * gap above it. After a block item the gap is 0dp, so the infotip sits right under the link.
 */
@Composable
private fun InfotipRow(
    item: IconStyle?,
    previousItem: DataListItem?,
) {
    Spacer(
        modifier = Modifier.height(
            when (previousItem) {
                is DataListItem.RowItem -> getPadding().vertical.large
                is DataListItem.TimeRowItem -> getPadding().vertical.large
                is DataListItem.BlockItem -> 0.dp
                is DataListItem.HeaderItem -> getPadding().vertical.large
                is DataListItem.BorderedTextItem -> getPadding().vertical.large
                null -> getPadding().vertical.medium
            }
        )
    )
    Infotip(icon = item, showIcon = true)
}

/**
 * Nothing is drawn while the holder's value is null. The card appears once the holder emits a
 * model. The focusOnError modifier links the card to the error-focus holder.
 */
@Composable
fun ownerNamePicker(
    ownerNameModel: StateHolder<OwnerNameModel?>,
    focusOnError: ReadOnlyStateHolder<String?>,
) {
    val ownerName = collectAsState(ownerNameModel).value ?: return

    ScreenComponent {
        ComponentCard(
            modifier = Modifier.focusOnError(focusOnError),
        ) {
            Column {
                ListHeader(
                    text = ownerName.header
                )
                Separators.StartingLeft()
                DropdownPicker(model = ownerName.picker)
            }
        }
    }
}

/**
 * A null model draws nothing. Inside the card the order is the pick section, then the optional
 * bordered warning with medium gaps above and below, then the optional infotip widget.
 */
@Composable
fun sourceAccountPicker(
    model: SourceAccountModel?,
) {
    val sourceAccount = model ?: return

    ScreenComponent {
        ComponentCard {
            Column {
                PickSection(model = sourceAccount.sourceModel)

                sourceAccount.borderedText?.let { warning ->
                    Spacer(Modifier.height(getPadding().vertical.medium))
                    BorderedInfotip(
                        borderedText = warning
                    )
                    Spacer(Modifier.height(getPadding().vertical.medium))
                }
                sourceAccount.infotip?.let {
                    it.widget()
                }
            }
        }
    }
}

/**
 * The skeleton placeholder shown while consent data loads. The modifier is passed through
 * unchanged.
 */
@Composable
fun consentLoading(
    modifier: Modifier = Modifier,
) {
    fullColumnSkeleton(modifier, content = ConsentComposableSingletons.skeletonContent)
}

// The consent model's parts under the names this view reads them by: the timer is the model's
// time model, the extra button its edit button, and the accept button's enabled state is the
// action's own.
private val BaseConsentModel.timer: TimeModel
    get() = timeModel

private val BaseConsentModel.extraButton: TextAction?
    get() = editButton

private val TextAction.enabled: StateHolder<Boolean>
    get() = isEnabled

/**
 * The named argument text can only match the imported secondaryFullWidthButtonText, not this
 * overload, whose parameter is buttonText. So the call does not recurse.
 */
@Composable
private fun secondaryFullWidthButtonText(buttonText: RichText, onClick: () -> Unit) =
    secondaryFullWidthButtonText(text = buttonText, onClick = onClick)

/** The info row of a header item; a header without a text shows nothing. The icon follows the style. */
@Composable
private fun Infotip(icon: IconStyle?, showIcon: Boolean) {
    // The named argument borderedText picks the imported Infotip rather than this private one, so
    // there is no self-call. A null icon draws nothing.
    if (icon != null) Infotip(borderedText = icon)
}

/**
 * The owner picker for a model that holds its owner untyped: SingleEditableConsentModel.ownerName is a
 * StateHolder<*> that the consent mapper fills with the OwnerNameModel? it maps (null draws nothing).
 */
@Composable
@JvmName("ownerNamePickerOfUntyped")
fun ownerNamePicker(
    ownerNameModel: StateHolder<*>,
    focusOnError: ReadOnlyStateHolder<String?>,
) {
    // Because of type erasure the cast itself always passes. If the holder carries some other
    // type, a ClassCastException appears only when the typed overload reads a field from the
    // value.
    @Suppress("UNCHECKED_CAST")
    ownerNamePicker(ownerNameModel as StateHolder<OwnerNameModel?>, focusOnError)
}

/**
 * The status line of a data row: its second title, drawn last in caption style. A row with a status
 * and no subtitle is a "zero day" row, which the list spaces more tightly.
 */
private val pl.dorlelor.square.app.widget.lists.row.MultiTitleRow.status: RichText?
    get() = title2
