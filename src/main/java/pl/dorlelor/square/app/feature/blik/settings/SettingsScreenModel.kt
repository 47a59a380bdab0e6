/*
 * Holds the BLIK settings screen as an ordered list of sections, each a sealed subtype that
 * flattens its widgets into an items list for rendering. Companion functions build the four
 * section kinds under other parameter names, mapping warning to infotip and action or stateItem to
 * the section's button fields. Optional widgets are left out of items when null, so a section's
 * row count depends on which parts are supplied.
 */
package pl.dorlelor.square.app.feature.blik.settings

import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class SettingsScreenModel(
    val settings: List<SettingsSection>
) {
    /**
     * The description sits in the base so it can be read from any section without matching on the
     * subtype; each subclass overrides it with its own constructor value.
     */
    sealed class SettingsSection(
        open val description: AbstractTextRow
    ) : ItemsProvider {

        /** The sections under the names and arguments the settings mapper passes. */
        companion object {
            /**
             * Unlike the other three sections, this one takes a ButtonHeader, and its warning
             * argument comes last.
             */
            fun RelatedAccountSection(
                header: ButtonHeader,
                description: AbstractTextRow,
                action: CheckableListItem,
                warning: BorderedTextItem?,
            ) = RelatedAccount(header, description, associatedAccount = action, infotip = warning)

            fun PaymentsConfirmationSection(
                header: IconContentHeader,
                description: AbstractTextRow,
                action: CheckableListItem,
            ) = PaymentsConfirmation(header, description, paymentConfirmationButton = action)

            /**
             * Mind the argument order: warning comes before action here, and stateItem becomes
             * blockedRequestsButtons.
             */
            fun AdditionalServicesSection(
                header: IconContentHeader,
                description: AbstractTextRow,
                warning: BorderedTextItem?,
                action: CheckableListItem?,
                stateItem: StatefulListItem?,
            ) = AdditionalServices(
                header,
                description,
                infotip = warning,
                incomingRequestsButton = action,
                blockedRequestsButtons = stateItem,
            )

            fun PhoneTransferSection(
                header: IconContentHeader,
                description: AbstractTextRow,
                warning: BorderedTextItem?,
                textInput: TextInputModel?,
                action: StatefulListItem?,
            ) = PhoneTransfer(header, description, infotip = warning, associatedPhoneNumber = textInput, button = action)
        }

        data class PhoneTransfer(
            val header: IconContentHeader,
            override val description: AbstractTextRow,
            val infotip: BorderedTextItem?,
            val associatedPhoneNumber: TextInputModel?,
            val button: StatefulListItem?
        ): SettingsSection(description) {
            /**
             * The list order is the display order; with infotip and associatedPhoneNumber null,
             * for example, items is header, description, button, three entries.
             */
            override val items = listOfNotNull(header, description, infotip, associatedPhoneNumber, button)
        }

        data class PaymentsConfirmation(
            val header: IconContentHeader,
            override val description: AbstractTextRow,
            val paymentConfirmationButton: CheckableListItem
        ): SettingsSection(description) {
            /**
             * Every field is non-null, so plain listOf suffices and this section always yields
             * exactly three items.
             */
            override val items = listOf(header, description, paymentConfirmationButton)
        }

        data class AdditionalServices(
            val header: IconContentHeader,
            override val description: AbstractTextRow,
            val infotip: BorderedTextItem?,
            val incomingRequestsButton: CheckableListItem?,
            val blockedRequestsButtons: StatefulListItem?
        ): SettingsSection(description) {
            /**
             * Up to five items; with all three optional parts null only the header and description
             * remain.
             */
            override val items = listOfNotNull(header, description, infotip, incomingRequestsButton, blockedRequestsButtons)
        }

        data class RelatedAccount(
            val header: ButtonHeader,
            override val description: AbstractTextRow,
            val associatedAccount: CheckableListItem,
            val infotip: BorderedTextItem?,
        ): SettingsSection(description) {
            /**
             * Here infotip follows the account item, so a warning renders last, whereas
             * PhoneTransfer and AdditionalServices place it right after the description.
             */
            override val items = listOfNotNull(header, description, associatedAccount, infotip)
        }
    }
}
