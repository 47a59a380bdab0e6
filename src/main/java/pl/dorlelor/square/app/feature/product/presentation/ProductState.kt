/*
 * What handleAction returns: a ConfirmAction wrapping the save task, Editing, or Closed after a
 * cancel.
 */
package pl.dorlelor.square.app.feature.product.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class ProductState : CommonMarker {
    class ConfirmAction(val confirm: GuardedTask) : ProductState()
    object Editing : ProductState()
    object Closed : ProductState()
}
