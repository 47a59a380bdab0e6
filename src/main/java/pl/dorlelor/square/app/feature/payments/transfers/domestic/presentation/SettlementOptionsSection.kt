package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem

/**
 * The settlement options under the names the domestic transfer form's factory passes them, in the order the VAT
 * form's factory passes the same parts: the header, the tooltip, the Express Elixir toggle, the standard (Elixir)
 * toggle, the holder of the reason Express Elixir is unavailable (which the express chain fills) and the tag.
 */
fun SettlementOptionsSection(
    header: RichText,
    modeTooltip: ClickableMessageModel,
    expressElixirOffer: ToggleItem,
    expressElixirUnavailableReason: ToggleItem,
    validationError: StateHolder<*>,
    testTag: String?,
) = SettlementOptions(
    header = header,
    tooltipModel = modeTooltip,
    standardType = expressElixirUnavailableReason,
    expressElixirType = expressElixirOffer,
    expressElixirUnavailableReason = validationError,
    message = testTag,
)
