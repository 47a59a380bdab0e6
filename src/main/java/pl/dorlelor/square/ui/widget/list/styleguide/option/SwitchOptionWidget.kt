package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment

/**
 * A text action as an option row that switches to another screen: its text as the title, its
 * action as what a click reports, its enabled state as the row's.
 */
class SwitchOptionItem(val title: RichText, val action: Placeholder, val isEnabled: StateHolder<Boolean>)

fun TextAction.toOptionItem() = SwitchOptionItem(text, action, isEnabled)

/** The row with a chevron on the right; a disabled row ignores clicks. */
@Composable
fun switchOptionWidget(item: SwitchOptionItem, onClick: (Placeholder) -> Unit) {
    ListOption(
        alignment = OptionAlignment.Right,
        isChecked = item.isEnabled.collectAsState().value,
        onClick = { onClick(item.action) },
    ) {
        SegmentedText(text = item.title, style = AppTheme2.typography.listTitle)
    }
}

/** [switchOptionWidget] in the form the payment basket's edit button calls it. */
@Composable
@JvmName("switchOptionWidgetOf")
fun SwitchOptionItem.switchOptionWidget(onConfirmed: (Placeholder) -> Unit) = switchOptionWidget(this, onConfirmed)
