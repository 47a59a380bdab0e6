package pl.dorlelor.square.app.feature.highways.presentation.addVehicle

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.widget.PickerItem

/**
 * The add-vehicle form's pickers as the country and category chains read them: picking a country clears the
 * category, and a category change resets what depends on it.
 */
interface AddVehicleBridge {
    fun countryPicker(): Picker

    fun categoryPicker(): Picker

    /** The value that holds only for the picked category. */
    fun categoryDependentState(): StateHolder<Any?>

    /** A picker as the chains use it: the source of its selected item, and its pick. */
    interface Picker {
        fun selectedItem(): ValidationStateSource

        fun select(item: PickerItem?)
    }
}
