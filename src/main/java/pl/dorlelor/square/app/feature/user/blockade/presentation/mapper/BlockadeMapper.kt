/*
 * Builds the blockade screen model for each BlockadeReason from the profile blockade translations.
 * Every reason gets a header and the same close button, whose Hidden message the presenter turns
 * into Retry. Reasons with a phone contact also get an action button that shows the translated
 * phone text and dials its plain-text form. The anti-money-laundering case has only a header and
 * the close button.
 */
package pl.dorlelor.square.app.feature.user.blockade.presentation.mapper

import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason.*
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadeMessage
import pl.dorlelor.square.app.feature.user.blockade.presentation.ProfileBlockadeModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.button.Button.ButtonStyle
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations

object BlockadeMapper {

    /**
     * Shared by every branch so the close button's style, text and Hidden action stay identical
     * across reasons.
     */
    private fun createBlockadeButton() = Button(
        style = ButtonStyle.closeStyle(),
        text = ProfileTranslations.blockade().closeText(),
        action = BlockadeMessage.Hidden
    )

    /**
     * Same shape as the fraud branches, read from the channelTurnedOff translation group: header,
     * message, phone button and close button.
     */
    private fun createTurnedOffModel(): ProfileBlockadeModel {
        // Mobile Banking turned off
        return ProfileTranslations.blockade().run {
            val header = channelTurnedOff().header()
            val message = channelTurnedOff().message()
            // The button shows the formatted phone text while the message carries its plainText
            // form, which becomes the number PhoneCall exposes.
            val actionButton = Button(
                style = ButtonStyle.actionStyle(),
                text = channelTurnedOff().phone(),
                action = BlockadeMessage.PhoneMessage(
                    phoneNumber = channelTurnedOff().phone().plainText()
                )
            )
            val close = createBlockadeButton()
            ProfileBlockadeModel(header, message, actionButton, close)
        }
    }

    /**
     * The when has no else branch, so adding a BlockadeReason value needs a matching branch here
     * before the code compiles.
     */
    fun mapToModel(blockadeReason: BlockadeReason): ProfileBlockadeModel {
        return when (blockadeReason) {
            // Inside run, unqualified calls such as accountLockedHeader resolve on the blockade
            // translations object.
            ACCOUNT_LOCKED -> ProfileTranslations.blockade().run {
                val header = accountLockedHeader()
                val message = accountLockedMessage()
                val close = createBlockadeButton()
                // Null action button: this reason offers no phone contact, only the close button.
                ProfileBlockadeModel(header, message, null, close)
            }

            ANTI_MONEY_LAUNDERING_LEVEL_3 -> ProfileTranslations.blockade().run {
                val header = antiMoneyLaunderingHeader()
                val close = createBlockadeButton()
                // Header only; passing a null message and button leaves just the close button
                // beneath it.
                ProfileBlockadeModel(header, null, null, close)
            }

            MOBILE_BANKING_CHANNEL_LOCKED -> ProfileTranslations.blockade().run {
                val header = channelLockedHeader()
                val message = channelLockedMessage()
                val close = createBlockadeButton()
                ProfileBlockadeModel(header, message, null, close)
            }

            FRAUD_BLOCKDADE -> ProfileTranslations.blockade().run {
                val header = fraudBlockade().header()
                val message = fraudBlockade().message()
                // Phone button built like the turned-off case: fraudBlockade().phone() supplies
                // both the visible text and, through plainText, the number to dial.
                val actionButton = Button(
                    style = ButtonStyle.actionStyle(),
                    text = fraudBlockade().phone(),
                    action = BlockadeMessage.PhoneMessage(
                        phoneNumber = fraudBlockade().phone().plainText()
                    )
                )
                val close = createBlockadeButton()
                ProfileBlockadeModel(header, message, actionButton, close)
            }

            FRAUD_BLIK -> ProfileTranslations.blockade().run {
                val header = fraudBlik().header()
                val message = fraudBlik().message()
                // Same phone button pattern, using the fraudBlik translations.
                val actionButton = Button(
                    style = ButtonStyle.actionStyle(),
                    text = fraudBlik().phone(),
                    action = BlockadeMessage.PhoneMessage(
                        phoneNumber = fraudBlik().phone().plainText()
                    )
                )
                val close = createBlockadeButton()
                ProfileBlockadeModel(header, message, actionButton, close)

            }

            // The three USER_ACCOUNT_LOCKED variants reuse the ACCOUNT_LOCKED header and differ
            // only in the message text.
            USER_ACCOUNT_LOCKED_NOBLE -> ProfileTranslations.blockade().run {
                val header = accountLockedHeader()
                val message = accountLockedNobleMessage()
                val close = createBlockadeButton()
                ProfileBlockadeModel(header, message, null, close)
            }

            USER_ACCOUNT_LOCKED_PRIVATE -> ProfileTranslations.blockade().run {
                val header = accountLockedHeader()
                val message = accountLockedPrivateMessage()
                val close = createBlockadeButton()
                ProfileBlockadeModel(header, message, null, close)
            }

            USER_ACCOUNT_LOCKED_COMPANY -> ProfileTranslations.blockade().run {
                val header = accountLockedHeader()
                val message = accountLockedCompanyMessage()
                val close = createBlockadeButton()
                ProfileBlockadeModel(header, message, null, close)
            }

            // Built in createTurnedOffModel, which also adds a phone button.
            MOBILE_BANKING_CHANNEL_TURNED_OFF -> createTurnedOffModel()
        }
    }
}
