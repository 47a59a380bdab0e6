/*
 * Builds the login QR confirmation section from one details response: a details block with a
 * header and rows for the device, the browser and the formatted login date, followed by confirm
 * and decline buttons. Both buttons carry the response's uuid, so whichever action fires names the
 * request it answers. map runs both builders on the response given to the constructor.
 */
package pl.dorlelor.square.app.feature.loginQr.confirmation

import pl.dorlelor.square.app.common.mapper.time.DateTimeMapper
import pl.dorlelor.square.app.feature.loginQr.domain.LoginQrDetailsResponse
import pl.dorlelor.square.app.feature.loginQr.LoginQrSection
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

class ConfirmationMapper(private val loginQrDetails: LoginQrDetailsResponse) {

    /**
     * Confirm comes first in primary inverted style and decline second in secondary inverted
     * style; both carry the same uuid.
     */
    private fun buildButtons(response: LoginQrDetailsResponse) : List<Button> {
        return listOf(
            Button(
                buttonStyle = Button.ButtonStyle.primaryInverted(),
                text = Translations.LoginQrTranslations.confirmation().buttons().confirm(),
                action = ConfirmationAction.ConfirmLogin(response.uuid),
            ),
            Button(
                buttonStyle = Button.ButtonStyle.secondaryInverted(),
                text = Translations.LoginQrTranslations.confirmation().buttons().decline(),
                action = ConfirmationAction.Decline(response.uuid),
            )
        )
    }

    /**
     * Rows are positional arguments in the order header, device, browser, date; the login date
     * goes through DateTimeMapper.formatDateAndTime before display.
     */
    private fun buildDetails(response: LoginQrDetailsResponse) : LoginQrSection.LoginQrDetails {
        return LoginQrSection.LoginQrDetails(
            ButtonHeader(Translations.LoginQrTranslations.confirmation().details().header()),
            MultiTitleRow(
                Translations.LoginQrTranslations.confirmation().details().deviceLabel(),
                response.mobileFingerprint,
            ),
            MultiTitleRow(
                Translations.LoginQrTranslations.confirmation().details().browserLabel(),
                response.browserFingerprint,
            ),
            MultiTitleRow(
                Translations.LoginQrTranslations.confirmation().details().dateLabel(),
                DateTimeMapper.formatDateAndTime(response.loginDate)
            )
        )
    }

    fun map() : LoginQrSection {
        return LoginQrSection(buildDetails(loginQrDetails), buildButtons(loginQrDetails))
    }
}
