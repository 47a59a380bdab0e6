/*
 * Groups the vehicle detail inputs into one list section that also acts as its own error source.
 * The detail items are fixed at construction, and error children are read from the details list
 * each time they are requested.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

class AddVehicleSection(
    private val vehicleDetailsSection: VehicleDetailsSection,
    val infotip: StateHolder<*>,
    val addVehicleButton: Button,
) : ItemsHolder, ErrorContainer, ErrorSource {

    /**
     * No error details are held; the holder comes from FlowFactory.createEmptyHolder.
     */
    override val details: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder()
    /**
     * The section names itself as parent, so error lookups stop here.
     */
    override val parent: ErrorSource = this

    // Only the section items that can report errors are collected.
    override val children: List<AppError>
        get() = buildList {
            // The cast throws ClassCastException if the details value is not a List. Items that
            // are not AppError, such as the header, are dropped.
            addAll((vehicleDetailsSection.items.value as List<*>).filterIsInstance<AppError>())
        }

    override val items
        get() = buildList { add(vehicleDetailsSection) }

    /**
     * The order of the constructor arguments fixes the display order passed to ItemList.
     */
    data class VehicleDetailsSection(
        val header: ButtonHeader,
        val plateNumber: TextInputItem,
        val registrationCountry: CaptionedField,
        val category: CaptionedField,
        val manufacturer: CaptionedField,
        val model: CaptionedField,
    ) : ItemList(listOf(header, plateNumber, registrationCountry, category, manufacturer, model))

    override fun reset() {
        /**
         * Calls the ErrorContainer implementation by name, so only that supertype's reset runs.
         */
        super<ErrorContainer>.reset()
    }
}
