/*
 * Holds the rows of the edit-vehicle screen and serves as the root of its own error tree. The
 * details section is the only list in `items`. The rows of that section that implement `AppError`
 * are re-collected on every read of `children`. The buttons and the info tip holder are kept next
 * to the list, not inside it. The companion functions build the section and the buttons from the
 * parameter names the presenter uses, then map them onto the constructor properties.
 */
package pl.dorlelor.square.app.feature.highways.presentation.editVehicle

import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

/**
 * Content for vehicle edit screen.
 */
internal class EditVehicleContent(
    private val vehicleDetailsSection: VehicleDetailsSection,
    infotip: StateHolder<*>,
    val buttons: Buttons
) : ItemsHolder, ErrorContainer, ErrorSource {

    /**
     * Pointing `parent` at itself makes this content the top of the error chain, so no other
     * source sits above it.
     */
    override val parent: ErrorSource = this

    /**
     * Built once at construction. Only the details rows are listed, so the buttons reach the
     * screen through `buttons`, not through `items`.
     */
    override val items: List<ItemList> = listOf(vehicleDetailsSection)

    override val children: List<AppError>
        get() = buildList {
            // The section's current `value` is cast to `List<*>` and filtered by type, so rows
            // that are not `AppError` are dropped. If, say, two of the six rows implement
            // `AppError`, `children` has two entries. Because this is a getter, each read re-runs
            // the filter.
            addAll((vehicleDetailsSection.items.value as List<*>).filterIsInstance<AppError>())
        }

    /**
     * A fresh empty holder per content instance, typed `Any?` so it can hold any detail value.
     */
    override val details = FlowFactory.createEmptyHolder<Any?>()

    /**
     * Exposes the constructor's holder unchanged. Its element type stays unknown here; the
     * presenter writes a typed value into it.
     */
    val infotipState: StateHolder<*> = infotip

    /**
     * The list order is fixed: save first, then remove.
     */
    data class Buttons(
        private val saveVehicleButton: Button,
        private val removeVehicleButton: Button
    ) : ItemsProvider {
        override val items = listOf(
            saveVehicleButton,
            removeVehicleButton
        )
    }

    /**
     * The rows reach `ItemList` in this order: header, plate number, registration country,
     * category, manufacturer, model. Any reordering here changes the order on screen.
     */
    data class VehicleDetailsSection(
        private val header: ButtonHeader,
        private val plateNumber: TextInputItem,
        private val registrationCountry: CaptionedField,
        private val category: CaptionedField,
        private val manufacturer: CaptionedField,
        private val model: CaptionedField
    ) : ItemList(
        listOf(
            header,
            plateNumber,
            registrationCountry,
            category,
            manufacturer,
            model
        )
    )


    /**
     * Both factories call the primary constructors with named arguments, so only the parameter
     * names differ from the classes.
     */
    companion object {
        /** The details section under the names the edit presenter passes its rows by. */
        fun VehicleDetailsSection(
            header: ButtonHeader,
            vehicleForm: TextInputItem,
            countrySelector: CaptionedField,
            categoryPicker: CaptionedField,
            manufacturerPicker: CaptionedField,
            modelPicker: CaptionedField,
        ): VehicleDetailsSection = VehicleDetailsSection(
            header = header,
            plateNumber = vehicleForm,
            registrationCountry = countrySelector,
            category = categoryPicker,
            manufacturer = manufacturerPicker,
            model = modelPicker,
        )

        /** The save (commit) and remove (cancel) buttons. */
        fun Buttons(commit: Button, cancel: Button): Buttons = Buttons(saveVehicleButton = commit, removeVehicleButton = cancel)
    }
}
