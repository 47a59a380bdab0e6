/*
 * Draws a placeholder layout for the contact dashboard while its content loads, stacking skeleton
 * pieces inside fullColumnSkeleton. It shows a header over two rows of shortcut placeholders, then
 * a header over a card of option placeholders. ShortcutRowLoading builds each two-card row.
 */
package pl.dorlelor.square.ui.screen.contact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.carousel.shortcut.ShortcutCardFlexibleWidthLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun ContactDashboardLoading() {
    fullColumnSkeleton {
        Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
        ListHeaderLoading()
        ScreenComponent {
            // Item spacing separates the two shortcut rows vertically, matching the horizontal gap
            // used inside each row.
            Column(
                verticalArrangement = Arrangement.spacedBy(getPadding().spacing.itemSpacing),
            ) {
                ShortcutRowLoading()
                ShortcutRowLoading()
            }
        }
        Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
        ListHeaderLoading()
        SectionCard {
            // The range 0..3 is inclusive, so four option placeholders are drawn, and each one,
            // including the first, is preceded by a separator.
            for (i in 0..3) {
                Separators.StartingLeft()
                ListOptionDescriptionLoading()
            }
        }
        Spacer(Modifier.height(getPadding().spacing.itemSpacing))
    }
}

@Composable
private fun ShortcutRowLoading() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(getPadding().spacing.itemSpacing),
    ) {
        // Equal weights of 1.0f split the row's width, less the item spacing gap, evenly between
        // the two cards.
        Box(modifier = Modifier.weight(1.0f)) {
            // fillMaxWidth stretches the card across its weighted Box.
            ShortcutCardFlexibleWidthLoading(Modifier.fillMaxWidth())
        }
        Box(modifier = Modifier.weight(1.0f)) {
            ShortcutCardFlexibleWidthLoading(Modifier.fillMaxWidth())
        }
    }
}
