/*
 * Builds UI models for the shortcuts feature from Shortcut objects and listing responses: screen
 * items, login cards and list rows. toBridgeItem and toListingItem return a ShortcutItemState, or
 * null for UNKNOWN types, while toCardItem and toListItem always return a LoadingStateList and
 * pick a separate widget for NEW_SHORTCUT. Private helpers turn a Shortcut.Type and its meta
 * statuses into icons and ShortcutsTranslations texts, and turn login availability into an
 * optional disabled switch and a requirement message. The top-level factories at the end rename
 * arguments onto the widget constructors. The object keeps no state, so its functions can be
 * called in any order.
 */
package pl.dorlelor.square.app.feature.shortcuts.presentation.mapper

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.blik.BlikStatus2
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutAction
import pl.dorlelor.square.app.feature.shortcuts.presentation.ShortcutsScreen
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsListingResponse
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.veloKomfort.VeloKomfortStatus
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.IconButtonItem
import pl.dorlelor.square.app.widget.QuickShortcutLoginModel
import pl.dorlelor.square.app.widget.QuickShortcutLoginPromptModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.LoadingStateList
import pl.dorlelor.square.lib.translations.Translations.ShortcutsTranslations
import pl.dorlelor.square.lib.translations.Translations.ShortcutsTranslations.items
import pl.dorlelor.square.lib.translations.Translations.ShortcutsTranslations.newShortcut

internal object ShortcutMapper {

    /**
     * Drops UNKNOWN shortcuts by returning null. For any other type, the title comes from
     * summaryText, so CONTACT_TRANSFER_WITH_NAME shows the recipient's name when meta has one. The
     * start switch comes from the caller's factory.
     */
    fun toBridgeItem(
        input: Shortcut,
        startBridgeFactory: (Shortcut) -> ToggleSwitchItem?
    ) = if (input.type != Shortcut.Type.UNKNOWN) {
        with(input) {
            // The factory runs once per item, before the banner is chosen, because its result
            // decides whether the banner is shown.
            val startBridge = startBridgeFactory(this)
            val banner = transferBanner(this)
            // The switch and the banner never appear together. For example, a
            // CONTACT_TRANSFER_WITH_NAME shortcut whose factory returns null keeps its transfer
            // banner, and the same shortcut with a returned switch gets banner null. Other types
            // have no banner either way, because transferBanner returns null for them.
            ShortcutsScreen.ShortcutItemState(
                this,
                summaryText(this),
                subtitle = null,
                icon = iconFor(type),
                startBridge = startBridge,
                banner = if (startBridge == null) {
                    banner
                } else {
                    null
                },
                requirement = requirementFor(availableBeforeLogin)
            )
        }
    } else {
        null
    }

    /**
     * Maps a listing entry straight from its type, with no meta. The title therefore comes from
     * titleFor even for CONTACT_TRANSFER_WITH_NAME. The switch and the requirement message both
     * depend only on availableBeforeLogin, so they are present together for REQUIRED and both
     * absent otherwise. The banner is always null.
     */
    fun toListingItem(
        input: ShortcutsListingResponse.ShortcutListing,
    ) = if (input.type != Shortcut.Type.UNKNOWN) {
        ShortcutsScreen.ShortcutItemState(
            input = input,
            title = titleFor(input.type),
            subtitle = null,
            icon = iconFor(input.type),
            startBridge = limitsFor(input.availableBeforeLogin),
            banner = null,
            requirement = requirementFor(input.availableBeforeLogin)
        )
    } else {
        null
    }

    /**
     * UNKNOWN is not filtered here. It gets the else icon from largeIconFor and empty texts. For
     * NEW_SHORTCUT, hintText gives a null title, so the prompt card's only text is
     * newShortcut().title(), passed in from accessibilityText.
     */
    fun toCardItem(
        input: Shortcut
    ): LoadingStateList = if (input.type == Shortcut.Type.NEW_SHORTCUT) {
        QuickShortcutLoginPromptModel(
            input,
            icon = largeIconFor(input),
            title = hintText(input),
            contentDescription = accessibilityText(input)
        )
    } else {
        QuickShortcutLoginModel(
            input,
            icon = largeIconFor(input),
            title = hintText(input),
            contentDescription = accessibilityText(input)
        )
    }

    /**
     * NEW_SHORTCUT becomes a plain IconButtonItem labelled with newShortcutHint and with the
     * plus() text as its button text. Every other type, UNKNOWN included, becomes an
     * IconBadgeButtonItem.
     */
    fun toListItem(
        input: Shortcut
    ): LoadingStateList = if (input.type == Shortcut.Type.NEW_SHORTCUT) {
        IconButtonItem(
            input,
            icon = iconFor(input.type),
            title = detailText(input),
            summary = textFor(input)
        )
    } else {
        IconBadgeButtonItem(
            input = input,
            icon = iconFor(input.type),
            title = detailText(input),
            summary = textFor(input)
        )
    }

    /**
     * Chooses the second line of text for list rows and cards. The when has no else branch, so
     * every Shortcut.Type value must be listed here. Types with a status in meta show empty plain
     * text when that meta entry or its status is null.
     */
    private fun textFor(
        input: Shortcut
    ): RichText {
        return when (input.type) {
            Shortcut.Type.PHONE_TRANSFER,
            Shortcut.Type.CONTACT_TRANSFER_WITH_NAME,
            Shortcut.Type.P2P_SPLIT_BILL,
            Shortcut.Type.P2P_TRANSFER_REQUEST,
            -> items().transfer()

            Shortcut.Type.PHOTO_TRANSFER,
            -> items().qrPay()

            Shortcut.Type.MY_BALANCE,
            Shortcut.Type.PSD2,
            Shortcut.Type.EXCHANGE,
            -> items().balance()

            // For tickets, ACTIVE and DEACTIVATED both show the list label. Only INACTIVE shows
            // the inactive label.
            Shortcut.Type.TICKET_VAS,
            -> when (input.meta.vasTickets?.status) {
                null -> TextNodeFactory.createPlainText("")
                TicketStatus.ACTIVE,
                TicketStatus.DEACTIVATED,
                -> items().list()

                TicketStatus.INACTIVE,
                -> items().inactive()
            }

            // Parking follows the same split as tickets: DEACTIVATED counts with ACTIVE, not with
            // INACTIVE.
            Shortcut.Type.PARKING,
            -> when (input.meta.parking?.status) {
                null -> TextNodeFactory.createPlainText("")
                ParkingStatus.ACTIVE,
                ParkingStatus.DEACTIVATED,
                -> items().list()

                ParkingStatus.INACTIVE,
                -> items().inactive()
            }

            Shortcut.Type.MY_RECIPIENTS,
            Shortcut.Type.APPLE_PAY,
            Shortcut.Type.GOOGLE_PAY,
            Shortcut.Type.GIFT_CARDS,
            Shortcut.Type.LOYALTY_PROGRAM,
            -> items().list()

            // Each BLIK status has its own translation: ACTIVE shows active(), BLOCKED shows the
            // unblock text, and JOIN shows join().
            Shortcut.Type.BLIK -> when (input.meta.blik?.status) {
                null -> TextNodeFactory.createPlainText("")
                BlikStatus2.ACTIVE,
                -> items().blik().active()

                BlikStatus2.BLOCKED,
                -> items().blik().blocked().unblock()

                BlikStatus2.JOIN,
                -> ShortcutsTranslations.items().blik().join()
            }

            // TERMINATION and PENDING share the list label with ACTIVE.
            Shortcut.Type.VELO_KOMFORT -> when (input.meta.veloKomfort?.status) {
                null -> TextNodeFactory.createPlainText("")
                VeloKomfortStatus.TERMINATION,
                VeloKomfortStatus.PENDING,
                VeloKomfortStatus.ACTIVE,
                -> items().list()

                // INACTIVE shows the inactive label here, as the other inactive statuses in
                // this when do.
                VeloKomfortStatus.INACTIVE,
                -> items().inactive()
            }

            // Here DEACTIVATED shows the inactive label, unlike tickets and parking.
            Shortcut.Type.HIGHWAYS_VAS -> when (input.meta.vasHighways?.status) {
                null -> TextNodeFactory.createPlainText("")
                HighwayStatus.ACTIVE,
                -> items().list()

                HighwayStatus.DEACTIVATED,
                HighwayStatus.INACTIVE,
                -> items().inactive()
            }

            Shortcut.Type.PAYMENTS_FUTURE,
            -> items().list()

            Shortcut.Type.UNKNOWN,
            -> TextNodeFactory.createPlainText("")

            Shortcut.Type.NEW_SHORTCUT,
            -> ShortcutsTranslations.items().plus()
        }
    }

    /**
     * Used only by toCardItem. NEW_SHORTCUT gets the new-shortcut title instead of the plus() text
     * that textFor gives it.
     */
    private fun accessibilityText(input: Shortcut): RichText = when (input.type) {
        Shortcut.Type.NEW_SHORTCUT -> newShortcut().title()
        else -> textFor(input)
    }

    /**
     * Only CONTACT_TRANSFER_WITH_NAME gets a banner. Its action wraps the same shortcut, so
     * tapping the banner sends a ShortcutItemAction for that item.
     */
    private fun transferBanner(input: Shortcut): TextAction? = if (input.type == Shortcut.Type.CONTACT_TRANSFER_WITH_NAME) {
        TextAction(
            action = ShortcutAction.ShortcutItemAction(
                input
            ),
            text = TextNodeFactory.createPlainText("")
        )
    } else {
        null
    }

    /**
     * When login is REQUIRED, returns an unchecked switch that cannot be toggled. Any other
     * availability returns null, and the listing item has no switch.
     */
    private fun limitsFor(
        input: Shortcut.LoginAvailability
    ) = if (input == Shortcut.LoginAvailability.REQUIRED) {
        // with(AccessibilityProvider) makes providerOf resolve on AccessibilityProvider. The
        // upper-limit text is used both for the checked side and as the switch's own description.
        with(AccessibilityProvider) {
            ToggleSwitchItem(
                isChecked = false,
                isEnabled = false,
                trailingContentDescription = providerOf(items().limit().upper()),
                leadingContentDescription = providerOf(items().limit().lower()),
                contentDescription = providerOf(items().limit().upper())
            )
        }
    } else {
        null
    }

    /**
     * Shown only for REQUIRED availability. The helper at the end of the file passes requiredTitle
     * on as the model's title.
     */
    private fun requirementFor(
        input: Shortcut.LoginAvailability
    ) = if (input == Shortcut.LoginAvailability.REQUIRED) {
        ClickableMessageModel(
            subtitle = items().requirement().requiredTitle(),
            message = items().requirement().requiredSubtitle()
        )
    } else {
        null
    }

    /**
     * Small icons for list rows and screen items. The when has no else branch, so every type needs
     * an icon here. UNKNOWN maps to UNKNOWN_ICON and NEW_SHORTCUT maps to PLUS.
     */
    private fun iconFor(
        input: Shortcut.Type
    ) = ImageSource.IconImage(
        when (input) {
            Shortcut.Type.PHONE_TRANSFER -> Icon.ServiceIcon.TRANSFER_PHONE
            Shortcut.Type.MY_RECIPIENTS -> Icon.ServiceIcon.ADRESSBOOK
            Shortcut.Type.MY_BALANCE -> Icon.ServiceIcon.BALANCE
            Shortcut.Type.GIFT_CARDS -> Icon.ServiceIcon.GIFT_CARD
            Shortcut.Type.TICKET_VAS -> Icon.ServiceIcon.TICKET
            Shortcut.Type.BLIK -> Icon.FeatureIcon.BLIK_S
            Shortcut.Type.APPLE_PAY -> Icon.FeatureIcon.APPLE_PAY_S
            Shortcut.Type.GOOGLE_PAY -> Icon.FeatureIcon.GOOGLE_PAY_S
            Shortcut.Type.VELO_KOMFORT -> Icon.ServiceIcon.VELOKOMFORT
            Shortcut.Type.HIGHWAYS_VAS -> Icon.ServiceIcon.HIGHWAYS
            Shortcut.Type.PARKING -> Icon.ServiceIcon.PARKING
            Shortcut.Type.LOYALTY_PROGRAM -> Icon.FeatureIcon.LOYALTY_PROGRAM_S
            Shortcut.Type.PSD2 -> Icon.ServiceIcon.WALLET
            Shortcut.Type.PAYMENTS_FUTURE -> Icon.ServiceIcon.SCHEDULED_TRANSFER
            Shortcut.Type.PHOTO_TRANSFER -> Icon.ServiceIcon.QR_PAY
            Shortcut.Type.EXCHANGE -> Icon.ServiceIcon.EXCHANGE
            Shortcut.Type.P2P_SPLIT_BILL -> Icon.ServiceIcon.RECEIPT_SPLIT
            Shortcut.Type.P2P_TRANSFER_REQUEST -> Icon.ServiceIcon.TRANSFER_REQUEST
            Shortcut.Type.CONTACT_TRANSFER_WITH_NAME -> Icon.ServiceIcon.TRANSFER
            Shortcut.Type.UNKNOWN,
            -> Icon.ServiceIcon.UNKNOWN_ICON

            Shortcut.Type.NEW_SHORTCUT,
            -> Icon.ServiceIcon.PLUS
        }
    )

    /**
     * Large icons for cards, mostly the _L variants of iconFor. NEW_SHORTCUT uses PLUS_M. Because
     * of the else branch, PAYMENTS_FUTURE, UNKNOWN and any type not listed all get UNKNOWN_ICON.
     */
    private fun largeIconFor(
        input: Shortcut
    ) = with(input) {
        when (type) {
            Shortcut.Type.PHONE_TRANSFER -> ImageSource.IconImage(Icon.ServiceIcon.TRANSFER_PHONE_L)
            Shortcut.Type.MY_RECIPIENTS -> ImageSource.IconImage(Icon.ServiceIcon.ADRESSBOOK_L)
            Shortcut.Type.MY_BALANCE -> ImageSource.IconImage(Icon.ServiceIcon.BALANCE_L)
            Shortcut.Type.GIFT_CARDS -> ImageSource.IconImage(Icon.ServiceIcon.GIFT_CARD_L)
            Shortcut.Type.TICKET_VAS -> ImageSource.IconImage(Icon.ServiceIcon.TICKET_L)
            Shortcut.Type.BLIK -> ImageSource.IconImage(Icon.FeatureIcon.BLIK_L)
            Shortcut.Type.APPLE_PAY -> ImageSource.IconImage(Icon.FeatureIcon.APPLE_PAY_L)
            Shortcut.Type.GOOGLE_PAY -> ImageSource.IconImage(Icon.FeatureIcon.GOOGLE_PAY_L)
            Shortcut.Type.VELO_KOMFORT -> ImageSource.IconImage(Icon.ServiceIcon.VELOKOMFORT_L)
            Shortcut.Type.HIGHWAYS_VAS -> ImageSource.IconImage(Icon.ServiceIcon.HIGHWAYS_L)
            Shortcut.Type.PARKING -> ImageSource.IconImage(Icon.ServiceIcon.PARKING_L)
            Shortcut.Type.LOYALTY_PROGRAM -> ImageSource.IconImage(Icon.FeatureIcon.LOYALTY_PROGRAM_L)
            Shortcut.Type.PSD2 -> ImageSource.IconImage(Icon.ServiceIcon.WALLET_L)
            Shortcut.Type.PHOTO_TRANSFER -> ImageSource.IconImage(Icon.ServiceIcon.QR_PAY_L)
            Shortcut.Type.EXCHANGE -> ImageSource.IconImage(Icon.ServiceIcon.EXCHANGE_L)
            Shortcut.Type.P2P_SPLIT_BILL -> ImageSource.IconImage(Icon.ServiceIcon.RECEIPT_SPLIT_L)
            Shortcut.Type.P2P_TRANSFER_REQUEST -> ImageSource.IconImage(Icon.ServiceIcon.TRANSFER_REQUEST_L)
            Shortcut.Type.CONTACT_TRANSFER_WITH_NAME -> ImageSource.IconImage(Icon.ServiceIcon.TRANSFER_L)
            Shortcut.Type.NEW_SHORTCUT -> ImageSource.IconImage(Icon.ServiceIcon.PLUS_M)
            else -> ImageSource.IconImage(Icon.ServiceIcon.UNKNOWN_ICON)
        }
    }

    /**
     * Gives each type its title. The when has no else branch, so it covers every type. UNKNOWN
     * gets empty plain text and NEW_SHORTCUT gets the new-shortcut hint.
     */
    private fun titleFor(
        type: Shortcut.Type
    ): RichText {
        return when (type) {
            Shortcut.Type.PHONE_TRANSFER -> items().phoneTransfer()
            Shortcut.Type.MY_RECIPIENTS -> items().myRecipients()
            Shortcut.Type.MY_BALANCE -> items().balanceTitle()
            Shortcut.Type.TICKET_VAS -> items().ticket()
            Shortcut.Type.BLIK -> items().requirement().requiredLabel()
            Shortcut.Type.APPLE_PAY -> items().applePay()
            Shortcut.Type.GOOGLE_PAY -> items().googlePay()
            Shortcut.Type.VELO_KOMFORT -> items().veloKomfort()
            Shortcut.Type.GIFT_CARDS -> items().giftCards()
            Shortcut.Type.HIGHWAYS_VAS -> items().highways()
            Shortcut.Type.PARKING -> items().parking()
            Shortcut.Type.LOYALTY_PROGRAM -> items().loyaltyProgram()
            Shortcut.Type.PSD2 -> items().psd2()
            Shortcut.Type.PAYMENTS_FUTURE -> items().scheduledTransfer()
            Shortcut.Type.PHOTO_TRANSFER -> items().photoTransfer()
            Shortcut.Type.EXCHANGE -> items().exchange()
            Shortcut.Type.P2P_SPLIT_BILL -> items().splitBill()
            Shortcut.Type.P2P_TRANSFER_REQUEST -> items().transferRequest()
            Shortcut.Type.CONTACT_TRANSFER_WITH_NAME -> {
                // detailText, summaryText and hintText send this type to recipientName first, so
                // only toListingItem reaches this branch. It still returns the generic
                // transfer-with-name title after logging.
                SquareLogger.debug("this should be handled by caller")
                items().transferWithName()
            }

            Shortcut.Type.UNKNOWN,
            -> TextNodeFactory.createPlainText("")

            Shortcut.Type.NEW_SHORTCUT,
            -> items().newShortcutHint()
        }
    }

    /**
     * With a recipient in meta, the title is recipientLabel built from displayNameOrName. Without
     * one, it falls back to the same generic text that titleFor gives this type.
     */
    private fun recipientName(input: Shortcut): RichText =
        input.meta.recipient?.let { recipient ->
            items().recipientLabel(recipient.displayNameOrName)
        } ?: items().transferWithName()

    /**
     * Title for list rows in toListItem. It has the same rule as summaryText, so a contact
     * transfer shows the same name in both places.
     */
    private fun detailText(input: Shortcut): RichText =
        when (input.type) {
            Shortcut.Type.CONTACT_TRANSFER_WITH_NAME -> recipientName(input)
            else -> titleFor(input.type)
        }

    /**
     * Title for toBridgeItem's screen items.
     */
    private fun summaryText(input: Shortcut): RichText =
        when (input.type) {
            Shortcut.Type.CONTACT_TRANSFER_WITH_NAME -> recipientName(input)
            else -> titleFor(input.type)
        }

    /**
     * Title for cards in toCardItem. NEW_SHORTCUT returns null, so its prompt card has no title
     * line.
     */
    private fun hintText(input: Shortcut): RichText? =
        when (input.type) {
            Shortcut.Type.CONTACT_TRANSFER_WITH_NAME -> recipientName(input)
            Shortcut.Type.NEW_SHORTCUT -> null
            else -> titleFor(input.type)
        }
}

// The widgets under the argument names this mapper passes; each hands them on under the model's own names.

/** The login card: the shortcut as its id (the start screen's click matches it), the card text as its extra line. */
private fun QuickShortcutLoginModel(input: Shortcut, icon: ImageSource, title: RichText?, contentDescription: RichText) =
    QuickShortcutLoginModel(id = input, icon = icon, title = title, extraText = contentDescription)

/** The add-shortcut prompt card: its only text is the extra line under the icon. */
private fun QuickShortcutLoginPromptModel(input: Shortcut, icon: ImageSource, title: RichText?, contentDescription: RichText) =
    QuickShortcutLoginPromptModel(id = input, icon = icon, title = title, extraText = contentDescription)

/**
 * The mapper's title becomes the row label, and its summary (the textFor result) becomes the
 * button text.
 */
private fun IconButtonItem(input: Shortcut, icon: ImageSource, title: RichText, summary: RichText) =
    IconButtonItem(id = input, icon = icon, label = title, buttonText = summary)

/**
 * Same renaming as the plain button row, for the badge variant that every type other than
 * NEW_SHORTCUT uses.
 */
private fun IconBadgeButtonItem(input: Shortcut, icon: ImageSource, title: RichText, summary: RichText) =
    IconBadgeButtonItem(id = input, icon = icon, label = title, buttonText = summary)

/** The switch's own description, and the ones for its checked (trailing) and unchecked (leading) side. */
private fun ToggleSwitchItem(
    isChecked: Boolean,
    isEnabled: Boolean,
    trailingContentDescription: AccessibilityProvider,
    leadingContentDescription: AccessibilityProvider,
    contentDescription: AccessibilityProvider,
) = ToggleSwitchItem(
    isChecked = isChecked,
    isEnabled = isEnabled,
    descriptor = contentDescription,
    checkedDescriptor = trailingContentDescription,
    uncheckedDescriptor = leadingContentDescription,
)

/**
 * The mapper's subtitle argument becomes the model's title, and the message stays the message.
 */
private fun ClickableMessageModel(subtitle: RichText, message: RichText) = ClickableMessageModel(title = subtitle, message = message)
