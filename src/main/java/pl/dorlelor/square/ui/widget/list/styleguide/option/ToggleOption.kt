package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem

/**
 * A checkable option row ([CheckableListItem], a keyed entry) as its [KeyedEntry.Widget]: the labels
 * with the entry's button (the deposit's account rows and their change button); a tap on the button
 * hands on its action.
 */
@Composable
fun ToggleOption(item: CheckableListItem, onClick: (Placeholder) -> Unit) = item.Widget(onButtonClick = onClick)
