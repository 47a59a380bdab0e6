/*
 * Renders a collapsible multi-select filter picker. MultiPicker draws a dropdown header, and a
 * click on it writes this picker's key into the accordion section's titleState. While the section
 * matches that key, the header expands into the option list. The options show a select-all
 * checkbox, then one titled block per header entry, each with main checkbox rows and indented
 * sub-rows, separated by gradient dividers. The private extension properties at the bottom cast
 * the untyped state holders and list entries to the types the widgets take, so a wrong type fails
 * at run time during composition.
 */
package pl.dorlelor.square.ui.widget.picker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.history.presentation.filters.HistoryFiltersState
import pl.dorlelor.square.app.widget.CheckboxItemPair
import pl.dorlelor.square.app.widget.CheckboxRow
import pl.dorlelor.square.app.widget.LabeledValue
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ValidatedSelection
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.focusOnError
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.optionalBorder
import pl.dorlelor.square.ui.view.withTag
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.animation.Expandable
import pl.dorlelor.square.ui.widget.accordion.LocalAccordionState
import pl.dorlelor.square.ui.widget.dropdown.DropdownChooseOption
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionCheckboxAccountTall
import pl.dorlelor.square.ui.widget.list.selection.CheckboxTall
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionCheckboxDescriptionTall

@Composable
fun MultiPicker(model: HistoryFiltersState.FilterOption, selected: String = "") {
    // The accordion state comes from the composition local, and the click handler below writes to
    // the titleState of the section it returns.
    val localList = LocalAccordionState.current
    val accordionSection = localList.getInstance()

    // Expansion is not stored here but recomputed from the section on each recomposition. For
    // example, with selected "A", a click on a collapsed picker stores "A" in titleState and a
    // click on an expanded one stores null.
    val expanded = accordionSection.matchesTitle(selected)

    // Collecting the summary subscribes this composable, so a change in the selection's error text
    // recomposes the header with the new line.
    val selectedValue = model.value.summary.collectAsState().value

    // The modifier covers the whole column, header and options alike, and is given the selection's
    // errorFocus.
    Column(Modifier.focusOnError(model.value.errorFocus)) {
        DropdownChooseOption(
            model.header.title.collectAsState().value,
            model.header.hint.collectAsState().value,
            Modifier.withTag(model.header.tag),
            text = selectedValue,
            selected = expanded,
            onClickListener = {
                // Toggles this picker's accordion section open or closed.
                if (expanded)
                    accordionSection.titleState.value = null
                else
                    accordionSection.titleState.value = selected
            }
        )

        Column {
            // showOptions runs as Expandable's content, and Expandable is given the flag derived
            // from the accordion section.
            Expandable(expanded) {
                model.value.showOptions()
            }
        }
    }
}

@Composable
private fun MultiPickerOptions(section: ValidatedSelection) {
    Column(
        Modifier
            .optionalBorder(true, AppTheme.colors.border.primary)
    ) {
        // The select-all row sits between two dividers ahead of every section, so it is drawn once
        // however many header entries exist, including none.
        Separators.GradientDivider()
        CheckboxTall(
            model = section.selectAll,
        )

        Separators.GradientDivider()

        // Each element goes to the private Any? overload of MultiPickerSection, which casts it to
        // TitledSection and throws if it is null or of another type.
        section.headerList.forEach {
            MultiPickerSection(it)
        }
    }
}

@Composable
fun MultiPickerSection(section: ValidatedSelection.TitledSection) {
    Column {
        Separators.GradientDivider()

        Spacer(Modifier.height(spacing.vertical.small))

        ScreenComponent(
            padding = 0.dp,
            content = {
                SegmentedText(
                    text = section.title,
                    maxLines = MaxLinesOption.SINGLE,
                    style = AppTheme.typography.sectionTitle,
                )
            }
        )

        Spacer(Modifier.height(spacing.vertical.large))

        // Each main row is followed by a divider and then its own sub-rows, so sub-rows appear
        // directly under the row they belong to. An empty subSection leaves only the divider.
        section.mainSection.forEach {
            ListSelectionCheckboxAccountTall(
                model = it.row.item,
                checkboxModel = it.row.checkbox,
            )
            Separators.GradientDivider()

            MultiPickerSubSection(it.subSection)
        }
    }
}

@Composable
fun MultiPickerSubSection(
    section: List<CheckboxRow>,
) {
    Column {
        section.forEach { checkboxRow ->

            val title = checkboxRow.item
            val checkbox = checkboxRow.checkbox

            // The start indent sets sub-rows apart from the main rows above them, which are drawn
            // without it.
            ListSelectionCheckboxDescriptionTall(
                model = title,
                checkboxModel = checkbox,
                modifier = Modifier.padding(start = spacing.horizontal.indent),
            )

            Separators.GradientDivider()
        }
    }
}

@Composable
fun ValidatedSelection.showOptions() {
    // Extension entry point for MultiPicker's expanded content; it draws the whole options column
    // for this selection.
    MultiPickerOptions(section = this)
}

// The sections under the types their builders give them (the lists are untyped): a header entry is a TitledSection,
// a main row an ItemSection (HistoryFilterBridge), whose sub-rows are CheckboxRows (HistoryFiltersBridge's widgets).
@Composable
private fun MultiPickerSection(section: Any?) = MultiPickerSection(section as ValidatedSelection.TitledSection)

/**
 * The as cast throws unless the entry is an ItemSection, so every main-section entry must be one.
 */
private val Any?.row: CheckboxItemPair get() = (this as ValidatedSelection.ItemSection).item

/**
 * The list cast is unchecked, so a wrong element type is not caught here but only when
 * MultiPickerSubSection reads that row.
 */
@Suppress("UNCHECKED_CAST")
private val Any?.subSection: List<CheckboxRow> get() = (this as ValidatedSelection.ItemSection).subSection as List<CheckboxRow>

// The option's header under the names the picker reads: its labeled value, which HistoryFilterPresenter builds from the
// filter's label (the hint), the selected value's text (the line below it) and the label's id (the test tag).
private val HistoryFiltersState.FilterOption.header: LabeledValue get() = label

/**
 * Both LabeledValue casts are unchecked, so a holder of another value type fails only once its
 * collected value is used as RichText.
 */
@Suppress("UNCHECKED_CAST")
private val LabeledValue.title: StateHolder<RichText> get() = label as StateHolder<RichText>

@Suppress("UNCHECKED_CAST")
private val LabeledValue.hint: StateHolder<RichText?> get() = value as StateHolder<RichText?>

private val LabeledValue.tag: String get() = testTag

// The text under the picker's header: the selection's error message (its AppError domainError, into which the history
// form registers "no product selected"), the only text the selection holds besides the rows; null shows nothing.
@Suppress("UNCHECKED_CAST")
private val ValidatedSelection.summary: StateHolder<RichText?> get() = domainError as StateHolder<RichText?>
