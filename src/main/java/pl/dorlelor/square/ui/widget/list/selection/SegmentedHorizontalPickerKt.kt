package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Corners
import pl.dorlelor.square.ui.LocalDarkTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.BaseSecondaryButton
import pl.dorlelor.square.ui.view.buttons.ButtonContent
import pl.dorlelor.square.ui.view.buttons.SolidButton
import pl.dorlelor.square.ui.view.horizontalFadingEdge
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon

@Composable
private fun Item(item: ToggleItem, onClick: () -> Unit) {
    Row {
        Surface(
            modifier = Modifier.padding(top = dimens().spacing.itemGap),
            shape = RoundedCornerShape(Corners.radius),
            elevation = SelectionValues.pickerItemElevation,
        ) {
            // The checked segment is a solid button in the primary colours; an unchecked one goes
            // through PickerButton. Both read the item's text.
            if (item.isChecked.collectAsState().value) {
                SolidButton(
                    text = item.text.collectAsState().value,
                    contentColor = AppTheme.colors.content.onPrimary,
                    backgroundColor = AppTheme.colors.background.primary,
                    onClick = remember(onClick) { { onClick() } },
                )
            } else {
                PickerButton(text = item.text.collectAsState().value, onClick = remember(onClick) { { onClick() } })
            }
        }
        Spacer(Modifier.width(dimens().spacing.itemGap))
    }
}

@Composable
private fun PickerButton(modifier: Modifier = Modifier, text: RichText?, onClick: () -> Unit) {
    // In the dark theme the border takes the secondary background, in the light one the primary.
    val border = if (LocalDarkTheme.current) AppTheme.colors.background.secondary else AppTheme.colors.background.primary
    BaseSecondaryButton(
        modifier,
        border,
        AppTheme.colors.background.primary,
        AppTheme.colors.content.primary,
        true,
        false,
        onClick,
    ) {
        ButtonContent(toggled = true, text = text ?: RichText(), textStyle = AppTheme.typography.button)
    }
}

/** Loading placeholder of the segmented control: count segment-sized shimmers in a row. */
@Composable
fun renderLoadingControl(count: Int) {
    Row(Modifier.padding(horizontal = dimens().padding.horizontal).fillMaxWidth()) {
        for (index in 0 until count) {
            Shimmer(Modifier.height(40.dp).width(63.dp))
            Spacer(Modifier.width(dimens().spacing.itemGap))
        }
    }
}

@Composable
fun SegmentedControlModel.renderWidget() {
    Column(Modifier.fillMaxWidth()) {
        val tooltip = tooltip.collectAsState().value
        Row(verticalAlignment = Alignment.CenterVertically) {
            title?.let {
                SegmentedText(it, Modifier.padding(start = dimens().spacing.leadingGap), style = AppTheme.typography.title)
            }
            if (tooltip != null) {
                TooltipIcon(model = tooltip)
            }
        }
        val scrollState = rememberScrollState()
        val fadeLength = with(LocalDensity.current) { SelectionValues.fadeEdgeLength.toPx() }
        Row(
            Modifier
                .horizontalFadingEdge(scrollState, fadeLength)
                .horizontalScroll(scrollState)
                .fillMaxWidth()
                .padding(top = dimens().spacing.verticalGap, bottom = dimens().spacing.verticalGap)
        ) {
            segments.items.forEachIndexed { index, item ->
                if (index == 0) {
                    Spacer(Modifier.padding(end = dimens().spacing.leadingGap))
                }
                // item.action is read when the click happens, not when the lambda is stored.
                Item(item, remember(item) { { item.action() } })
            }
        }
    }
}
