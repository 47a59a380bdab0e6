package pl.dorlelor.square.ui.widget.picker

import androidx.compose.runtime.d2
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.ui.graphics.u1
import androidx.compose.ui.semantics.w
import pl.dorlelor.square.app.widget.DropdownPickerWidget
import pl.dorlelor.square.app.widget.lists.base.ListOption
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingContent
import pl.dorlelor.square.ui.util.observe
import pl.dorlelor.square.ui.view.tagged
import pl.dorlelor.square.ui.widget.accordion.AccordionGroup
import pl.dorlelor.square.ui.widget.accordion.AccordionState
import pl.dorlelor.square.ui.widget.accordion.LocalAccordionState
import pl.dorlelor.square.ui.withStyle

/**
 * Renders a DropdownPickerWidget as an accordion inside InstantOnboardingContent. Selection,
 * enablement and expansion pick the background, and choosing an option sends its value to
 * model.onSelect.
 */
public fun DropdownPicker(model: DropdownPickerWidget, composer: l, changed: Int) {
    var dirty: Int
    val it = composer.p(1610006892)
    // When the mask-14 bits of changed are zero, they are filled here with 4 or 2 from
    // it.R(model). Widget always passes non-zero bits (for example 4 and 14 = 4), so on that path
    // this branch is skipped.
    if ((changed and 14) == 0) {
        val register = if (it.R(model)) 4 else 2
        dirty = register or changed
    } else {
        dirty = changed
    }
    if ((dirty and 0xb) != 2 || !it.s()) {
        if (n.D()) {
            n.P(1610006892, dirty, -1, "pl.dorlelor.square.ui.widget.picker.DropdownPicker (dropdown_picker.kt:29)")
        }
        InstantOnboardingContent(
            model.onboarding,
            false,
            androidx.compose.runtime.internal.c.b(it, 184488828, true) { content: l, contentChanged: Int ->
                if ((contentChanged and 0xb) != 2 || !content.s()) {
                    if (n.D()) {
                        n.P(
                            184488828,
                            contentChanged,
                            -1,
                            "pl.dorlelor.square.ui.widget.picker.DropdownPicker.<anonymous> (dropdown_picker.kt:30)",
                        )
                    }
                    val options = observe(model.options, null, content, 0, 1).value
                    val status = observe(model.selected, null, content, 0, 1).value
                    val enabled = observe(model.isEnabled, null, content, 0, 1).value
                    // A null selected value counts as no selection. Any non-null value gives the
                    // accent background, even one not among options.
                    val hasSelection = status != null
                    // Expansion is looked up by model.id, which is also passed to AccordionGroup
                    // as label, so the progress follows this picker's own section.
                    val accordionState = (content.C(LocalAccordionState) as AccordionState).current(content, 0)
                    // The target is 1.0f when expanded and 0.0f otherwise. expandProgress.value is
                    // read only in the enabled, unselected branch.
                    val expandProgress = androidx.compose.animation.core.c.d(
                        if (accordionState.isExpanded(model.id)) 1.0f else 0.0f,
                        null,
                        0.0f,
                        null,
                        null,
                        content,
                        0,
                        30,
                    )
                    // Accent when an option is selected, neutral when disabled, otherwise faded in with the expansion
                    val background: Long
                    // Selection is checked first, so a picker that is both selected and disabled
                    // still gets the accent surface.
                    if (hasSelection) {
                        content.e(836680480)
                        background = SquareTheme.colors(content, SquareTheme.STABLE).accent().surface()
                        content.O()
                    } else if (!enabled) {
                        content.e(836680527)
                        background = SquareTheme.colors(content, SquareTheme.STABLE).neutral().surface()
                        content.O()
                    } else {
                        content.e(836680577)
                        // expandProgress.value is the second argument, and mask 14 leaves the
                        // remaining three at their defaults. The result runs from the 0.0f
                        // collapsed value to the 1.0f expanded value.
                        background = u1.t(
                            SquareTheme.colors(content, SquareTheme.STABLE).neutral().surface(),
                            expandProgress.value,
                            0.0f,
                            0.0f,
                            0.0f,
                            14,
                            null,
                        )
                        content.O()
                    }
                    val container = androidx.compose.foundation.f.d(
                        withStyle(androidx.compose.ui.h.a_5, model.style),
                        background,
                        null,
                        2,
                        null,
                    )
                    content.e(1157296644)
                    // The lambda captures enabled. It is replaced when content.R(enabled) is true
                    // or when the stored value equals l.a_5.a(); reusing an old one would keep the
                    // previous enabled value.
                    val enabledChanged = content.R(enabled)
                    var semantics = content.f()
                    if (enabledChanged || semantics == l.a_5.a()) {
                        semantics = { receiver: w ->
                            androidx.compose.ui.semantics.t.U(receiver, androidx.compose.ui.semantics.g.b.a())
                            if (!enabled) {
                                androidx.compose.ui.semantics.t.j(receiver)
                            }
                        }
                        content.J(semantics)
                    }
                    content.O()
                    // tagged receives the modifier that already carries the background and
                    // semantics, with the tag taken from model.meta.
                    val widget = tagged(
                        androidx.compose.ui.semantics.m.c(container, false, semantics as (w) -> Unit, 1, null),
                        model.meta.tag,
                    )
                    val label = model.id
                    val header = observe(model.header, null, content, 0, 1).value
                    val firstContent = DropdownPickerSingletons.lambda_1
                    val secondContent = DropdownPickerSingletons.lambda_2
                    content.e(1157296644)
                    val modelChanged = content.R(model)
                    var onSelect = content.f()
                    if (modelChanged || onSelect == l.a_5.a()) {
                        // Only item.value reaches model.onSelect, not the ListOption itself. The
                        // lambda captures model, so it is rebuilt when content.R(model) is true.
                        onSelect = { item: ListOption -> model.onSelect.invoke(item.value) }
                        content.J(onSelect)
                    }
                    content.O()
                    AccordionGroup(
                        widget,
                        label,
                        null,
                        header,
                        options,
                        enabled,
                        hasSelection,
                        0.0f,
                        0L,
                        0L,
                        firstContent,
                        secondContent,
                        accordionState,
                        null,
                        null,
                        null,
                        onSelect as (ListOption) -> Unit,
                        content,
                        32768,
                        54,
                        58244,
                    )
                    if (n.D()) {
                        n.O()
                    }
                } else {
                    content.B()
                }
            },
            it,
            384,
            2,
        )
        if (n.D()) {
            n.O()
        }
    } else {
        it.B()
    }
    // The restart uses the original changed with bit 1 set, not dirty, so the mask-14 check above
    // runs again against the caller's bits.
    val scope = it.x()
    if (scope != null) {
        scope.a { restartComposer: l, _: Int ->
            DropdownPicker(model, restartComposer, d2.a(changed or 1))
        }
    }
}

public fun DropdownPickerWidget.Widget(composer: l, changed: Int) {
    var dirty = changed
    val it = composer.p(852461557)
    if ((changed and 14) == 0) {
        dirty = dirty or if (it.R(this)) 4 else 2
    }
    if ((dirty and 0xb) != 2 || !it.s()) {
        if (n.D()) {
            n.P(852461557, dirty, -1, "pl.dorlelor.square.ui.widget.picker.Widget (dropdown_picker.kt:22)")
        }
        // Only the mask-14 bits go on. They already hold 4 or 2 when the caller left them at zero,
        // so DropdownPicker does not repeat its check.
        DropdownPicker(this, it, dirty and 14)
        if (n.D()) {
            n.O()
        }
    } else {
        it.B()
    }
    val scope = it.x()
    if (scope != null) {
        scope.a { restartComposer: l, _: Int ->
            Widget(restartComposer, d2.a(changed or 1))
        }
    }
}
