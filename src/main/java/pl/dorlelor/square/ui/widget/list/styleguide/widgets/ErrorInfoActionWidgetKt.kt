/*
 * Draws a message list item as a bordered column with every child centred horizontally: an
 * optional badge, an optional header, the messages, then an optional button. Each optional part is
 * skipped when its value is null. Spacers sit above the header, each message and the button but
 * not the badge, so a gap appears only before a part that is shown. A button click reports that
 * button's id to the caller; the default handler ignores it.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.ActionId
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MessageListItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Widget
import pl.dorlelor.square.ui.view.buttons.PrimaryNormalButton

@Composable
fun MessageListItem.Widget(onClick: (ActionId) -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = AppTheme.colors.input.border,
                shape = RoundedCornerShape(Spacing.medium)
            )
            .padding(horizontal = getPadding().extended.half, vertical = getPadding().base.full),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        badge?.let {
            // The box is 50dp, and requiredSize makes the badge exactly 50dp whatever constraints
            // it receives, centred inside.
            Box(
                modifier = Modifier.size(50.dp)
            ) {
                it.Widget(
                    modifier = Modifier.align(Alignment.Center).requiredSize(50.dp)
                )
            }
        }

        header?.let {
            // The header's top gap is the tight padding; the spacer is drawn only when a header
            // exists.
            Spacer(modifier = Modifier.fillMaxWidth().height(getPadding().base.tight))
            SegmentedText(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title
            )
        }

        // The first message gets the full gap and later ones the tight gap; with three messages
        // the gaps run full, tight, tight.
        messages.forEachIndexed { index, text ->
            Spacer(modifier = Modifier.fillMaxWidth().height(if (index == 0) getPadding().base.full else getPadding().base.tight))
            // Each entry is cast to RichText, so the list must hold only RichText values.
            SegmentedText(
                text = text as RichText,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )
        }

        textButton?.let {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(getPadding().base.full)
            )

            // The lambda passes the button's own id, so one handler can tell which action was
            // pressed.
            PrimaryNormalButton(
                text = it.text,
                onClick = { onClick(it.id) }
            )
        }
    }
}
