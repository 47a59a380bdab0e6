/*
 * Lays out a card of settings for order notifications: a header, an expected-rate input labelled
 * by a currency that can change, a valid-date row and a list of notification-type checkboxes. The
 * rows are separated by left-aligned separators. A separate loading composable shows shimmer
 * placeholders in the same screen and card containers.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Dimensions
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.date.listRowDate
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.selection.CheckboxShort
import pl.dorlelor.square.ui.widget.list.selection.CheckboxShortLoading
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget

@Composable
fun OrderNotificationSettingsSection(
    title: RichText,
    expectedRate: TextInputModel,
    expectedRateCurrency: StateHolder<RichText>,
    validDate: CaptionedInput,
    notificationTypeHeader: RichText,
    notificationTypes: List<ToggleItem>,
    onDateClick: () -> Unit = {}
) {
    // The screen and card wrappers frame the Column so that it matches the loading variant's
    // containers.
    ScreenComponent {
        ComponentCard {
            Column {
                ListHeader(
                    text = title
                )
                Separators.StartingLeft()
                TextInputItem(
                    label = expectedRateCurrency.collectAsState().value,
                    input = expectedRate
                ).Widget()
                Separators.StartingLeft()
                // The default onDateClick is a no-op, so tapping the date row does nothing unless
                // the caller supplies a handler.
                listRowDate(
                    model = validDate,
                    onClick = onDateClick
                )
                Separators.StartingLeft()
                NotificationTypeSection(
                    title = notificationTypeHeader,
                    notificationTypes = notificationTypes
                )
            }
        }
    }
}

@Composable
private fun NotificationTypeSection(
    title: RichText,
    notificationTypes: List<ToggleItem>
) =
    Box(modifier = Modifier.padding(top = spacing.vertical.small, bottom = spacing.vertical.medium)) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Only the title is indented by the extra-large horizontal spacing.
            SegmentedText(
                text = title,
                modifier = Modifier.padding(start = spacing.horizontal.extraLarge),
                style = AppTheme.typography.body2
            )
            Spacer(Modifier.height(spacing.vertical.large))
            // Each ToggleItem becomes one checkbox in list order; an empty list leaves just the
            // title and its spacer.
            for (notificationType in notificationTypes) {
                CheckboxShort(checkbox = notificationType)
            }
        }
    }

/**
 * Only the notification-type skeleton appears here; the header, rate and date rows have no
 * placeholders.
 */
@Composable
fun OrderNotificationSettingsSectionLoading() =
    ScreenComponent {
        ComponentCard {
            NotificationTypeSectionLoading()
        }
    }

@Composable
internal fun NotificationTypeSectionLoading() =
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = spacing.vertical.small, horizontal = spacing.horizontal.small)
    ) {
        // A 200dp bar, one text line high, stands in for the section title.
        Shimmer(
            modifier = Modifier
                .height(Dimensions.textLineHeight)
                .width(200.dp)
        )
        // Three placeholder rows are always drawn, however many notification types later load, and
        // each is preceded by a spacer.
        repeat(3) {
            Spacer(Modifier.height(spacing.vertical.medium))
            CheckboxShortLoading()
        }
    }
