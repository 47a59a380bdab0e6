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
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsModel.AccountSection
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsModel.ChangeServiceStatusSection
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsModel.ComplaintsSection

/**
 * Builds the parking settings model. The account section appears only for an active service that
 * has an account; the other two sections are always built.
 */
class VasSettingsMapper {

    /**
     * Returns null, which drops the account section, when the service is inactive or no account is
     * set.
     */
    private fun buildProductOption(settings: ParkingSettings): AccountSection? {
        if (!settings.isServiceActive) return null

        val parkingAccount = settings.account ?: return null
        val translations = Translations.ParkingTranslations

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
     * Status section for an active service. Its only action, deactivate, sends Retry.
     */
    private fun buildActiveLayout(): ChangeServiceStatusSection {
        val translations = Translations.ParkingTranslations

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
     * The phone transfer entry does not depend on service state. Tapping it sends Dismiss.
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
     * The inactive variant adds a notice above the status row, and its activate button sends Open.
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
     * Picks the status layout from isServiceActive alone; the account plays no part here.
     */
    private fun buildMainLayout(settings: ParkingSettings): ChangeServiceStatusSection {
        return if (!settings.isServiceActive) {
            buildInactiveLayout()
        } else {
            buildActiveLayout()
        }
    }

    /**
     * Every section is rebuilt on each call. Only accountSection can be null.
     */
    fun toViewState(data: ParkingSettings): VasSettingsModel {
        return VasSettingsModel(
            accountSection = buildProductOption(settings = data),
            complaintsSection = buildPhoneSection(),
            changeServiceStatusSection = buildMainLayout(settings = data)
        )
    }

}
