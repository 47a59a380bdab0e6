/*
 * Checks two mappings of a consent history response to widget rows. ConsentHistoryMapper splits
 * the history into an AIS section and a CAF section, and AisDetailsPresenter turns one consent
 * into the rows of the details screen. Both take the fixed clock, from which the days left until
 * the consent's end date are counted. The single consent is ACTIVE, has one owner, holds one
 * account product and grants one privilege with a 90-day history.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsPrivilegeResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsPrivilegeResponseHistoryType
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsPrivilegeResponseUsageType
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponseStatus
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.OwnerResponse
import pl.dorlelor.square.app.feature.consent.presentation.mapper.AgreementTypeMapper
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.interaction.ConsentDetailsAction
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.mapper.ConsentHistoryMapper
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.lists.row.TwoColumnSubRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/** Third-party (AIS) consents in settings: the consent history lists each consent under its section, and a consent's details response gives the details screen's rows. */
class ThirdPartyAisConsentTest {

    /**
     * With validTo at 2026-12-20, the date 2026-12-16 leaves 4 days, the count both tests expect.
     */
    private val today = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-12-16T10:00:00Z")
        override fun getDate() = LocalDate(2026, 12, 16)
    }
    /**
     * The only product; its id acc-1 is also the one the owner lists.
     */
    private val account = BaseProduct("acc-1", "Konto osobiste", accountNumber = AccountNumber.create(null, "12345678901234567890123456"), availableBalance = Money.ofStrings("1.00", "PLN"))
    /**
     * The consent is MULTI use while its single privilege is SINGLE use, so the details test can
     * tell which usage a row shows.
     */
    private val consent = HistoryDetailsResponse(
        idPartner = "p1", idToken = "t1", name = "FinApp", status = HistoryDetailsResponseStatus.ACTIVE,
        usage = HistoryDetailsPrivilegeResponseUsageType.MULTI, history = null, products = listOf(account),
        privileges = listOf(HistoryDetailsPrivilegeResponse(AgreementType.PSD2_AIS_GETACCOUNT, HistoryDetailsPrivilegeResponseUsageType.SINGLE,
            HistoryDetailsPrivilegeResponseHistoryType.PSD2_PRIVILEGE_HISTORY_DAYS, "90")),
        owner = OwnerResponse("o1", "Jan Kowalski", listOf("acc-1")), startDate = LocalDate(2026, 1, 5),
        validTo = LocalDate(2026, 12, 20), cancelDate = null, permittedOperations = PermittedOperations.empty,
    )
    /**
     * Expected both in the list row's description and among the detail rows.
     */
    private val fourDaysLeft = Translations.common.daysLeft(4).text

    /**
     * Reads an ItemList's current items; the cast throws on any other widget.
     */
    private fun Any?.rows() = (this as ItemList).items.current as List<*>

    @Test
    fun theHistoryListsTheConsentUnderAisAndLeavesCafEmpty() {
        // History with only a PSD2_AIS entry and no parties.
        val response = GetHistoryResponse(listOf(HistoryDataResponse(PermittedOperations.empty, HistoryDataResponse.HistoryDataResponseType.PSD2_AIS, listOf(consent))), emptyList())
        // The mapper's first two sections are destructured as AIS and CAF, each read as its rows.
        val (ais, caf) = ConsentHistoryMapper(today).map(response).items.map { it.rows() }
        // The consent's row is the last in the AIS section.
        val row = ais.last() as StatefulListItem
        // Its id is the action that opens this consent's details, carrying the whole response.
        assertEquals(ConsentDetailsAction.ShowAisConsentDetails(consent), row.id)
        assertEquals("FinApp", row.title?.text)
        // For an active consent, the description says it is active until the end date, with the
        // days left.
        assertEquals(Translations.SettingsTranslations.thirdPartyConsents.consent.activeTo(fourDaysLeft).text, row.description?.text)
        // Four rows: the consent's row and three before it.
        assertEquals(4, ais.size)
        // With no CAF entry in the history, the CAF section ends with its no-consents row.
        assertEquals(Translations.SettingsTranslations.thirdPartyConsents.cafSection.noConsentsInfo.text, (caf.last() as TaggedFlagRow).description.text)
    }

    @Test
    fun aConsentsDetailsGiveItsRows() {
        val texts = Translations.SettingsTranslations.thirdPartyConsentsAisDetails
        // The presenter takes only the response and the clock.
        val rows = AisDetailsPresenter(consent, today).getPresenter().rows()
        // Only MultiTitleRow titles are compared; other rows are skipped.
        val titled = rows.filterIsInstance<MultiTitleRow>().map { it.title.text }
        // Order: name, status, start date, days left, owner's name, then the product's name.
        assertEquals(listOf("FinApp", texts.status.active.text, LocalDate(2026, 1, 5).formatDayMonthYear(), fourDaysLeft, "Jan Kowalski", "Konto osobiste"), titled)
        // The last row is an Accordion whose last entry is the privilege's row.
        val privilege = (rows.last() as Accordion).content.last() as TwoColumnSubRow
        assertEquals(AgreementTypeMapper.toTranslatedLabel(AgreementType.PSD2_AIS_GETACCOUNT).text, privilege.column1.text)
        // The second column gives the privilege's history days, from its value "90".
        assertEquals(texts.permissions.historyDays("90").text, privilege.column2.text)
        // The sub-row shows the privilege's SINGLE usage, not the consent's MULTI.
        assertEquals(texts.permissions.usageSingle.text, privilege.subRow.text)
    }
}
