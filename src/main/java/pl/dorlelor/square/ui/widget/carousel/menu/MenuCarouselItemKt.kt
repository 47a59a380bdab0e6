/*
 * Renders one menu carousel entry as a selectable box of fixed height, with its label centred and,
 * when the model flags new entries, an accent dot after it. Selection only chooses the label
 * style, and a click runs the model's listener before the caller's callback.
 */
package pl.dorlelor.square.ui.widget.carousel.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.getPadding

/** Dot shown next to a menu item that has new entries. */
@Composable
private fun MenuItemIndicator() {
    Box(
        Modifier
            .background(AppTheme.colors.indicator.accent, CircleShape)
            .size(8.dp),
    )
}

@Composable
fun TopMenuBarItem(
    modifier: Modifier = Modifier,
    onClickCallback: () -> Unit,
    model: MenuCarouselItemModel,
    selected: Boolean,
    typographySelectedStyle: SegmentedTextStyle = AppTheme.typography.menuItemSelected,
    typographyUnselectedStyle: SegmentedTextStyle = AppTheme.typography.menuItemUnselected,
    startPadding: Dp,
    endPadding: Dp,
) {
    // The caller's modifier is chained after selectable and padding, so it acts inside the padded,
    // clickable area; the height and the click target are always set here.
    Box(
        modifier = Modifier
            .height(CarouselMenuSizes.menuHeight)
            .selectable(
                selected = selected,
                role = Role.Button,
                onClick = {
                    model.onClickListener()
                    onClickCallback()
                },
            )
            .padding(start = startPadding, end = endPadding)
            .then(modifier),
    ) {
        // Centring the row keeps the label in the middle of the fixed menu height.
        Row(modifier = Modifier.align(Alignment.Center)) {
            SegmentedText(
                model.label,
                style = if (selected) typographySelectedStyle else typographyUnselectedStyle,
            )
            // The spacer is added only together with the dot, so an item without new entries has
            // no gap after its label.
            if (model.showNewItemsIndicator) {
                Spacer(Modifier.width(getPadding().inline.indicatorSpacing))
                MenuItemIndicator()
            }
        }
    }
}
