/*
 * Wraps drawer content in a Box padded by the theme's horizontal padding and vertical spacing;
 * callers can override either value.
 */
package pl.dorlelor.square.ui.view.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.ui.dimensions

@Composable
fun DrawerContentComponent(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = dimensions().padding.horizontal,
    verticalPadding: Dp = dimensions().spacing.vertical,
    content: @Composable BoxScope.() -> Unit,
) {
    // The padding comes after the caller's modifier, so a background or size set there covers the
    // padded area too.
    Box(modifier = modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding), content = content)
}
