package pl.dorlelor.square.ui.widget.list.styleguide.timePicker

/**
 * onSelect reads items by list position, so index must match each item's position.
 */
data class TimeWheelPickerItemModel(
    val value: Int,
    override val text: String,
    override val index: Int
) : TimePickerLabelProvider {
    private val key: Int = value
}
