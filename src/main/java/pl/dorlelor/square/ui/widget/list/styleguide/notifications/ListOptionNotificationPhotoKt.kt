/*
 * Composable list rows for two notification item types, both drawn inside a right-aligned
 * ListOption whose click hands the item's id to the caller. Each row shows an optional rounded
 * photo beside a text column of title and subtitle. The detail row adds a vertical gap and a full
 * description. The subtitle extensions at the end supply the date as that second line.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.notifications

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.notifications.NotificationDetailItem
import pl.dorlelor.square.app.widget.lists.notifications.NotificationImageTitleItem
import pl.dorlelor.square.ui.AppShapes
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.LineLimit
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appDimens
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment

@Composable
public fun NotificationDetailItem.Widget(onClick: (Placeholder) -> Unit) {
    ListOption(
        alignment = OptionAlignment.Right,
        onClick = { onClick(id) },
    ) {
        Row {
            Photo(image)
            Column {
                SegmentedText(title, style = AppTheme2.typography.body)
                SegmentedText(subtitle, style = AppTheme2.typography.caption)
                Spacer(Modifier.height(appDimens().spacing.vertical))
                // LineLimit.UNLIMITED lets the description wrap freely, so this row's height grows
                // with the text.
                SegmentedText(description, maxLines = LineLimit.UNLIMITED, style = AppTheme2.typography.body)
            }
        }
    }
}

@Composable
public fun NotificationImageTitleItem.Widget(onClick: (Placeholder) -> Unit) {
    ListOption(
        alignment = OptionAlignment.Right,
        onClick = { onClick(id) },
    ) {
        Row {
            Photo(image)
            // With no description, the short two-line column is centred against the photo instead
            // of sitting at its top.
            Column(Modifier.align(Alignment.CenterVertically)) {
                SegmentedText(title, style = AppTheme2.typography.body)
                SegmentedText(subtitle, style = AppTheme2.typography.caption)
            }
        }
    }
}

// Draws nothing when there is no image, otherwise the photo followed by a gap.
@Composable
private fun Photo(imageSource: ImageSource?) {
    if (imageSource != null) {
        // Height and width are both photoSize, so the box is square; ContentScale.Fit keeps the
        // whole picture visible and may leave empty bands when its aspect ratio differs.
        Image(
            imageSource,
            Modifier
                .height(NotificationDimens.photoSize)
                .width(NotificationDimens.photoSize)
                .clip(RoundedCornerShape(AppShapes.cornerRadius)),
            ContentScale.Fit,
        )
        Spacer(Modifier.width(appDimens().spacing.horizontal))
    }
}

// The line under the title is the notification's date.
private val NotificationDetailItem.subtitle get() = date

/**
 * Same mapping as for the detail item: the subtitle line shows the date.
 */
private val NotificationImageTitleItem.subtitle get() = date
