/*
 * Builds the transport section of the services list with up to three optional entries: tickets,
 * parking and highways. build picks the description from isRevert and checks the user's
 * functionalities for each service. It then hands the matching status from the transport data to a
 * per-service factory, which returns null to hide that entry. Parking and highways are also hidden
 * in the revert variant, while tickets ignore it.
 */
package pl.dorlelor.square.app.feature.services.presentation.mapper

import pl.dorlelor.square.app.common.domain.VasTransport
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.services.presentation.ServicesAction
import pl.dorlelor.square.app.feature.services.presentation.ServicesList
import pl.dorlelor.square.app.feature.user.profile.domain.UserFunctionalities
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

internal object TransportMapper {

    private fun createHighwaysOption(
        transport: VasTransport?,
        isAvailable: Boolean,
        hasAlternativeVersion: Boolean,
    ): StatefulListItem? {
        // The entry appears only when the functionality is present, the revert variant is off and
        // the transport data carries a highways status. For example, VAS_HIGHWAYS present and
        // isRevert false still give null if highwaysServiceStatus is null.
        val serviceStatus = transport?.highwaysServiceStatus
        if (isAvailable.not() ||
            hasAlternativeVersion ||
            serviceStatus == null
        ) {
            return null
        }

        val translations = Translations.ServicesTranslations

        val title = translations.home.transportSection.highways
        // The status found in the transport data travels inside the action, and the title entry
        // supplies both the text and the test tag.
        return StatefulListItem(
            action = ServicesAction.Highways(
                status = serviceStatus
            ),
            null,
            text = title,
            testTag = title.testTag,
        )
    }

    private fun createParkingOption(
        transport: VasTransport?,
        isAvailable: Boolean,
        hasAlternativeVersion: Boolean,
    ): StatefulListItem? {
        // The same three checks as for highways apply here, using the parking status.
        val serviceStatus = transport?.parkingServiceStatus
        if (isAvailable.not() ||
            hasAlternativeVersion ||
            serviceStatus == null
        ) {
            return null
        }

        val translations = Translations.ServicesTranslations

        val title = translations.home.transportSection.parking
        return StatefulListItem(
            action = ServicesAction.Parking(
                status = serviceStatus
            ),
            null,
            text = title,
            testTag = title.testTag,
        )
    }

    private fun createTicketsOption(
        transport: VasTransport?,
        isAvailable: Boolean,
    ): StatefulListItem? {
        val serviceStatus = transport?.ticketServiceStatus
        // There is no revert check, so tickets stay visible in the revert variant whenever the
        // functionality and the ticket status are present.
        return if (isAvailable.not() || serviceStatus == null) {
            null
        } else {
            val translations = Translations.ServicesTranslations

            val title = translations.home.transportSection.tickets
            StatefulListItem(
                action = ServicesAction.Tickets(
                    status = serviceStatus
                ),
                null,
                text = title,
                testTag = title.testTag,
            )
        }
    }

    /**
     * A null transport hides all three options, since each factory reads its status through a safe
     * call. The section itself is always returned with its header and row, even when every option
     * is null.
     */
    fun build(
        isRevert: Boolean,
        functionalities: List<UserFunctionalities>,
        transport: VasTransport?,
    ): ServicesList.ExchangeOptionsSection {
        val translations = Translations.ServicesTranslations

        // isRevert switches the text to revertDescription. The same flag is passed below as
        // hasAlternativeVersion, so the revert text always comes with parking and highways hidden.
        val offerText = when (isRevert) {
            true -> translations.home.transportSection.revertDescription
            false -> translations.home.transportSection.description
        }

        // Availability is a plain membership test, so duplicate entries in functionalities change
        // nothing.
        val ticketAvailable = functionalities.contains(UserFunctionalities.VAS_TICKETS)
        val ticketsOption = createTicketsOption(
            transport = transport,
            isAvailable = ticketAvailable,
        )

        val parkingAvailable = functionalities.contains(UserFunctionalities.VAS_PARKING)
        val parkingOption = createParkingOption(
            transport = transport,
            isAvailable = parkingAvailable,
            hasAlternativeVersion = isRevert,
        )

        val highwaysAvailabled = functionalities.contains(UserFunctionalities.VAS_HIGHWAYS)
        val highwaysOption = createHighwaysOption(
            transport = transport,
            isAvailable = highwaysAvailabled,
            hasAlternativeVersion = isRevert,
        )

        val servicesHeader = IconContentHeader(
            imageSource = ImageSource.IconImage(
                resource = Icon.ServiceIcon.TRANSPORT
            ),
            buttonHeader = ButtonHeader(
                text = translations.home.transportSection.title
            )
        )
        val offerRow = SecondaryTextRow(
            text = offerText
        )

        return ServicesList.ExchangeOptionsSection(
            header = servicesHeader,
            row = offerRow,
            ticketOption = ticketsOption,
            parkingOption = parkingOption,
            highwaysOption = highwaysOption,
        )
    }
}
