/*
 * Product screen events: a confirmation carrying the GuardedTask to run, a dismissal, or a
 * discard.
 */
package pl.dorlelor.square.app.feature.product.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class ProductEvent : CommonMarker {
    class Confirmed(val confirm: GuardedTask) : ProductEvent()
    object Dismissed : ProductEvent()
    object Discarded : ProductEvent()
}
