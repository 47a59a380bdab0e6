package pl.dorlelor.square.ui.widget.picker

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import pl.dorlelor.square.app.widget.DropdownPickerWidget
import pl.dorlelor.square.app.widget.lists.base.ListOption
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingContent
import pl.dorlelor.square.ui.util.observe
import pl.dorlelor.square.ui.view.tagged
import pl.dorlelor.square.ui.widget.accordion.BaseAccordion
import pl.dorlelor.square.ui.widget.accordion.LocalAccordionState
import androidx.compose.foundation.layout.BoxScope
import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.ui.widget.accordion.AccordionSection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Brush
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Renders a DropdownPickerWidget as an accordion inside InstantOnboardingContent. Selection,
 * enablement and expansion pick the background, and choosing an option sends its value to
 * model.onSelect.
 */
@Composable
fun DropdownPicker(model: DropdownPickerWidget) {
    InstantOnboardingContent(model.onboarding) {
        val options = model.options.observe().value
        val status = model.selected.observe().value
        val enabled = model.isEnabled.observe().value
        // A null selected value counts as no selection. Any non-null value gives the accent
        // background, even one not among options.
        val hasSelection = status != null
        // Expansion is looked up by model.id, which is also passed to the accordion as its
        // identifier, so the progress follows this picker's own section.
        val accordionState = LocalAccordionState.current.getInstance()
        // The target is 1 when expanded and 0 otherwise. expandProgress.value is read only in the
        // enabled, unselected branch.
        val expandProgress = animateFloatAsState(if (accordionState.matchesTitle(model.id)) 1.0f else 0.0f)
        // Selection is checked first, so a picker that is both selected and disabled still gets
        // the accent surface.
        val background = if (hasSelection) {
            SquareTheme.colors.accent.surface
        } else if (!enabled) {
            SquareTheme.colors.neutral.surface
        } else {
            // Runs from transparent when collapsed to the full neutral surface when expanded.
            SquareTheme.colors.neutral.surface.copy(alpha = expandProgress.value)
        }
        // The semantics lambda captures enabled, so it is rebuilt when enabled changes.
        val semanticsProperties: SemanticsPropertyReceiver.() -> Unit = remember(enabled) {
            {
                role = Role.Button
                if (!enabled) {
                    disabled()
                }
            }
        }
        // tagged receives the modifier that already carries the background and semantics, with
        // the tag taken from model.meta.
        val widget = Modifier.withStyle(model.style).background(background).semantics(properties = semanticsProperties).tagged(model.meta.tag)
        val header = model.header.observe().value
        // Only item.value reaches model.onSelect, not the ListOption itself.
        val onSelect = remember(model) { { item: ListOption -> model.onSelect.invoke(item.value) } }
        BaseAccordion(
            modifier = widget,
            identifier = model.id,
            listState = header,
            itemsModel = options,
            enabled = enabled,
            highlighted = hasSelection,
            headerContent = DropdownPickerSingletons.headerContent,
            itemContent = DropdownPickerSingletons.itemContent,
            localAccordionGroup = accordionState,
            onItemClick = onSelect,
        )
    }
}

@Composable
private fun DropdownPickerWidget.Widget() {
    DropdownPicker(this)
}

// The picker's parts under the names this dropdown reads: the picker is its own onboarding anchor
// and carries its tag, its items are the option rows, and a picked row is handed on as its option
// (an option row's placeholder), as ProductPicker hands it to `picked`.
private val DropdownPickerWidget.onboarding: Keyed
    get() = this

@Suppress("UNCHECKED_CAST")
private val DropdownPickerWidget.options: StateHolder<List<ListOption>>
    get() = items as StateHolder<List<ListOption>>

private val DropdownPickerWidget.selected: StateHolder<Any?>
    get() = currentlyPicked

private val DropdownPickerWidget.id: String
    get() = testTag.name

private val DropdownPickerWidget.meta: DropdownPickerWidget
    get() = this

private val DropdownPickerWidget.tag: Tag
    get() = testTag

private val DropdownPickerWidget.onSelect: (Any?) -> Unit
    get() = picked

private val ListOption.value: Any
    get() = (this as? pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder)?.placeholder ?: this

/** The accordion with the picker's header row, which the picker holds untyped. */
@Composable
private fun BaseAccordion(
    modifier: Modifier,
    identifier: String,
    listState: Any?,
    itemsModel: List<ListOption>,
    enabled: Boolean,
    highlighted: Boolean,
    headerContent: @Composable BoxScope.(listState: ListWithErrors?) -> Unit,
    itemContent: @Composable BoxScope.(item: ListOption?) -> Unit,
    localAccordionGroup: AccordionSection,
    onItemClick: (ListOption) -> Unit,
) = pl.dorlelor.square.ui.widget.accordion.BaseAccordion(
    modifier = modifier,
    identifier = identifier,
    listState = listState as ListWithErrors?,
    itemsModel = itemsModel,
    enabled = enabled,
    highlighted = highlighted,
    headerContent = headerContent,
    itemContent = itemContent,
    localAccordionGroup = localAccordionGroup,
    onItemClick = onItemClick,
)

// A PickerWidget carries no style of its own, so the dropdown's modifier is drawn as it is.
private val DropdownPickerWidget.style: Modifier
    get() = Modifier

private fun Modifier.withStyle(style: Modifier): Modifier = then(style)

// AppColors.accent is the accent gradient. Its surface is the plain colour a highlighted accordion
// is drawn on (the picker's accordion is highlighted while it has a selection).
private val Brush.surface: Color
    @Composable
    @ReadOnlyComposable
    get() = SquareTheme.colors.accordion.backgroundHighlighted
