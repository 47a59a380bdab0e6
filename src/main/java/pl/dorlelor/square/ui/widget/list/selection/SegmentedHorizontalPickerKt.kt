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
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ColorGroup
import pl.dorlelor.square.ui.Corners
import pl.dorlelor.square.ui.DimensionGroup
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
            // The checked segment is a solid button in the primary colours (onPrimary on the brand's
            // primary, not on the screens' surface); an unchecked one goes through PickerButton.
            // Both read the item's text.
            if (item.isChecked.collectAsState().value) {
                SolidButton(
                    text = item.text.collectAsState().value,
                    contentColor = AppTheme.colors.content.onPrimary,
                    backgroundColor = AppTheme.colors.primary,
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
    val border = if (LocalDarkTheme.current) AppTheme.colors.backgrounds.secondary else AppTheme.colors.backgrounds.primary
    BaseSecondaryButton(
        modifier,
        border,
        AppTheme.colors.backgrounds.primary,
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
                Item(item, remember(item) { { item.toggle() } })
            }
        }
    }
}

// The control's parts under the names the picker reads them by.

/** The colour of text on the primary background. */
private val ColorGroup.onPrimary: Color
    @Composable
    @ReadOnlyComposable
    get() = AppTheme.colors.onPrimary

/** The gap before the first segment and before the title: the screen's horizontal padding. */
private val DimensionGroup.leadingGap: Dp get() = horizontal

/** The gap above and below the row of segments. */
private val DimensionGroup.verticalGap: Dp get() = itemGap

private val SegmentedControlModel.tooltip get() = tooltipModel

/** The segments are the options of the control's radio group. */
private val SegmentedControlModel.segments get() = radioGroup

private val SelectFieldWithHeader.items get() = options

/** The tooltip's text as the message of a tooltip icon. */
@Composable
private fun TooltipIcon(model: String) = TooltipIcon(model = ClickableMessageModel(message = model.toRichText()))
