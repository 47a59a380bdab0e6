/*
 * Draws a notification card that asks for a decision. It shows a title, the detail sub-components,
 * the status and the date, followed by a right-aligned row with a reject button and an accept
 * button. The public Widget extension only forwards to the private composable. Both buttons report
 * through the same onClick callback with an IdentifiablePlaceholder, so the caller tells them
 * apart by the value it receives. All gaps and insets come from getPadding() spacing tokens.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.lists.notifications.NotificationDecisionItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryNormalButton
import pl.dorlelor.square.ui.view.buttons.SecondaryNormalButton
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
private fun ListNotificationButtonsWidget(
    item: NotificationDecisionItem,
    onClick: (IdentifiablePlaceholder) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = getPadding().spacing.medium, horizontal = getPadding().screen.horizontal
            )
    ) {
        SegmentedText(
            text = item.title,
            style = AppTheme2.typography.title
        )
        Spacer(
            modifier = Modifier.height(getPadding().spacing.small)
        )
        // spacedBy adds the medium gap only between details, so one detail gets no extra gap and
        // an empty list leaves just the two small spacers around it.
        Column(verticalArrangement = Arrangement.spacedBy(space = getPadding().spacing.medium)) {
            item.details.forEach { it.renderSubComponent() }
        }
        Spacer(
            modifier = Modifier.height(getPadding().spacing.small)
        )

        SegmentedText(
            text = item.status,
            style = AppTheme2.typography.body
        )

        Spacer(
            modifier = Modifier.height(getPadding().spacing.small)
        )

        SegmentedText(
            text = item.date,
            style = AppTheme2.typography.body
        )

        Spacer(modifier = Modifier.height(getPadding().spacing.medium))

        // Modifier.align pushes the row to the Column's end edge, and Arrangement.End keeps the
        // buttons packed at that edge.
        Row(
            modifier = Modifier.align(Alignment.End),
            horizontalArrangement = Arrangement.End
        ) {
            // The reject button passes its own callback value, which is cast to
            // IdentifiablePlaceholder; a value of any other type throws ClassCastException here.
            SecondaryNormalButton(
                model = item.rejectButton,
                onClick = { onClick.invoke(it as IdentifiablePlaceholder) }
            )

            Spacer(modifier = Modifier.width(getPadding().spacing.small))

            PrimaryNormalButton(
                text = item.acceptButton.text,
                enabled = item.acceptButton.isEnabled.collectAsState().value,
                onClick = { onClick.invoke(item.acceptButton.action as IdentifiablePlaceholder) }
            )
        }
    }
}

@Composable
fun NotificationDecisionItem.Widget(onClick: (IdentifiablePlaceholder) -> Unit) {
    ListNotificationButtonsWidget(this, onClick)
}
