/*
 * Describes one BLIK settings edit screen as a single section plus a confirm and cancel pair. Both
 * parts implement ItemsProvider, so a list can render them from their items. Every section kind
 * puts its header first and its description second, then its own rows.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit

import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class EditScreenModel(
        val sections: EditSection,
        val buttons: ConfirmCancelButtons
) {
    /** The screen under the argument names the BLIK settings edit mapper passes: its one section and the buttons. */
    companion object {
        operator fun invoke(section: EditSection, actionButtons: ConfirmCancelButtons) = EditScreenModel(sections = section, buttons = actionButtons)
    }

    class ConfirmCancelButtons(
            private val confirm: Button,
            private val cancel: Button
    ) : ItemsProvider {
        /**
         * A new two-element list is built on each read, with confirm always ahead of cancel.
         */
        override val items: List<Any>
            get() = listOf(confirm, cancel)
    }

    /**
     * Being sealed, the three section kinds below are the only ones, and `when` over them can be
     * exhaustive.
     */
    sealed class EditSection(
            val header: ButtonHeader,
            val description: AbstractTextRow
    ) : ItemsProvider {

        class AccountPickerSection(
                header: ButtonHeader,
                description: AbstractTextRow,
                accountPicker: PickerWidget
        ) : EditSection(header, description) {

            /**
             * Fixed at construction: exactly three items, with the picker last.
             */
            override val items: List<Any> = listOf(
                    header,
                    description,
                    accountPicker
            )
        }

        class SelectionListSection(
                header: ButtonHeader,
                description: AbstractTextRow,
                private val selection: List<Any>
        ) : EditSection(header, description) {
            /**
             * Rebuilt on every read. The labelled this picks the section's properties instead of
             * the list that buildList uses as receiver. For example, two selection rows give four
             * items.
             */
            override val items: List<Any>
                get() = buildList {
                    add(this@SelectionListSection.header)
                    add(this@SelectionListSection.description)
                    addAll(selection)
                }
        }

        /**
         * Same item order as SelectionListSection; only the class differs, which lets callers tell
         * the two apart with `is`.
         */
        class DisplayListSection(
                header: ButtonHeader,
                description: AbstractTextRow,
                private val selection: List<Any>
        ) : EditSection(header, description) {
            override val items: List<Any>
                get() = buildList {
                    add(this@DisplayListSection.header)
                    add(this@DisplayListSection.description)
                    addAll(selection)
                }
        }
    }
}
