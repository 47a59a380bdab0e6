/*
 * Renders a date row from a CaptionedInput as an item picker, plus a shimmer skeleton for the
 * loading state. The extension entry binds the click to the model's id and then calls listRowDate.
 * listRowDate reads the enabled flag as state, prepares the picker icon colors, and wraps the
 * picker in a tooltip when the row is disabled and has a suffix. The loading variant mirrors the
 * row's shape, with two text lines at the start and a small square at the end.
 */
package pl.dorlelor.square.ui.widget.list.date

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.SkeletonSizes
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.tooltip.OverlayTooltip
import pl.dorlelor.square.ui.widget.picker.ItemPicker

@Composable
fun CaptionedInput.Widget(onClick: (Placeholder) -> Unit) {
    // The picker's callback takes no arguments, so the model's id is captured here and passed to
    // onClick on each click.
    listRowDate(this, { onClick(id) })
}

@Composable
fun listRowDate(model: CaptionedInput, onClick: () -> Unit = DateRowNoopAction) {
    val isSuffixValue = model.suffix
    // Collected as state so the row recomposes and switches between the plain and tooltip forms
    // when the enabled flag changes.
    val isEnabled = model.isEnabled.collectAsState().value
    val colors = SquareTheme.pickerIcon()
    // The icon colors' branding is set from a translated value passed through
    // AccessibilityProvider before the colors reach the picker.
    colors.branding = AccessibilityProvider.of(Translations.TransferTranslations.rate().selector().arrow())

    // A disabled row with a tooltip shows the picker wrapped in that tooltip
    if (isSuffixValue != null && !isEnabled) {
        OverlayTooltip(isSuffixValue, true) {
            ItemPicker(model, model.prefix, colors, onClick)
        }
    } else {
        ItemPicker(model, model.prefix, colors, onClick)
    }
}

@Composable
fun listRowDateLoading() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = getPadding().vertical.medium, horizontal = getPadding().horizontal.large),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Shimmer(
                Modifier
                    .height(SkeletonSizes.primaryLineHeight)
                    .width(120.dp)
            )

            Shimmer(
                Modifier
                    .height(SkeletonSizes.secondaryLineHeight)
                    .width(100.dp)
            )
        }

        // The weighted spacer takes all free width, pushing the 16 dp square to the end edge.
        Spacer(Modifier.weight(1f))

        Shimmer(Modifier.size(16.dp))
    }
}

/**
 * [listRowDate] in the form the standing order history calls it: the model is the date range picker's display state,
 * read there through an untyped holder, so it is taken as the [CaptionedInput] the picker writes.
 */
@Composable
fun ListRowDate(model: Any, onClick: () -> Unit = DateRowNoopAction) = listRowDate(model as CaptionedInput, onClick)
