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

    class StartScreenSwitchSection(
        val description: SecondaryTextRow,
        val detailsSection: BorderedTextItem?,
        val enabledSwitch: DescribedCheckboxItem
    ) : ItemList(listOfNotNull(description, detailsSection, enabledSwitch))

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
     * Either button may be null, so the list holds zero, one or two buttons.
     */
    class StartScreenButtons(val proceed: Button?, val dismiss: Button?) : ItemListModel(listOfNotNull(proceed, dismiss))

    override val details: ReadOnlyStateHolder<ErrorViewPlaceholder> = FlowFactory.createEmptyHolder()
    /**
     * The layout is its own error root.
     */
    override val parent: ErrorSource = this

    override val children
        get() = listOfNotNull(formSection.asCurrent<StartScreenSettingsSection>()?.footer)
}

/** The holder's current value when it is a [T], else null. */
private inline fun <reified T> StateHolder<*>.asCurrent(): T? = current as? T
