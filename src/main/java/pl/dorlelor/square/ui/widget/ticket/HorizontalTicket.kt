package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.Widget

/**
 * A ticket card of the tickets lists: a tap on the card calls onClick, the action button and the
 * badge pass their own ids to onAction.
 */
@Composable
fun HorizontalTicket(
    model: TicketsListModel.TicketItemModel,
    onClick: () -> Unit,
    onAction: (Placeholder) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = TicketDimens.CardHeight)
            .clip(RoundedCornerShape(TicketDimens.CornerRadius / 2))
            .background(AppTheme.colors.base.surface)
            .clickable(onClick = onClick)
            .padding(getPadding().spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            SegmentedText(text = model.ticketName, style = AppTheme.typography.h4)
            SegmentedText(text = model.description, style = AppTheme.typography.t2)
            model.subtitle2?.let { SegmentedText(text = it, style = AppTheme.typography.t2) }
            model.note?.let { SegmentedText(text = it, style = AppTheme.typography.t2) }
            model.countdownTimer?.let {
                Spacer(Modifier.height(getPadding().spacing.small))
                it.Widget()
            }
        }
        model.actionButton?.let { button ->
            SegmentedText(
                text = button.text,
                style = AppTheme.typography.h4,
                modifier = Modifier.clickable { onAction(button.id) }.padding(start = getPadding().spacing.medium),
            )
        }
    }
}

/**
 * Loading placeholder of the size of a HorizontalTicket.
 */
@Composable
fun HorizontalTicketLoading() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(TicketDimens.CardHeight)
            .clip(RoundedCornerShape(TicketDimens.CornerRadius / 2))
            .background(AppTheme.colors.base.surface)
            .padding(getPadding().spacing.medium)
    ) {
        Shimmer(Modifier.width(150.dp).height(20.dp))
        Spacer(Modifier.height(getPadding().spacing.small))
        Shimmer(Modifier.fillMaxWidth().height(16.dp))
        Spacer(Modifier.height(getPadding().spacing.small))
        Shimmer(Modifier.width(100.dp).height(16.dp))
    }
}

/**
 * Three loading tickets, spaced like the list they stand in for.
 */
@Composable
fun HorizontalTicketSkeleton() {
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        repeat(3) {
            Spacer(Modifier.height(getPadding().spacing.listItemSpacing))
            HorizontalTicketLoading()
        }
    }
}
