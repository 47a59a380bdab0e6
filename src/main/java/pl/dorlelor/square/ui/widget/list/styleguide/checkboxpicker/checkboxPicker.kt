/*
 * Shows a picker section whose header toggles a panel of checkbox rows, with one shared accordion
 * state deciding which section is open. The public Widget reads the picker and the rows from the
 * header's state holders and hands them to the list-typed overload. That overload keeps only the
 * selection rows and calls the main composable. The main composable compares its title with the
 * shared title state to decide whether it is expanded. Clicking the header writes that title, or
 * null, back into the shared state, and the panel's background alpha follows an animated 0-to-1
 * progress.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.checkboxpicker

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.ListWithHeader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.DelegatingSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.animation.Expandable
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.accordion.LocalAccordionState
import pl.dorlelor.square.ui.widget.dropdown.DropdownChooseOption
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.selection.widgetSubComponent

@Composable
fun ListWithHeader<*>.Widget() {
    // Both holders are collected here, so a change in either one recomposes the widget with the
    // new values.
    CheckboxPickerWidget(
        picker = picker.collectAsState().value,
        items = items.collectAsState().value,
        title = header.title
    )
}

/**
 * The default arguments apply only when this is called without them; the callers in this file pass
 * all three.
 */
@Composable
private fun CheckboxPickerWidget(
    picker: ListWithErrors? = IconPicker(
        caption = TextNodeFactory.createPlainText("Caption"),
        title = TextNodeFactory.createPlainText("title")
    ),
    items: List<SelectionItem> = listOf(
        DefaultSpacingSelectionItem(
            checkbox = ToggleSwitchItem(true),
            description = TextNodeFactory.createPlainText("description")
        )
    ),
    title: String = ""
) {
    val accordion = LocalAccordionState.current
    val sectionState = accordion.getInstance()
    // The expanded flag is derived from the shared title and is not stored here, so a click
    // anywhere that changes the title recomposes every section reading it.
    val expanded = sectionState.matchesTitle(title)

    // For example, halfway through opening, the progress is 0.5, so the background below is drawn
    // at half alpha.
    val expandAnimProgress: Float by animateFloatAsState(if (expanded) 1f else 0f)

    val containerColor = AppTheme2.colors.neutral.background.copy(
        alpha = expandAnimProgress
    )

    Column {
        // Only an IconPicker with a caption gets a header; without one, no toggle is drawn and
        // this section cannot be opened from here.
        if (picker is IconPicker) {
            val caption = picker.caption
            if (caption != null) {
                val text = picker.title
                DropdownChooseOption(
                    hint = caption,
                    personalPickupForm = text,
                    selected = expanded,
                    onClickListener = {
                        // Collapse this section if open, otherwise make it the open one
                        if (expanded) {
                            // Clearing the shared title collapses this section.
                            sectionState.titleState.value = null
                        } else {
                            // Storing this title opens this section and closes any section that
                            // matched the title stored before.
                            sectionState.titleState.value = title
                        }
                    }
                )
            }
        }

        // The rows get a no-op click listener, so this widget does not react to row taps itself.
        Expandable(expanded) {
            Column(modifier = Modifier.background(containerColor)) {
                ListItems(
                    items = items,
                    onClickListener = {}
                )
            }
        }
    }
}

// The picker's parts under the names this widget reads them by: the header holder's picker, the
// rows (the holder's selection items; the header's own checkbox row may be null), and the section's
// title for the shared accordion - the picker's caption, the section's fixed label (the picker's
// title is the current pick, which changes as rows are checked).
@Suppress("UNCHECKED_CAST")
private val ListWithHeader<*>.picker: StateHolder<ListWithErrors?> get() = header as StateHolder<ListWithErrors?>

private val StateHolder<*>.title: String get() = (current as? IconPicker)?.caption?.text ?: ""

@Composable
private fun CheckboxPickerWidget(picker: ListWithErrors?, items: List<*>, title: String) =
    CheckboxPickerWidget(picker, items.filterIsInstance<SelectionItem>(), title)

@Composable
private fun ColumnScope.ListItems(items: List<SelectionItem>, onClickListener: (Placeholder) -> Unit) {
    // The picker's options: checkbox rows with their text.
    items.filterIsInstance<DelegatingSelectionItem>().forEach { widgetSubComponent(it, Modifier) }
    // All delegating rows are drawn first and every other StateProvider row after them, whatever
    // their order in the list; entries that are neither kind are not drawn.
    ListItems(items.filterIsInstance<StateProvider>().filter { it !is DelegatingSelectionItem }, onClickListener = onClickListener)
}
