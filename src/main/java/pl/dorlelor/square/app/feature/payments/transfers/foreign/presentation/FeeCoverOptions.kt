/*
 * Holds the widgets of the fee-cover choice in a foreign transfer form: a header with a tooltip,
 * three toggles for payer, recipient or both, an info text holder, and the nullable key that Keyed
 * requires.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation

import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem

class FeeCoverOptions(
    val header: RichText,
    val tooltipModel: ClickableMessageModel,
    val payerType: ToggleItem,
    val recipientType: ToggleItem,
    val bothPayerRecipientType: ToggleItem,
    val infoText: StateHolder<*>,
    override val key: String?
) : Keyed
