/*
 * Holds an arrangement and a fixed list of buttons as one list row. The constructor is private, so
 * groups come only from the companion factories, and each factory fixes the arrangement. Only
 * spaceBetween and the array form of of take a layout, which then replaces the spacing worked out
 * from the buttons.
 */
package pl.dorlelor.square.app.widget.lists.button

import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class ButtonGroup private constructor(
    val arrangement: Arrangement,
    val buttons: List<Button>,
    private val layout: ListItemSpacing? = null
) : StateProvider {
    // Groups made only of link buttons fall back to no inset
    override val spacing: ListItemSpacing by lazy {
        // This is also true for an empty list, because find then returns null, so an empty group
        // gets the no-inset preset.
        val isJustLinksLike = buttons.find { it.style.type != Button.ButtonVariant.Link } == null
        // A given layout always wins over either preset. The lazy block reads buttons once, on
        // first access.
        layout ?: if (isJustLinksLike) ListItemSpacing.presetInsetNone() else ListItemSpacing.presetNoDividerLarge()
    }

    enum class Arrangement {
        Leading,
        Trailing,
        SpaceBetween,
        Center
    }

    companion object {
        fun leading(vararg buttons: Button) = ButtonGroup(
            arrangement = Arrangement.Leading,
            buttons = buttons.toList()
        )

        /**
         * Null entries are dropped first, and null comes back instead of an empty group: (null,
         * null) gives null, and (a, null) gives a one-button leading group.
         */
        fun leadingOrNull(vararg buttonsNullable: Button?) = buttonsNullable.filterNotNull()
            .takeIf { it.isNotEmpty() }
            ?.let {
                ButtonGroup(
                    arrangement = Arrangement.Leading,
                    buttons = it.toList()
                )
            }

        fun trailing(vararg buttons: Button) = ButtonGroup(
            arrangement = Arrangement.Trailing,
            buttons = buttons.toList()
        )

        fun spaceBetween(vararg buttons: Button, layout: ListItemSpacing? = null) = ButtonGroup(
            arrangement = Arrangement.SpaceBetween,
            buttons = buttons.toList(),
            layout = layout
        )

        fun center(vararg buttons: Button) = ButtonGroup(
            arrangement = Arrangement.Center,
            buttons = buttons.toList()
        )

        /** [leading] and [leadingOrNull] under the names the section builders use. */
        fun of(vararg buttons: Button) = leading(*buttons)

        /** The leading group with the given layout (the BLIK cheque row's cancel/share links). */
        fun of(actions: Array<Button>, spacing: ListItemSpacing? = null) = ButtonGroup(Arrangement.Leading, actions.toList(), spacing)

        /**
         * Keeps the same rules as leadingOrNull: nulls are removed, and the result is null when
         * nothing is left.
         */
        fun ofNullable(vararg buttonsNullable: Button?) = leadingOrNull(*buttonsNullable)
    }

}
