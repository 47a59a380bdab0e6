/*
 * Draws ticket cards in Compose for ticket details and for purchase list items. Both entry points
 * build a top section and a list of rows and hand them to VerticalTicket. VerticalTicket uses
 * DynamicTopSectionHeightLayout to measure the top section first. It then composes the card with
 * that size, so the card's outline can depend on the top section's height. Inside the card the top
 * section is composed again, followed by the state-styled icon band and the bottom rows. The
 * private extensions at the end map model and style fields onto the names these composables read.
 */
package pl.dorlelor.square.ui.widget.ticket

import android.os.Build

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketQrCode
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketDetailsModel
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel.TicketItemModel.TicketState
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseListItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.ElevationTokens
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.toPx
import pl.dorlelor.square.ui.view.icon.Icon
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCenterUnlimitedText

/**
 * topContent is measured only to learn its size. Its placeables are never placed, so it does not
 * appear here, and the layout takes the main content's size alone. A caller that wants the top
 * section visible has to compose it again inside mainContent, as VerticalTicket does.
 */
@Composable
fun DynamicTopSectionHeightLayout(
    modifier: Modifier = Modifier,
    topContent: @Composable () -> Unit,
    mainContent: @Composable (mainContentSize: IntSize) -> Unit,
) {
    // Both slots are measured with the parent's constraints unchanged, so each child may take the
    // full available width and height.
    SubcomposeLayout(modifier = modifier) { constraints ->

        val topSize = subcompose(TicketPart.Top, topContent)
            .map { it.measure(constraints) }
            .fold(IntSize.Zero) { acc, curr ->
                IntSize(
                    width = acc.width.coerceAtLeast(curr.width),
                    height = acc.height.coerceAtLeast(curr.height)
                )
            }

        // The main content is composed with the measured size of the top content
        val mainContentPlaceables = subcompose(TicketPart.Card) {
            // topSize is the folded maximum over all top placeables. A single top node of 360x220
            // gives 360x220 here.
            mainContent(topSize)
        }
            .map { it.measure(constraints) }
        // Takes the largest width and the largest height independently. Children of 100x40 and
        // 80x60 give a 100x60 layout, and no children give zero by zero.
        val mainContentSize = mainContentPlaceables
            .fold(IntSize.Zero) { acc, curr ->
                IntSize(
                    width = acc.width.coerceAtLeast(curr.width),
                    height = acc.height.coerceAtLeast(curr.height)
                )
            }
        layout(width = mainContentSize.width, height = mainContentSize.height) {
            mainContentPlaceables.forEach {
                // Every main placeable goes to the top-left corner, so several children would
                // overlap rather than stack.
                it.placeRelative(0, 0)
            }
        }
    }
}

/**
 * On API 29 and newer the outline is TicketShape, built from the height it is given. Older
 * versions fall back to a rounded rectangle with medium corners.
 */
private fun ticketShape(
    size: IntSize
): Shape = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    TicketShape(size.height)
} else {
    RoundedCornerShape(Spacing.medium)
}

/**
 * topContent is composed twice, once hidden for measuring and once inside the card. State kept
 * with remember in it is therefore separate for each copy.
 */
@Composable
private fun VerticalTicket(
    ticketState: TicketState,
    topContent: @Composable () -> Unit,
    entries: List<StateProvider> = emptyList(),
) {
    val screenPadding: Dp = ElevationTokens.cardElevation

    // The card elevation token doubles as the shadow elevation, and graphicsLayer takes that value
    // in pixels.
    val marginStartPx = screenPadding.toPx()
    Spacer(Modifier.height(getPadding().vertical.large))
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        DynamicTopSectionHeightLayout(
            topContent = {
                topContent()
            },
            mainContent = { mainContentSize ->
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .graphicsLayer {
                            shadowElevation = marginStartPx
                            // mainContentSize is the top section's measured size from
                            // DynamicTopSectionHeightLayout, not the card's own size. The outline
                            // is therefore keyed to the top section's height.
                            shape = ticketShape(mainContentSize)
                            // The shape and clip are set in the layer before background. This way
                            // the surface colour is painted only inside the ticket outline, and
                            // the shadow follows that outline.
                            clip = true
                        }
                        .background(
                            color = AppTheme2.colors.base.surface
                        )
                        .clipToBounds()
                ) {
                    topContent()
                    VerticalTicketIconSection(ticketState = ticketState)
                    Spacer(Modifier.height(getPadding().vertical.small))
                    // The empty lambda means taps on the bottom rows do nothing.
                    ListItems(items = entries, spaceItems = true) {}
                    Spacer(Modifier.height(getPadding().vertical.small))
                }
            }
        )
    }
}

/**
 * A 40dp band with its decoration drawn behind, and the state's icon 16dp tall centred on it,
 * turned by style.rotateIcon degrees.
 */
@Composable
fun VerticalTicketIconSection(
    ticketState: TicketState
) {
    val style = createTicketStyleFromState(state = ticketState)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .drawBehind {
                // drawBehind paints before the Row's children, so the circle and divider lie under
                // the icon.
                drawIconSectionBackground(style.primaryColor, style.secondaryColor)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Modifier
                .fillMaxWidth()
                .height(16.dp)
                .rotate(style.rotateIcon)
                .align(Alignment.CenterVertically),
            style.icon
        )
    }
}

/**
 * The QR code and caption are both optional. When both are null the top section is only the medium
 * spacer. Only the QR widget receives onClick.
 */
@Composable
fun TicketDetailsModel.Widget(
    onClick: (Placeholder) -> Unit,
) {
    // Together with the spacer VerticalTicket adds, this leaves two large gaps above the card.
    Spacer(Modifier.height(getPadding().vertical.large))

    VerticalTicket(
        ticketState = ticketState,
        topContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                qrCode?.let { entry ->
                    TicketQrCodeWidget(entry, onClick)
                }

                descriptionRow?.let {
                    ListRowCenterUnlimitedText(it)
                }
                Spacer(Modifier.height(getPadding().vertical.medium))
            }
        },
        entries = entries,
    )
}


@Composable
fun TicketDetails(model: TicketDetailsModel, onClick: (Placeholder) -> Unit) {
    // Function form of TicketDetailsModel.Widget for callers holding the model as an argument.
    model.Widget(onClick)
}

@Composable
fun PurchaseListItem.Widget() {
    // Unlike the details screen, the purchase card is inset by the screen's horizontal padding.
    Column(
        Modifier
            .padding(horizontal = getPadding().horizontal.screen)
    ) {
        Spacer(Modifier.height(getPadding().vertical.large))
        // Purchase cards always use the BUY state's style.
        VerticalTicket(
            ticketState = TicketState.BUY,
            topContent = {
                Column {
                    if (headerItems.isNotEmpty()) {
                        ListItems(items = headerItems) {}
                    } else {
                        // With no header rows, the small spacer keeps the top section from
                        // measuring zero tall. That height is what the ticket outline is built
                        // from.
                        Spacer(Modifier.height(getPadding().vertical.small))
                    }
                }
            },
            entries = entries,
        )
    }
}

// The vertical ticket's parts under the names this file reads.

/** The list on the ticket: with spaceItems the rows keep their separators between them, none at the edges. */
@Composable
private fun androidx.compose.foundation.layout.ColumnScope.ListItems(
    items: List<StateProvider>,
    spaceItems: Boolean,
    onClickListener: (Placeholder) -> Unit,
) = ListItems(items = items, showDividers = spaceItems, onClickListener = onClickListener)

/** The icon section's band: the filled circle behind the icon and the dashed divider through it. */
private fun androidx.compose.ui.graphics.drawscope.DrawScope.drawIconSectionBackground(
    primaryColor: androidx.compose.ui.graphics.Color,
    secondaryColor: androidx.compose.ui.graphics.Color,
) = drawTicket(this, primaryColor, secondaryColor)

// The state's style: the circle's fill, the colour of its dashed ring and divider, and the state's icon.
private val TicketStyle.primaryColor get() = circleColor

/**
 * The divider and ring colour is the style's icon colour.
 */
private val TicketStyle.secondaryColor get() = iconColor

private val TicketStyle.icon get() = iconModel

/** The caption under the QR code (tapping the code enlarges it). */
private val TicketDetailsModel.descriptionRow get() = zoomQRCodeLabel?.description

/** The rows under the ticket's icon section. */
private val TicketDetailsModel.entries get() = descriptionItems

// A purchase ticket: its top list above the icon section, its bottom list below it.
private val PurchaseListItem.headerItems get() = top.filterIsInstance<StateProvider>()

/**
 * filterIsInstance keeps only StateProvider elements. Anything else in top or bottom is dropped
 * without error, and each call builds a new list.
 */
private val PurchaseListItem.entries get() = bottom.filterIsInstance<StateProvider>()
