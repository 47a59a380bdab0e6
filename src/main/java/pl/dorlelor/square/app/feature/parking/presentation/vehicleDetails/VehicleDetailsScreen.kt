/*
 * Builds the vehicle details screen as an ordered list of sections: an optional info tip section
 * followed by the details section, which itself flattens its present form widgets into one item
 * list. The companion's functions take the state builder's argument names, map them onto the
 * constructors and return the built sections and screen. The screen is its own error source, and
 * both its items and its error children come from the same fixed section list.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.ListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem

class VehicleDetailsScreen(
    private val infoTipSection: InfoTipSection?,
    val vehicleDetailsSection: VehicleDetailsSection,
    val bottomButton: Button,
) : ErrorContainer, ErrorSource, ItemsHolder {

    override val details: ReadOnlyStateHolder<String?> = FlowFactory.createEmptyHolder()
    /**
     * Refers to this screen itself rather than to any enclosing source.
     */
    override val parent: ErrorSource = this

    /**
     * Built once; the info tip section, when given, comes first, so a screen with a tip has items
     * [tip, details] and one without has only [details].
     */
    private val sections: List<ListModel> = buildList {
        if (infoTipSection != null) add(infoTipSection)
        add(vehicleDetailsSection)
    }

    /**
     * Recomputed on every read, keeping only those sections that are also AppError; when no
     * section is one, the list is empty.
     */
    override val children: List<AppError>
        get() = items.filterIsInstance<AppError>()

    override val items: List<ListModel> get() = sections

    /**
     * listOfNotNull drops absent optional widgets and keeps the rest in order; with no
     * confirmation field, selection or tip, the items are header, plate, name and radio group,
     * four in all.
     */
    class VehicleDetailsSection internal constructor(
        private val headerModel: ButtonHeader,
        private val licensePlate: TextInputModel,
        private val optionalField: TextInputModel?,
        private val vehicleName: TextInputModel,
        private val radioGroup: SelectFieldWithHeader,
        val selection: DefaultSpacingSelectionItem?,
        private val infoTip: BorderedTextItem?,
    ) : ItemList(
        listOfNotNull(
            headerModel,
            licensePlate,
            optionalField,
            vehicleName,
            radioGroup,
            selection,
            infoTip
        )
    )

    class InfoTipSection(
        private val infoTip: BorderedTextItem
    ) : ItemListModel(listOf(infoTip))

    /** The sections under the names and argument forms the state builder gives them. */
    companion object {
        /**
         * The details section from the builder's form fields: the plate, its confirmation (new vehicles only), the
         * name field (the form's yearForm holds the vehicle name) and the vehicle types.
         */
        fun VehicleDetailsSection(
            headerModel: ButtonHeader,
            plateForm: TextInputModel,
            confirmPlateForm: TextInputModel?,
            yearForm: TextInputModel,
            vehicleTypes: SelectFieldWithHeader,
            selection: DefaultSpacingSelectionItem?,
            infoTip: BorderedTextItem?,
        ): VehicleDetailsSection = VehicleDetailsSection(
            headerModel = headerModel,
            licensePlate = plateForm,
            optionalField = confirmPlateForm,
            vehicleName = yearForm,
            radioGroup = vehicleTypes,
            selection = selection,
            infoTip = infoTip,
        )

        /**
         * The named argument infoTip matches only the class constructor, so this call builds the
         * section rather than calling this function again; the named arguments in
         * VehicleDetailsSection above work the same way.
         */
        fun InfoTipSection(item: BorderedTextItem): InfoTipSection = InfoTipSection(infoTip = item)

        /** The screen with its bottom button under the builder's name for it. */
        operator fun invoke(
            infoTipSection: InfoTipSection?,
            vehicleDetailsSection: VehicleDetailsSection,
            bottomActionButton: Button,
        ) = VehicleDetailsScreen(infoTipSection, vehicleDetailsSection, bottomActionButton)
    }
}
