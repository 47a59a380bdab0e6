/*
 * Groups a select-all toggle, its label, its enabled state and the product list.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.StateHolder

class SelectAllItem<T>(
    val selectAll: ToggleItem,
    val label: LabeledValue,
    val isEnabled: StateHolder<Boolean>,
    val productList: List<T>
)
