package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.currencyexchange.presentation.TransactionsScreen
import pl.dorlelor.square.app.feature.currencyexchange.presentation.TransactionsScreen.TransactionsSection
import pl.dorlelor.square.app.feature.currencyexchange.presentation.TransactionsScreen.TransactionsSection.RateSummaryRow
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.overlay.OverlaySheetWrapper
import pl.dorlelor.square.ui.view.swipe.SwipeToAction
import pl.dorlelor.square.ui.view.swipe.SwipeToDeleteBackground
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescription
import pl.dorlelor.square.ui.widget.list.option.descriptionFour
import pl.dorlelor.square.ui.widget.list.row.ListRowBox
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
private fun ButtonCreateOrderNotification(
    button: TextAction,
    onClick: () -> Unit,
) {
    ScreenComponent {
        ComponentCard {
            ListOptionDescription(
                text = button.text,
                onClick = onClick,
            )
        }
    }
}

@Composable
private fun Items(
    header: RichText,
    list: List<RateSummaryRow>,
    onItemClick: (RateSummaryRow) -> Unit,
    onClick: (RateSummaryRow) -> Unit,
) {
    SectionCard {
        ListHeader(header)

        // The separator goes before every row, the first one too, so a line always sits between
        // the header and the first row.
        list.forEach { item ->
            Separators.StartingLeft()
            // Tapping a row goes to onItemClick, swiping it goes to onClick.
            SwipeToAction(
                model = item,
                swipeBackground = { SwipeToDeleteBackground() },
                mainButton = {
                    ListOptionMultiDescription(
                        header = item.header,
                        description = item.amountLabel,
                        description2 = item.validUntil,
                        description3 = item.amount,
                        onClick = {
                            onItemClick(item)
                        }
                    )
                },
                onAction = { onClick(it) },
            )
        }
    }
}

@Composable
private fun ItemsEmpty(
    section: TransactionsSection,
) {
    SectionCard {
        ListHeader(section.header)
        ListRowBox {
            SegmentedText(
                text = section.emptySectionText,
                style = AppTheme.typography.body,
            )
        }
        // Only the empty card adds this bottom list padding under its text.
        Spacer(modifier = Modifier.height(padding.list.bottom))
    }
}

/**
 * Every callback defaults to a no-op, so a caller can pass only the events it handles.
 */
@Composable
fun OrderNotificationList(
    model: TransactionsScreen,
    onCreateClick: () -> Unit = {},
    onItemClick: (RateSummaryRow) -> Unit = {},
    onItemSwipe: (RateSummaryRow) -> Unit = {},
    onClose: () -> Unit = {},
) {
    OverlaySheetWrapper(
        overlay = model.overlay.collectState().value,
        collectDefaultLoader = true,
        onClose = onClose,
    ) {
        // The create button comes first and is shown whether or not there are any items.
        ButtonCreateOrderNotification(
            button = model.button,
            onClick = onCreateClick,
        )

        // Reading the items state here makes this block recompose whenever the list changes, so it
        // can switch between the rows and the empty text.
        val list = model.section.items.collectState().value
        // An empty list shows the section header with its empty text instead of dropping the whole
        // section.
        if (list.isNotEmpty()) {
            Items(
                header = model.section.header,
                list = list,
                onItemClick = onItemClick,
                onClick = onItemSwipe,
            )
        } else {
            ItemsEmpty(
                section = model.section,
            )
        }
    }
}

@Composable
fun OrderNotificationListLoading() {
    fullColumnSkeleton(content = OrderNotificationListSingletons.content)
}

// The list's parts under the names this screen uses them by.

/** The screen's create button and the activation prompt it shows over the list (null shows none). */
private val TransactionsScreen.button get() = createNewButton

private val TransactionsScreen.overlay get() = activationPrompt

/** The create button as a list option with its text; a tap runs [onClick]. */
@Composable
private fun ListOptionDescription(text: RichText, onClick: () -> Unit) = ListOptionDescription(title = text, onClick = onClick)

/**
 * The list under the activation prompt; closing the prompt runs [onClose]. The wrapper shows no loader of its own,
 * so [collectDefaultLoader] has no counterpart.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
private fun OverlaySheetWrapper(
    overlay: pl.dorlelor.square.app.widget.OverlaySheet?,
    collectDefaultLoader: Boolean,
    onClose: () -> Unit,
    content: @Composable () -> Unit,
) = OverlaySheetWrapper(overlaySheet = overlay, onClick = onClose, content = content)

/** A row swiped from the end to the start over [swipeBackground]; a completed swipe hands back [model]. */
@Composable
private fun SwipeToAction(
    model: RateSummaryRow,
    swipeBackground: @Composable () -> Unit,
    mainButton: @Composable () -> Unit,
    onAction: (RateSummaryRow) -> Unit,
) = SwipeToAction(
    item = model,
    endToStartBackground = swipeBackground,
    content = mainButton,
    onDismissEndToStart = { row: RateSummaryRow? -> row?.let(onAction) },
)

/** A notification row: the currency pair, the amount's label and the validity date on the left, the amount at the end. */
@Composable
private fun ListOptionMultiDescription(
    header: RichText,
    description: RichText,
    description2: RichText,
    description3: RichText,
    onClick: () -> Unit,
) = descriptionFour(
    model = pl.dorlelor.square.app.widget.StatusCard(
        title = header,
        description = description,
        secondaryDescription = description2,
        amount = description3,
    ),
    onClick = onClick,
)
