/*
 * A three-way scroll setting. fromNullableBoolean maps true, false and null to Enabled, Disabled
 * and Absent.
 */
package pl.dorlelor.square.ui.view.scroll

enum class ScrollState {
    Enabled,
    Disabled,
    Absent;

    companion object {
        fun fromNullableBoolean(value: Boolean?): ScrollState = when (value) {
            true -> Enabled
            false -> Disabled
            null -> Absent
        }
    }
}
