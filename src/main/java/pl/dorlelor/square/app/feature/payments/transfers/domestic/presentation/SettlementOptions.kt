/*
 * Describes the settlement section of the form: a header and tooltip, toggles for the standard and
 * express Elixir types, and a holder for why express is unavailable.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation

import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem

class SettlementOptions(
    val header: RichText,
    val tooltipModel: ClickableMessageModel,
    val standardType: ToggleItem,
    val expressElixirType: ToggleItem,
    val expressElixirUnavailableReason: StateHolder<*>,
    val message: String?
) : Keyed {

    /**
     * The key follows the message, so two instances with equal messages share a key, and a null
     * message gives a null key.
     */
    override val key: String? get() = message
}
