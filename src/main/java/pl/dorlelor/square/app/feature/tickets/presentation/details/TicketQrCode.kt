/*
 * Models the QR code on the details screen as one of two variants. Each variant holds the string
 * to render, its own spacing (no margin by default) and a Placeholder passed up as widget. create
 * builds the fallback, a ValueQrCode holding the translated default value. Each instance gets an
 * accessibility provider built from "qr_code".
 */
package pl.dorlelor.square.app.feature.tickets.presentation.details

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.translations.Translations

sealed class TicketQrCode(
    val widget: Placeholder
) : StateProvider {

    val qrCode = AccessibilityProvider.of("qr_code")

    class ValueQrCode(
        id: Placeholder,
        val value: String,
        override val spacing: ListItemSpacing = ListItemSpacing.presetMarginNone()
    ) : TicketQrCode(id)

    class TextQrCode(
        id: Placeholder,
        val value: String,
        override val spacing: ListItemSpacing = ListItemSpacing.presetMarginNone()
    ) : TicketQrCode(id)

    companion object {
        fun create(
            id: Placeholder,
        ): TicketQrCode {

            return ValueQrCode(
                value = Translations.TicketsTranslations.details.qrCodeDefaultValue().text,
                id = id
            )
        }
    }
}
