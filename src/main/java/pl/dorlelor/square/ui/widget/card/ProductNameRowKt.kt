/*
 * Lays out a product name row made of an optional brand logo, a one-line title and optional caller
 * content stacked under the title. Layout direction is flipped for the row and restored for the
 * text, so the logo's side changes while the text still reads left-to-right.
 */
package pl.dorlelor.square.ui.widget.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.sizes
import pl.dorlelor.square.ui.view.tagApplied
import pl.dorlelor.square.ui.view.icon.ProductLogo

@Composable
fun ProductNameRow(modifier: Modifier = Modifier,
                   title: RichText,
                   textStyle: SegmentedTextStyle? = null,
                   showIcon: Boolean,
                   isDefaultTestTag: String,
                   accessibilityProvider: AccessibilityProvider?,
                   content: (@Composable ColumnScope.() -> Unit)? = null) {

    // Right-to-left puts the icon on the right; the text column is laid out left-to-right again.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {

        // Under right-to-left, Arrangement.Start packs children from the right edge, so the logo
        // becomes the rightmost item.
        Row(
            modifier = modifier, horizontalArrangement = Arrangement.Start
        ) {

            if (showIcon) {
                // apply returns the Logo object itself after resolve runs, so icon receives that
                // object rather than the result of resolve.
                ProductLogo(
                    modifier = Modifier.tagApplied(isDefaultTestTag),
                    icon = BrandedResources.Logo.apply { resolve(accessibilityProvider) }
                )

                // The gap exists only with the icon, so a hidden icon leaves the title flush at
                // the edge.
                Spacer(modifier = Modifier.width(sizes.paddings.quarterMargin))
            }

            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Column {
                    // Without a given style the theme font is used; long titles stay on one line
                    // and end in an ellipsis.
                    SegmentedText(text = title,
                        style = textStyle ?: AppTheme2.typography.font,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = MaxLinesOption.SINGLE)
                    // The extra content runs in the column's scope, so it stacks below the title
                    // and keeps left-to-right direction; null adds nothing.
                    content?.invoke(this)
                }
            }
        }
    }
}
