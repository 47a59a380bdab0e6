/*
 * Builds the CAF details sections from a consent history details response. The action section
 * holds a header row with the entity and an active-until text, plus a revoke option only when
 * REVOKE is among the permitted operations. The info section lists entity, translated status,
 * grant date and active-until date, then an optional owner, and, when accounts exist, an accounts
 * header followed by one row per account. The date provider is used only for active-until texts
 * through ConsentDateTextMapper, and map is the only public entry point.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf.mapper

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf.CafDetailsSections
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf.CafUserEvent
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.mapper.ConsentDateTextMapper
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations

internal class CafDetailsMapper(private val dateTimeProvider: DateTimeProvider) {

    /**
     * The title is left null; the subtitle wraps the ConsentDateTextMapper text in the
     * activeUntilDate translation.
     */
    private fun HistoryDetailsResponse.mapHeader(): CafDetailsSections.ActionSection {
        val translations = SettingsTranslations.cafDetails

        val header = MultiTitleRow(
            title = null,
            title2 = entity.toPlainText(),
            subtitle = translations.activeUntilDate(
                ConsentDateTextMapper(dateTimeProvider).buildSubtitle(this)
            ),
            testTag = translations.activeUntil.testTag
        )

        return CafDetailsSections.ActionSection(header, mapAction())
    }

    private fun HistoryDetailsResponse.mapInfo(): CafDetailsSections.InfoSection {
        val translations = SettingsTranslations.cafDetails

        val header = ButtonHeader(translations.infoSectionHeader)
        // Explicit handle on the receiver so the entity row below reads the response's entity
        // rather than the local value of the same name.
        val responseElements = this

        val entity = MultiTitleRow(
            title = translations.entity,
            title2 = responseElements.entity.toPlainText()
        )

        // The status enum name, uppercased, is the lookup key for the translated values; for
        // example a status named Active looks up ACTIVE.
        val status = MultiTitleRow(
            title = translations.status.title,
            title2 = translations.status.values.translate(status.name.uppercase())
        )

        val dateGranted = MultiTitleRow(
            title = translations.dateGranted,
            subtitle = dateGranted.formatDayMonthYear().toPlainText()
        )

        val activeUntil = MultiTitleRow(
            title = translations.activeUntil,
            subtitle = ConsentDateTextMapper(dateTimeProvider).buildSubtitle(this).toPlainText()
        )

        // No owner row is built when the owner or its name is null.
        val owner = owner?.name?.let {
            MultiTitleRow(
                title = translations.ownerHeader,
                subtitle = it.toPlainText()
            )
        }

        // An empty account list gives neither this header nor any account rows.
        val accountsHeader = when {
            accounts.isNotEmpty() -> ButtonHeader(translations.accountsHeader)
            else -> null
        }

        // Reads the response's accounts; from here on, accounts names the mapped rows.
        val accounts = accounts.mapAccounts()

        return CafDetailsSections.InfoSection(header, entity, status, dateGranted, activeUntil, owner, accountsHeader, accounts)
    }

    /**
     * One row per product, in list order: display label as title2 and formatted account number as
     * subtitle, all sharing the test tag account.item.
     */
    private fun List<BaseProduct>.mapAccounts() = map {
        MultiTitleRow(
            title = null,
            title2 = it.displayLabel.toPlainText(),
            subtitle = AccountNumberFormatter.formatAccountNumber(it.accountNumber).toPlainText(),
            testTag = "account.item"
        )
    }

    /**
     * The option carries RevokeEvent, which the presenter turns into the revoke screen; returning
     * null hides revocation.
     */
    private fun HistoryDetailsResponse.mapAction(): ImageDescriptionOption? = when {
        hasRevokeOption() -> ImageDescriptionOption(
            CafUserEvent.RevokeEvent, ImageSource.IconImage(Icon.ServiceIcon.HANG),
            SettingsTranslations.cafDetails.revoke
        )
        else -> null
    }

    private fun HistoryDetailsResponse.hasRevokeOption() = permittedOperations.contains(ActionType.REVOKE)

    /**
     * Builds the header section first, then the info section, matching the order the sections are
     * displayed.
     */
    fun map(detailsResponse: HistoryDetailsResponse) = CafDetailsSections(
        detailsResponse.mapHeader(),
        detailsResponse.mapInfo()
    )
}
