/*
 * Turns one BlikDetailsResponse into the BLIK settings screen model. buildSections calls four
 * private builders in a fixed order (linked account, payment confirmation, phone transfer,
 * additional services) and drops the account section when the response has no account. Each
 * builder reads only the response it is given and the translations. The overall BLIK status
 * decides whether change actions are enabled, and only ACTIVE enables them. The per-service
 * statuses choose the labels, warnings and action rows. The private wrappers at the end adapt the
 * argument names used here to the widget constructors.
 */
package pl.dorlelor.square.app.feature.blik.settings.mapper

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.PhoneMapper
import pl.dorlelor.square.app.common.mapper.IconStatus
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse.AccountStatus
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse.PinStatus
import pl.dorlelor.square.app.feature.blik.settings.BlikSettingsChange
import pl.dorlelor.square.app.feature.blik.settings.SettingsScreenModel
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations.BlikTranslations

object BlikSettingsMapper {

    /**
     * Returns null when there is no linked account. Otherwise it returns a header, a description,
     * the account item and an optional warning.
     */
    private fun buildAccountSection(
        blikDetails: BlikDetailsResponse,
    ): SettingsScreenModel.SettingsSection.RelatedAccount? {
        val account = blikDetails.account ?: return null

        val sectionHeader = ButtonHeader(BlikTranslations.settings().relatedAccount().title())
        val description = SecondaryTextRow(BlikTranslations.settings().relatedAccount().description())

        // No caption. The title is the account's display row, the amount is its available funds
        // and the description is the formatted account number. checked is left at its default of
        // true.
        val item = CheckableListItem(
            serviceState = MultiTextItem(
                topLabel = null,
                bottomLabel = RowMapper.createRow(
                    account = account.displayLabel,
                    isCoowner = account.isCoowner,
                    createSelectableRow = true,
                ),
                amountLabel = MoneyOptionsMapper.toLabel(account.availableFunds),
                supportingText = TextNodeFactory.createPlainText(
                    text = AccountNumberFormatter.formatAccountNumber(account.accountNumber),
                ),
                additionalText = TextNodeFactory.createPlainText(account.accountNumber.number).plainText(),
            ),
            primaryAction = when (blikDetails.accountStatus) {
                // With ENABLED, the change action is enabled only while the overall status is
                // ACTIVE. For example, if accountStatus is ENABLED and status is BLOCKED, the link
                // is shown but disabled.
                AccountStatus.ENABLED -> {
                    TextAction(
                        label = BlikTranslations.settings().relatedAccount().changeLabel(),
                        isEnabled = FlowFactory.stateOf(blikDetails.status == BlikStatus.ACTIVE),
                        action = BlikSettingsChange.RelatedAccountChange(
                            currentAccountNumber = account.accountNumber
                        ),
                    )
                }

                // With DISABLED, the change action is still shown but is always disabled, whatever
                // the overall status.
                AccountStatus.DISABLED -> {
                    TextAction(
                        label = BlikTranslations.settings().relatedAccount().changeLabel(),
                        isEnabled = FlowFactory.stateOf(false),
                        action = BlikSettingsChange.RelatedAccountChange(
                            currentAccountNumber = account.accountNumber
                        ),
                    )
                }

                // BLOCKED, or a missing account status, gives no change action at all.
                AccountStatus.BLOCKED, null -> null
            },
        )

        // The blocked overall status takes precedence over account status. For example, BLOCKED
        // with DISABLED shows only the blocked warning, ACTIVE with DISABLED shows the disabled
        // warning, and every other case shows none.
        val warning = when (blikDetails.status) {
            BlikStatus.BLOCKED -> BorderedTextItem(
                IconStyle.OrangeIcon(BlikTranslations.settings().relatedAccount().blockedWarning())
            )
            else -> when (blikDetails.accountStatus) {
                AccountStatus.DISABLED -> BorderedTextItem(
                    IconStyle.OrangeIcon(BlikTranslations.settings().relatedAccount().disabledWarning())
                )

                else -> null
            }
        }

        return SettingsScreenModel.SettingsSection.RelatedAccountSection(
            header = sectionHeader,
            description = description,
            action = item,
            warning = warning,
        )
    }

    /**
     * Always built, even without an account.
     */
    private fun buildPaymentConfirmationSection(
        blikDetails: BlikDetailsResponse,
    ): SettingsScreenModel.SettingsSection.PaymentsConfirmation {
        val icon = IconContentHeader(
            icon = ImageSource.IconImage(Icon.ServiceIcon.PAYMENT_CONFIRMATION),
            header = ButtonHeader(BlikTranslations.settings().paymentConfirmation().title())
        )

        val description = SecondaryTextRow(BlikTranslations.settings().paymentConfirmation().description())

        // The label reads pinEnabled only for PinStatus.ENABLED, and any other pin status shows
        // pinDisabled. The change action carries the current pin status. Both the action and the
        // item's checked look are on only when the overall status is ACTIVE.
        val paymentConfirmationAction = CheckableListItem(
            serviceState = MultiTextItem(
                topLabel = BlikTranslations.settings().paymentConfirmation().methodLabel(),
                bottomLabel = if (blikDetails.pinStatus == PinStatus.ENABLED) {
                    BlikTranslations.settings().paymentConfirmation().pinEnabled()
                } else {
                    BlikTranslations.settings().paymentConfirmation().pinDisabled()
                },
            ),
            primaryAction = TextAction(
                label = BlikTranslations.settings().paymentConfirmation().changeLabel(),
                isEnabled = FlowFactory.stateOf(blikDetails.status == BlikStatus.ACTIVE),
                action = BlikSettingsChange.PaymentConfirmationChange(blikDetails.pinStatus)
            ),
            isEnabled = blikDetails.status == BlikStatus.ACTIVE,
        )

        return SettingsScreenModel.SettingsSection.PaymentsConfirmationSection(
            header = icon,
            description = description,
            action = paymentConfirmationAction
        )
    }

    private fun buildServiceSection(
        blikDetails: BlikDetailsResponse,
    ): SettingsScreenModel.SettingsSection.AdditionalServices {
        val icon = IconContentHeader(
            icon = ImageSource.IconImage(Icon.ServiceIcon.ADDITIONAL_SERVICES),
            header = ButtonHeader(BlikTranslations.settings().additionalServices().title())
        )

        // description is a val assigned exactly once in each branch below. The three vars stay
        // null unless the active branch sets them.
        val description: RichText
        var action: CheckableListItem? = null
        var string: BorderedTextItem? = null
        var stateItem: StatefulListItem? = null

        // Takes the active branch only when P2P is ACTIVE and BLIK is ACTIVE or BLOCKED. For
        // example, with P2P ACTIVE and status BLOCKED, the requests row is shown but unchecked
        // with a disabled action, and there is no status item. With P2P inactive, or any other
        // status, the inactive description and a brand warning are shown.
        if (blikDetails.p2pStatus == BlikDetailsResponse.ServiceStatus.ACTIVE && (blikDetails.status == BlikStatus.ACTIVE || blikDetails.status == BlikStatus.BLOCKED)) {
            description = BlikTranslations.settings().additionalServices().activeDescription()
            // The bottom label and the button label both follow p2prStatus. Either button sends
            // IncomingRequestsStatusChange with the current p2prStatus.
            action = CheckableListItem(
                serviceState = MultiTextItem(
                    topLabel = BlikTranslations.settings().additionalServices().requestsLabel(),
                    bottomLabel = if (blikDetails.p2prStatus == BlikDetailsResponse.ServiceStatus.ACTIVE) {
                        BlikTranslations.settings().additionalServices().requestsActive()
                    } else {
                        BlikTranslations.settings().additionalServices().requestsInactive()
                    },
                ),
                primaryAction = if (blikDetails.p2prStatus == BlikDetailsResponse.ServiceStatus.ACTIVE) {
                    TextAction(
                        label = BlikTranslations.settings().additionalServices().deactivateRequestsLabel(),
                        isEnabled = FlowFactory.stateOf(blikDetails.status == BlikStatus.ACTIVE),
                        action = BlikSettingsChange.IncomingRequestsStatusChange(blikDetails.p2prStatus)
                    )
                } else {
                    TextAction(
                        label = BlikTranslations.settings().additionalServices().activateRequestsLabel(),
                        isEnabled = FlowFactory.stateOf(blikDetails.status == BlikStatus.ACTIVE),
                        action = BlikSettingsChange.IncomingRequestsStatusChange(blikDetails.p2prStatus)
                    )
                },
                isEnabled = blikDetails.status == BlikStatus.ACTIVE,
            )
            // The status item exists only while BLIK is ACTIVE. Its test tag is the plain text of
            // statusLabel, and its id is EmptyChange.
            stateItem = if (blikDetails.status == BlikStatus.ACTIVE) {
                StatefulListItem(
                    label = BlikTranslations.settings().additionalServices().statusLabel(),
                    status = BlikTranslations.settings().additionalServices().statusLabel().plainText(),
                    action = BlikSettingsChange.EmptyChange,
                )
            } else {
                null
            }
        } else {
            // The inactive branch sets only the description and the warning, so the action and
            // status item stay null.
            description = BlikTranslations.settings().additionalServices().inactiveDescription()
            string = BorderedTextItem(
                IconStyle.BrandIcon(BlikTranslations.settings().additionalServices().inactiveWarning())
            )
        }

        return SettingsScreenModel.SettingsSection.AdditionalServicesSection(
            header = icon,
            description = SecondaryTextRow(description),
            warning = string,
            action = action,
            stateItem = stateItem,
        )
    }

    /**
     * Always built. The action row is shown only while BLIK is ACTIVE, and the phone field only
     * when the response has a phone.
     */
    private fun buildTransferPhoneSection(
        blikDetails: BlikDetailsResponse,
    ): SettingsScreenModel.SettingsSection.PhoneTransfer {

        val icon = IconContentHeader(
            icon = ImageSource.IconImage(Icon.ServiceIcon.TRANSFER_PHONE),
            header = ButtonHeader(BlikTranslations.settings().phoneTransfer().title())
        )

        // True only if there is an account, it has permittedOperations, and those contain
        // BLIK_JOIN_P2P. Any null along the chain gives false through == true.
        val isBlikJoinPermittedOnAccount =
            blikDetails.account?.permittedOperations?.contains(
                ActionType.BLIK_JOIN_P2P
            ) == true

        // These vals are assigned in both branches. The active branch needs P2P ACTIVE and joining
        // permitted.
        val string: RichText
        val stateItem: StatefulListItem?
        val struct: BorderedTextItem?
        if (blikDetails.p2pStatus == BlikDetailsResponse.ServiceStatus.ACTIVE && isBlikJoinPermittedOnAccount) {
            // The active branch shows no warning, and its status item stays enabled by default.
            string = BlikTranslations.settings().phoneTransfer().activeDescription()
            stateItem = StatefulListItem(
                label = BlikTranslations.settings().phoneTransfer().activeStatusLabel(),
                status = BlikTranslations.settings().phoneTransfer().activeStatusLabel().plainText(),
                action = BlikSettingsChange.PhoneStatusChange(blikDetails.p2pStatus),
            )
            struct = null
        } else {
            string = BlikTranslations.settings().phoneTransfer().inactiveDescription()
            // Missing permission takes precedence. For example, with P2P ACTIVE but no
            // BLIK_JOIN_P2P, the orange not-permitted warning is shown. With permission but P2P
            // inactive, the brand inactive warning is shown.
            struct = when {
                !isBlikJoinPermittedOnAccount -> BorderedTextItem(
                    IconStyle.OrangeIcon(
                        string = BlikTranslations.settings().phoneTransfer().notPermittedWarning()
                    )
                )

                else -> BorderedTextItem(
                    IconStyle.BrandIcon(
                        string = BlikTranslations.settings().phoneTransfer().inactiveWarning()
                    )
                )
            }

            // Carries the current P2P status, like the active item. It is disabled when joining is
            // not permitted.
            stateItem = StatefulListItem(
                label = BlikTranslations.settings().phoneTransfer().inactiveStatusLabel(),
                status = BlikTranslations.settings().phoneTransfer().inactiveStatusLabel().plainText(),
                action = BlikSettingsChange.PhoneStatusChange(blikDetails.p2pStatus),
                isEnabled = isBlikJoinPermittedOnAccount,
            )
        }

        // Null when the response has no phone. Otherwise it is a read-only field holding the phone
        // in display form.
        val textInput = blikDetails.phone?.let {
            TextInputFactory.createDefaulted(
                value = PhoneMapper.toDisplayText(it),
                label = BlikTranslations.settings().phoneTransfer().phoneLabel(),
                isEditable = false,
            )
        }

        // Header, description, warning and phone field appear whatever the status, while the
        // status item is kept only when BLIK is ACTIVE.
        return SettingsScreenModel.SettingsSection.PhoneTransferSection(
            header = icon,
            description = SecondaryTextRow(string),
            warning = struct,
            textInput = textInput,
            action = if (blikDetails.status == BlikStatus.ACTIVE) stateItem else null,
        )
    }

    /**
     * The order of the adds sets the order of sections on screen.
     */
    fun buildSections(blikDetailsResponse: BlikDetailsResponse): SettingsScreenModel {
        return SettingsScreenModel(
            sections = buildList {
                // Only the account builder can return null, and ?.let skips the add in that case.
                buildAccountSection(blikDetailsResponse)?.let(::add)
                buildPaymentConfirmationSection(blikDetailsResponse).let(::add)
                buildTransferPhoneSection(blikDetailsResponse).let(::add)
                buildServiceSection(blikDetailsResponse).let(::add)
            }
        )
    }
}

// The widgets and the model in the argument form this mapper passes.

private fun SettingsScreenModel(sections: List<SettingsScreenModel.SettingsSection>) = SettingsScreenModel(settings = sections)

/**
 * Reads pinConfirmationStatus under the name pinStatus.
 */
private val BlikDetailsResponse.pinStatus: PinStatus
    get() = pinConfirmationStatus

/** The service row and its change action; isEnabled is the item's checked (enabled) look. */
private fun CheckableListItem(serviceState: MultiTextItem, primaryAction: TextAction?, isEnabled: Boolean = true) =
    CheckableListItem(labels = serviceState, key = primaryAction, checked = isEnabled)

/** additionalText is the plain account number, the row's test tag. */
private fun MultiTextItem(
    topLabel: RichText?,
    bottomLabel: RichText,
    amountLabel: RichText? = null,
    supportingText: RichText? = null,
    additionalText: String? = null,
) = if (additionalText != null) {
    // testTag is passed only when it is present, so otherwise the widget's own default applies.
    MultiTextItem(caption = topLabel, title = bottomLabel, title2 = amountLabel, description = supportingText, testTag = additionalText)
} else {
    MultiTextItem(caption = topLabel, title = bottomLabel, title2 = amountLabel, description = supportingText)
}

/** status is the label's plain text, the item's test tag; the action is its id. */
private fun StatefulListItem(label: RichText, status: String, action: IdentifiablePlaceholder, isEnabled: Boolean = true) =
    StatefulListItem(id = action, value = null, title = label, selected = isEnabled, testTag = status)

/**
 * Passes header to the widget as its content.
 */
private fun IconContentHeader(icon: ImageSource, header: ButtonHeader) = IconContentHeader(icon, content = header)

/**
 * createSelectableRow is passed on as withSpaces, and isCoowner is passed as iconStatus.
 */
private fun RowMapper.createRow(account: String?, isCoowner: IconStatus?, createSelectableRow: Boolean) =
    createRow(label = account, iconStatus = isCoowner, withSpaces = createSelectableRow)

private fun IconStyle.Companion.OrangeIcon(string: RichText): IconStyle = IconStyle.OrangeIcon(string)

private fun IconStyle.Companion.BrandIcon(string: RichText): IconStyle = IconStyle.BrandIcon(string)

/** A field that is not editable is read-only. */
private fun TextInputFactory.createDefaulted(value: RichText, label: RichText, isEditable: Boolean): TextInputModel =
    createDefaulted(value = value, label = label, readOnly = !isEditable)
