/*
 * Events the safe-edit presenter handles: opening the amount field, confirming it, and resetting
 * it.
 */
package pl.dorlelor.square.app.feature.product.presentation

import pl.dorlelor.square.app.widget.Placeholder

internal sealed class SafeEditEvent : Placeholder {
    internal object Open : SafeEditEvent()
    internal object Confirm : SafeEditEvent()
    internal object Reset : SafeEditEvent()
}
