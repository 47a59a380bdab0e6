/*
 * Draws the shortcut cards shown in a carousel: an icon above a one-line title and a subtitle
 * inside a clickable card, plus shimmer placeholders that hold the card's place while loading. The
 * two Widget extensions map button item models onto ShortcutCard and turn a click into a callback
 * carrying the item's id. The loading variants share ShortcutCardLoadingContent, which emits its
 * shimmers straight into the caller's Column.
 */
package pl.dorlelor.square.ui.widget.carousel.shortcut

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.IconButtonItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.ElevationTokens
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.ModelHolder
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.card.ClickableCard
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.icon.BadgedAppIcon
import pl.dorlelor.square.ui.view.icon.appIconStyled
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.shourtcut.ShortcutDimens

@Suppress("LongMethod", "MagicNumber")
@Composable
internal fun ShortcutCard(
    modifier: Modifier = Modifier,
    title: RichText,
    subtitle: RichText,
    icon: BrandedResources,
    hasBadge: Boolean = false,
    flat: Boolean = true,
    onClick: () -> Unit = {},
) {
    // With flat true the card gets the standard card elevation and no border; with flat false it
    // gets zero elevation and a 1dp primary border instead.
    ClickableCard(
        modifier = modifier.fillMaxWidth(),
        onCardClick = onClick,
        elevation = if (flat) ElevationTokens.cardElevation else 0.dp,
        border = if (flat) {
            null
        } else {
            BorderStroke(
                1.dp,
                color = AppTheme2.colors.border.primary,
            )
        },
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The content is centred vertically, so a card taller than its content, such as the
            // fixed height set by IconBadgeButtonItem.Widget, keeps the icon and text in the
            // middle.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = getPadding().component.medium),
                verticalArrangement = Arrangement.Center,
            ) {
                // The icon is drawn by BadgedAppIcon when hasBadge is set and by appIconStyled
                // otherwise.
                if (hasBadge) {
                    BadgedAppIcon(icon = icon)
                } else {
                    appIconStyled(icon = icon)
                }
                Spacer(modifier = Modifier.height(getPadding().spacing.small))
                // The title is cut to one line with an ellipsis, while the subtitle below is given
                // no line limit here.
                SegmentedText(
                    text = title,
                    maxLines = MaxLinesOption.SINGLE,
                    style = AppTheme2.typography.titleSmall,
                    overflow = TextOverflow.Ellipsis,
                )
                SegmentedText(
                    text = subtitle,
                    style = AppTheme2.typography.bodySmall,
                )
            }
        }
    }
}

@Composable
fun ShortcutCardFlexibleWidthLoading(modifier: Modifier = Modifier) {
    ComponentCard {
        // The caller's modifier comes first, then the fixed size. Padding is applied after the
        // size, so it falls inside the shortcutSize box rather than adding to it.
        Column(
            modifier = modifier.then(
                Modifier
                    .size(size = ShortcutDimens.shortcutSize)
                    .padding(all = getPadding().component.medium),
            ),
        ) {
            ShortcutCardLoadingContent()
        }
    }
}

@Composable
fun ShortcutCardLoading() {
    ComponentCard {
        // Here padding comes before size, so the shimmers get the full shortcutSize area and the
        // card grows by medium padding on each side. spacedBy(5.dp) also puts 5dp between each
        // pair of children, around the Spacer as well.
        Column(
            modifier = Modifier.padding(all = getPadding().component.medium)
                .size(size = ShortcutDimens.shortcutSize),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            ShortcutCardLoadingContent()
        }
    }
}

/**
 * Emits its shimmers without a layout of its own, so it relies on the caller's Column to stack
 * them.
 */
@Composable
internal fun ShortcutCardLoadingContent() {
    Shimmer(
        modifier = Modifier
            .width(width = 20.dp)
            .size(size = 20.dp),
    )
    Spacer(modifier = Modifier.size(getPadding().spacing.small))
    // In Compose the first size modifier fixes the width at expandedWidth, so the later size only
    // sets the height to paddingLarge.
    Shimmer(
        modifier = Modifier
            .width(width = ShortcutDimens.expandedWidth)
            .size(size = PaddingTokens.paddingLarge),
    )
}

@Composable
fun IconBadgeButtonItem.Widget(
    onClick: (Placeholder) -> Unit,
    modifier: Modifier = Modifier,
) = ShortcutCard(
    modifier = Modifier.height(ShortcutDimens.shortcutSize).then(modifier),
    title = label,
    subtitle = buttonText,
    icon = ModelHolder(icon),
    hasBadge = iconBadge.collectAsState().value == true,
    onClick = { onClick(id) },
)

/**
 * Passing flat = false gives the bordered, zero-elevation card, and no height is fixed here.
 */
@Composable
fun IconButtonItem.Widget(
    onClick: (Placeholder) -> Unit,
) = ShortcutCard(
    title = label,
    subtitle = buttonText,
    icon = ModelHolder(icon),
    flat = false,
    onClick = { onClick(id) },
)
