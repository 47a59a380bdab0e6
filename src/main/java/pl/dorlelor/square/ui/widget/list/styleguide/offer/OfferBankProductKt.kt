/*
 * Renders an IconTitleItem as a clickable row. A weighted column on the left holds the
 * icon-and-title line and an optional subtitle, and a fixed-width trailing box holds a tinted
 * icon. The file-level spacing value sizes the leading icon and also indents the subtitle.
 * OfferSingletons supplies the image placeholder. Taps go through debounceClickable and pass the
 * item's id to onClick.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.offer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.IconTitleItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.widget.WidgetResources

// Size of the leading icon; the subtitle is indented by it as well.
internal val spacing = PaddingHolder()

@Composable
fun IconTitleItem.Widget(onClick: (Placeholder) -> Unit = {}) {
    Row(
        modifier = Modifier
            .debounceClickable { onClick(id) }
            .padding(
                start = dimens.broad.normal,
                top = dimens.basic.normal,
                end = dimens.broad.large,
                bottom = dimens.basic.normal,
            )
    ) {
        // Weight 1f gives the text column all the width left after the 45dp trailing box, so long
        // text wraps instead of pushing the trailing icon out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Row {
                // The image is a 25dp square centred against the title, and the documentPreview
                // lambda from OfferSingletons is passed as its placeholder renderer.
                Image(
                    icon,
                    modifier = Modifier
                        .size(pl.dorlelor.square.ui.widget.list.styleguide.offer.spacing.padding)
                        .align(Alignment.CenterVertically),
                    placeholder = OfferSingletons.documentPreview,
                )
                SegmentedText(
                    text = title,
                    modifier = Modifier
                        .padding(start = dimens.basic.small)
                        .align(Alignment.CenterVertically),
                    style = AppTheme.typography.bold2,
                )
            }

            // Copying the property into a local lets the null check below smart-cast it to
            // non-null, which Kotlin does not guarantee for a property read.
            val subtitle = this@Widget.subtitle
            if (subtitle != null) {
                // The start padding is the title's offset plus the icon width, for example
                // dimens.basic.small + 25dp, so the subtitle lines up under the title text rather
                // than under the icon. It may wrap to any number of lines.
                SegmentedText(
                    text = subtitle,
                    modifier = Modifier
                        .padding(start = dimens.basic.small + pl.dorlelor.square.ui.widget.list.styleguide.offer.spacing.padding),
                    style = AppTheme.typography.bold3,
                    maxLines = MaxLinesOption.UNLIMITED
                )
            }
        }
        Box(
            modifier = Modifier
                .width(45.dp)
                .align(Alignment.CenterVertically),
        ) {
            // With a null contentDescription, accessibility services treat this icon as
            // decorative, and the row's click stays its only action.
            Icon(
                painter = painterResource(WidgetResources.iconResId),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center),
                tint = AppTheme.colors.dark.toColor
            )
        }
    }
}

/**
 * Every instance yields the same fixed 25dp, and the layout reads it through the single file-level
 * spacing instance.
 */
internal class PaddingHolder {
    val padding: Dp = 25.dp
}
