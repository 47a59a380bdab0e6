package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputItem

/**
 * The dialog holder is only read here; its value type is left open.
 */
class PickerContent(
    val content: Layout,
    val announcement: AnnouncementContent?,
    val dialog: ReadOnlyStateHolder<*>,
) {
    /** The content under the argument names its mapper passes: the list layout, the empty state and the dialog holder. */
    companion object {
        operator fun invoke(listSection: Layout, emptyState: AnnouncementContent?, listSelections: ReadOnlyStateHolder<Any?>) =
            PickerContent(content = listSection, announcement = emptyState, dialog = listSelections)
    }


    class Layout(
        val header: HeaderSection,
        val recipients: RecipientsInfo,
        val buttons: ButtonsSection,
    ) {
        /** The layout under the argument names its mapper passes: the input section, the recipients and the action section. */
        companion object {
            operator fun invoke(inputSection: HeaderSection, recipients: RecipientsInfo, actionSection: ButtonsSection) =
                Layout(header = inputSection, recipients = recipients, buttons = actionSection)
        }

        /**
         * Each part is nullable, so the header can hold anywhere from zero to three items.
         */
        class HeaderSection(
            val input: InputItem?,
            val recipientsList: BorderedTextItem?,
            val selectedList: BorderedTextItem?,
        ) : ItemsProvider {
            /** The header under the argument names its mapper passes, in the same order: the search input, the warning and the mode's title row. */
            companion object {
                operator fun invoke(inlineInput: InputItem?, warn: BorderedTextItem?, title: BorderedTextItem?) =
                    HeaderSection(input = inlineInput, recipientsList = warn, selectedList = title)
            }

            // Missing header parts are left out of the list
            override val items: List<ContentStateList> = listOfNotNull(
                input,
                recipientsList,
                selectedList,
            )
        }

        class RecipientsInfo(
            val emptyInfo: StateHolder<Boolean>,
            val noSearchResultsInfo: StateHolder<Boolean>,
            val myself: StateHolder<*>,
            val recentRecipients: StateHolder<RecipientsList?>,
            val allRecipients: StateHolder<RecipientsList?>,
        ) {
            class RecipientsList(
                val header: ButtonHeader,
                val recipients: List<StateProvider>,
            ) : ItemsProvider {
                /**
                 * The header always comes first and is kept even when recipients is empty, so
                 * items is never empty.
                 */
                override val items: List<Any> = buildList {
                    add(header)
                    addAll(recipients)
                }

                /** The section under the argument names its mapper passes: the rows as items. */
                companion object {
                    operator fun invoke(header: ButtonHeader, items: List<StateProvider>) = RecipientsList(header, items)
                }
            }
        }

        class ButtonsSection(
            val confirm: Button,
        ) : ItemsProvider {
            /** The section under the argument name its mapper passes. */
            companion object {
                operator fun invoke(confirmButton: Button) = ButtonsSection(confirm = confirmButton)
            }

            /**
             * Confirm is the only button this section provides.
             */
            override val items: List<Button> = listOf(confirm)
        }
    }
}
