/*
 * Describes the start screen as a switch section, a form section held in a StateHolder of any
 * type, and an optional pair of buttons. Every section drops null parts through listOfNotNull, so
 * optional rows simply vanish from the rendered list. The layout is its own error root. Its error
 * children are worked out on each access from whatever the form holder currently holds.
 */
package pl.dorlelor.square.app.feature.settings.startscreen

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.common.error.ErrorViewPlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedCheckboxItem

class StartScreenLayout(
    val mainSection: StartScreenSwitchSection,
    val formSection: StateHolder<*>,
    val buttons: StartScreenButtons
) : ErrorContainer, ErrorSource {

    /**
     * Rows run description, optional details, switch. With detailsSection null the list has two
     * items.
     */
    class StartScreenSwitchSection(
        val description: SecondaryTextRow,
        val detailsSection: BorderedTextItem?,
        val enabledSwitch: DescribedCheckboxItem
    ) : ItemList(listOfNotNull(description, detailsSection, enabledSwitch))

    /**
     * The section has seven slots, two of them optional. If extraSection and footer are both null,
     * the list has five items in the order shown.
     */
    class StartScreenSettingsSection(
        val description: SecondaryTextRow,
        val accountPicker: PickerWidget,
        val radioHeader: SecondaryTextRow,
        val radioGroup: SelectFieldWithHeader,
        val extraSection: BorderedTextItem?,
        val footer: TextInputModel?,
        val lastOperationsSwitch: DescribedCheckboxItem
    ) : ItemList(
        listOfNotNull(
            description,
            accountPicker,
            radioHeader,
            radioGroup,
            extraSection,
            footer,
            lastOperationsSwitch
        )
    )

    /**
     * If both buttons are null, the list is empty.
     */
    class StartScreenButtons(val proceed: Button?, val dismiss: Button?) : ItemListModel(listOfNotNull(proceed, dismiss))

    /**
     * The details holder starts empty and is created once per layout.
     */
    override val details: ReadOnlyStateHolder<ErrorViewPlaceholder> = FlowFactory.createEmptyHolder()
    /**
     * The layout points parent at itself, so it is its own error root.
     */
    override val parent: ErrorSource = this

    /**
     * This is recomputed on every read. It holds the footer input only while the form holder's
     * current value is a StartScreenSettingsSection with a non-null footer; otherwise it is an
     * empty list.
     */
    override val children
        get() = listOfNotNull(formSection.asCurrent<StartScreenSettingsSection>()?.footer)

    /**
     * The sections under the argument names the start screen mapper passes: each section's description row as textRow;
     * the no-account infotip and the percent infotip as bordered; the switches as checkboxItem; the account picker as
     * selector, the radio header as textRowHeader, the radio group as textWithAction and the amount input as
     * valueInput; the proceed and resign buttons as primary and secondary.
     */
    companion object {
        // Named arguments such as description match only the nested class constructors. So this
        // factory, and the two below it, build the section instead of calling themselves.
        fun StartScreenSwitchSection(textRow: SecondaryTextRow, bordered: BorderedTextItem?, checkboxItem: DescribedCheckboxItem) =
            StartScreenSwitchSection(description = textRow, detailsSection = bordered, enabledSwitch = checkboxItem)

        fun StartScreenSettingsSection(
            textRow: SecondaryTextRow,
            selector: PickerWidget,
            textRowHeader: SecondaryTextRow,
            textWithAction: SelectFieldWithHeader,
            bordered: BorderedTextItem?,
            valueInput: TextInputModel?,
            checkboxItem: DescribedCheckboxItem,
        ) = StartScreenSettingsSection(
            description = textRow,
            accountPicker = selector,
            radioHeader = textRowHeader,
            radioGroup = textWithAction,
            extraSection = bordered,
            footer = valueInput,
            lastOperationsSwitch = checkboxItem,
        )

        fun StartScreenButtons(primaryButton: Button?, secondaryButton: Button?) =
            StartScreenButtons(proceed = primaryButton, dismiss = secondaryButton)
    }
}

/** The holder's current value when it is a [T], else null. */
private inline fun <reified T> StateHolder<*>.asCurrent(): T? = current as? T
