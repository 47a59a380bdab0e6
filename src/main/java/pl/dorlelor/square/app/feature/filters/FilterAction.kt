/*
 * Four singleton ActionItems with no data; FiltersBinder gives SearchAction to the filter button
 * and ApplyAction to the clear-filters button.
 */
package pl.dorlelor.square.app.feature.filters

import pl.dorlelor.square.app.action.ActionItem

sealed class FilterAction : ActionItem {
    object ApplyAction : FilterAction()
    object ClearAction : FilterAction()
    object SearchAction : FilterAction()
    object CloseAction : FilterAction()
}
