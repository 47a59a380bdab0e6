/*
 * Builds the parking settings view model from ParkingSettings in three sections: a
 * connected-account section, a complaints entry and a service status section. toViewState calls
 * one builder per section. The account and status builders read the settings, and only through
 * isServiceActive, account and permittedOperations; the complaints builder reads nothing. Each
 * tappable row carries a ParkingSettingsNavigation object as its action or id, and the presenter's
 * side routes on those. The private helpers below the class map the mapper's argument names onto
 * the translation fields and widget constructors it calls.
 */
package pl.dorlelor.square.app.feature.parking.presentation.settings

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.parking.ParkingSettings
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsModel
import pl.dorlelor.square.app.widget.ListIcon
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parking.ParkingSettingsTranslations
import pl.dorlelor.square.lib.translations.tickets.productList
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsModel.AccountSection
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsModel.ChangeServiceStatusSection
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsModel.ComplaintsSection

class VasSettingsMapper {

    /**
     * Returns null, which leaves the account section out, when the service is inactive or no
     * account is set. Otherwise the row shows the account label with the co-owner badge, the
     * available funds as the second title line and the formatted account number below them.
     */
    private fun buildProductOption(settings: ParkingSettings): AccountSection? {
        if (!settings.isServiceActive) return null

        // An active service with a null account still yields null.
        val parkingAccount = settings.account ?: return null
        val translations = Translations.ParkingTranslations

        // The accessibility text comes from the tickets product-list translations and, through the
        // MultiTextItem helper, becomes the row's plain-text test tag.
        return AccountSection(
            header = ButtonHeader(title = translations.settingsScreen().account().header()),
            text = SecondaryTextRow(text = translations.settingsScreen().account().description()),
            account = CheckableListItem(
                option = MultiTextItem(
                    title = null,
                    text = RowMapper.createRow(
                        productName = parkingAccount.displayLabel,
                        isCoOwner = parkingAccount.isCoowner,
                        noMarginEnd = true
                    ),
                    value = MoneyOptionsMapper.toLabel(value = parkingAccount.availableFunds),
                    description = AccountNumberFormatter.formatNumber(parkingAccount.accountNumber).createPlainText(),
                    accessibilityDescription = Translations.TicketsTranslations.productList().accessibility().account().description()
                ),
                // The account change action is shown only when that operation is permitted
                trailing = TextAction(
                    text = translations.settingsScreen().account().changeButton(),
                    action = ParkingSettingsNavigation.Close
                ).takeIf { settings.permittedOperations.contains(ActionType.CHANGE_ACCOUNT) }
            )
        )
    }

    /**
     * Active variant: no infotip is passed, the label reads active, and the trailing button emits
     * Retry with the status section's change text.
     */
    private fun buildActiveLayout(): ChangeServiceStatusSection {
        val translations = Translations.ParkingTranslations

        // Both status variants share this header and the section title as the row caption; they
        // differ in description, label, infotip and action.
        return ChangeServiceStatusSection(
            header = ButtonHeader(title = translations.settingsScreen().status().header()),
            text = SecondaryTextRow(text = translations.settingsScreen().status().activeDescription()),
            status = CheckableListItem(
                option = MultiTextItem(
                    title = translations.settingsScreen().status().header(),
                    text = translations.settingsScreen().activeLabel()
                ),
                trailing = TextAction(
                    text = translations.settingsScreen().status().deactivateButton(),
                    action = ParkingSettingsNavigation.Retry
                )
            )
        )
    }

    /**
     * The complaints entry is built for every settings value; the phone icon marks it, and Dismiss
     * is its id.
     */
    private fun buildPhoneSection(): ComplaintsSection {
        val settings = Translations.ParkingTranslations

        return ComplaintsSection(
            itemControl = ImageDescriptionOption(
                action = ParkingSettingsNavigation.Dismiss,
                image = ImageSource.IconImage(Icon.ServiceIcon.TRANSFER_PHONE),
                description = settings.settingsScreen().phoneTransfer()
            )
        )
    }

    /**
     * Inactive variant: adds the activation infotip above the status row, reads the inactive
     * label, and its trailing button emits Open.
     */
    private fun buildInactiveLayout(): ChangeServiceStatusSection {
        val translations = Translations.ParkingTranslations

        return ChangeServiceStatusSection(
            header = ButtonHeader(title = translations.settingsScreen().status().header()),
            text = SecondaryTextRow(text = translations.settingsScreen().status().inactiveDescription()),
            notice = BorderedTextItem(
                icon = ListIcon.BrandIcon(translations.settingsScreen().inactiveInfo())
            ),
            status = CheckableListItem(
                option = MultiTextItem(
                    title = translations.settingsScreen().status().header(),
                    text = translations.settingsScreen().inactiveLabel()
                ),
                trailing = TextAction(
                    text = translations.settingsScreen().status().activateButton(),
                    action = ParkingSettingsNavigation.Open
                )
            )
        )
    }

    /**
     * Example: isServiceActive false gives the inactive variant with Open, and true gives the
     * active one with Retry.
     */
    private fun buildMainLayout(settings: ParkingSettings): ChangeServiceStatusSection {
        return if (!settings.isServiceActive) {
            buildInactiveLayout()
        } else {
            buildActiveLayout()
        }
    }

    /**
     * Example: an active service with an account but without CHANGE_ACCOUNT gives an account row
     * with no trailing action, the complaints entry and the active status row. An inactive service
     * gives a null account section, the same complaints entry and the inactive status row with its
     * infotip.
     */
    fun toViewState(data: ParkingSettings): VasSettingsModel {
        return VasSettingsModel(
            accountSection = buildProductOption(settings = data),
            complaintsSection = buildPhoneSection(),
            changeServiceStatusSection = buildMainLayout(settings = data)
        )
    }

}

/**
 * The settings texts (parking.settings) under the names the mapper reads: the connected account section as account(),
 * the service status section as status(), and the root labels (active, deactive, the activation infotip, complaints).
 */
private fun Translations.ParkingTranslations.settingsScreen() = settings
private fun ParkingSettingsTranslations.account() = connectedAccount
private fun ParkingSettingsTranslations.status() = serviceStatus
private fun ParkingSettingsTranslations.activeLabel() = active
private fun ParkingSettingsTranslations.inactiveLabel() = deactive
/**
 * The activation infotip is read only by the inactive variant.
 */
private fun ParkingSettingsTranslations.inactiveInfo() = serviceActivationInfotip
/** The complaints entry, which the mapper shows as a phone call (Icon.ServiceIcon.TRANSFER_PHONE). */
private fun ParkingSettingsTranslations.phoneTransfer() = complaints
/**
 * The account header reads the connected-account section's title.
 */
private fun ParkingSettingsTranslations.ConnectedAccount.header() = title
/**
 * The status header and the status row's caption both read the service status section's title.
 */
private fun ParkingSettingsTranslations.ServiceStatus.header() = title
private fun ParkingSettingsTranslations.ServiceStatus.activeDescription() = description
private fun ParkingSettingsTranslations.ServiceStatus.inactiveDescription() = deactiveDescription
/**
 * The deactivate button reads the status section's change text rather than a separate deactivate
 * string.
 */
private fun ParkingSettingsTranslations.ServiceStatus.deactivateButton() = change
private fun ParkingSettingsTranslations.ServiceStatus.activateButton() = activate

/** The row under the mapper's names: the co-owner flag shows the badge; the row never has an end margin. */
@Suppress("UNUSED_PARAMETER")
private fun RowMapper.createRow(productName: String, isCoOwner: Boolean, noMarginEnd: Boolean) =
    createRow(label = productName, iconStatus = isCoOwner)

/**
 * Formats the account's available funds through the input-named overload, and the result fills the
 * account row's value line.
 */
private fun MoneyOptionsMapper.toLabel(value: Money) = toLabel(input = value)

/**
 * The texts under the mapper's names: text is the row's title, the mapper's title the caption above it, value the
 * second title line, description the line under them; the accessibility description, when given, is the test tag.
 */
private fun MultiTextItem(
    title: RichText?,
    text: RichText,
    value: RichText? = null,
    description: RichText? = null,
    accessibilityDescription: RichText? = null,
) = MultiTextItem(
    caption = title,
    title = text,
    title2 = value,
    description = description,
    testTag = accessibilityDescription?.toPlainText() ?: text.testTag,
)

/** The option row under the mapper's names: option holds its texts, trailing its action (none when not permitted). */
private fun CheckableListItem(option: MultiTextItem, trailing: TextAction?) = CheckableListItem(labels = option, key = trailing)

/** The status section under the mapper's names: notice is the infotip above the status row. */
private fun ChangeServiceStatusSection(header: ButtonHeader, text: SecondaryTextRow, notice: BorderedTextItem, status: CheckableListItem) =
    ChangeServiceStatusSection(header = header, text = text, infotip = notice, status = status)

/** The phone entry under the mapper's names: its action is the option's id. */
private fun ImageDescriptionOption(action: IdentifiablePlaceholder, image: ImageSource, description: RichText) =
    ImageDescriptionOption(id = action, image = image, description = description)
