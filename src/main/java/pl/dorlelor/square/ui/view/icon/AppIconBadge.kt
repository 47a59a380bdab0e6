/*
 * Draws an app icon with a small round badge pinned to its top-right corner. BadgedAppIcon layers
 * appIconStyled and then IconBadge in one Box, so the badge is drawn over the icon. The badge is a
 * Canvas of two concentric circles, and the outer circle in the icon color shows as a ring around
 * it.
 */
package pl.dorlelor.square.ui.view.icon

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources

@Composable
internal fun BadgedAppIcon(icon: BrandedResources, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        appIconStyled(
            icon = icon,
        )
        IconBadge(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = IconBadgeDimens.borderWidth, y = -IconBadgeDimens.borderWidth),
        )
    }
}

@Composable
fun IconBadge(
    modifier: Modifier = Modifier,
    badgeColor: Color = AppTheme.colors.error.uiPrimary,
    iconColor: Color = AppTheme.colors.background,
) = Canvas(
    modifier.size(IconBadgeDimens.size)
) {
    // Full circle in iconColor, then the badge circle inset by the border width on top of it
    drawCircle(color = iconColor)
    // With size 12.dp and border 2.dp, the inner radius is 6dp - 2dp = 4dp, which leaves a 2dp
    // ring.
    drawCircle(color = badgeColor, radius = size.height / 2 - IconBadgeDimens.borderWidth.toPx())
}

private object IconBadgeDimens {
    val size = 12.dp
    val borderWidth = 2.dp
}
