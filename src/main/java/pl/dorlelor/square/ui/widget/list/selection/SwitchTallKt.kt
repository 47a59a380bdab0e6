/*
 * Builds a tall list row that pairs a Switch with rich text and an optional info tooltip for one
 * ToggleItem, plus a loading placeholder for it. ListSelectionSwitchTall reads the item's text and
 * action and passes them to the private wrapper, which lays out the switch, a gap, the text and
 * the tooltip in one padded Row.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.util.observeAsState
import pl.dorlelor.square.ui.view.switch_.Switch
import pl.dorlelor.square.ui.view.tooltip.InfoTooltip

@Composable
fun ListSelectionSwitchTall(checkbox: ToggleItem) {
    ListSelectionSwitchWrapper(
        text = checkbox.text.observeAsState().value,
        modifier = Modifier,
        tooltip = checkbox.action
    ) {
        Switch(
            modifier = Modifier.align(Alignment.Top),
            checkbox = checkbox
        )
    }
}

@Composable
fun ListSelectionSwitchTallLoading() {
    SelectionOneRowTextLoading()
}

@Composable
private fun ListSelectionSwitchWrapper(
    text: RichText,
    modifier: Modifier = Modifier,
    tooltip: ClickableMessageModel? = null,
    trailingContent: @Composable RowScope.() -> Unit
) {
    // The fixed padding comes first and the caller's modifier is added after it through then, so
    // anything passed in applies inside this padding.
    val modifierWithPadding = Modifier.padding(
        top = dimens.spacing.microPadding,
        start = dimens.sizing.paddingS,
        end = dimens.sizing.paddingSAlt,
        bottom = dimens.spacing.microPadding
    ).then(modifier)
    Row(
        modifier = modifierWithPadding,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Despite the parameter name, this content comes first in the Row, before the gap and the
        // text; in ListSelectionSwitchTall it is the Switch.
        trailingContent()
        Spacer(modifier = Modifier.width(dimens.spacing.smallPadding))
        // weight(1f) makes the text fill the width left by the switch and the tooltip, and the
        // text is top-aligned like the switch rather than centred.
        SegmentedText(
            text = text,
            modifier = Modifier.weight(1f)
                .padding(top = SelectionDefaults.textVerticalPadding, bottom = SelectionDefaults.textVerticalPadding)
                .align(Alignment.Top),
            style = AppTheme.textStyle.bigSemibold
        )
        // The tooltip appears only when the item's action is non-null, so rows without one give
        // the text the full remaining width.
        if (tooltip != null) {
            InfoTooltip(message = tooltip)
        }
    }
}

/** [ListSelectionSwitchTall] under the name the foreign transfer form calls it by. */
@Composable
fun SwitchTall(toggle: ToggleItem) = ListSelectionSwitchTall(toggle)
