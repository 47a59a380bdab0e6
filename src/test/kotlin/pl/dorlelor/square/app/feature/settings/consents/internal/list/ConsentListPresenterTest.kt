/*
 * Checks the internal consents list screen. It builds the presenter over a stubbed repository and
 * a details factory, runs its navigation to get the first ConsentsList, and reads the rows back as
 * consent names. The repository answers only the INSIDE history request, with two consents, from
 * partners a and b, and three parties. Rows follow the picker asynchronously, so a pick is
 * repeated until the rows change, and the presenter is stacked before picking. Each test keeps the
 * presenter it opens so that the After hook can unstack it.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal.list

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.presentation.factory.SettingsPresentationFactory
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.ConsentHistoryType
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDataResponseType
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsPrivilegeResponseUsageType
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponseStatus
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryEntityResponse
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsList
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsState
import pl.dorlelor.square.app.feature.settings.consents.internal.details.ConsentDetailsPresenter
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder
import pl.dorlelor.square.app.widget.lists.option.SimpleOptionItem
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/** Internal consents list: the bank's history of consents given to other parties, filtered by the party picked, each row opening its consent's details. */
class ConsentListPresenterTest {

    /**
     * A fixed clock, shared with the details presenter the factory builds, so that dates in rows
     * don't depend on the day the test runs.
     */
    private val today = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2024-03-10T10:00:00Z")
        override fun getDate() = LocalDate(2024, 3, 10)
    }
    private val texts get() = Translations.SettingsTranslations.internalConsent.list.consentsSection

    /**
     * Only the partner id, name and status vary: the token is "token-" plus the name, and the
     * start and end dates are fixed.
     */
    private fun consent(partner: String, name: String, status: HistoryDetailsResponseStatus) = HistoryDetailsResponse(
        partner, "token-$name", name, status, HistoryDetailsPrivilegeResponseUsageType.MULTI, null, emptyList(), null, null,
        LocalDate(2024, 1, 2), LocalDate(2025, 1, 2), null, PermittedOperations.empty,
    )
    /**
     * Three parties with ids a, b and c; c has no consent in the data.
     */
    private val entities = listOf("a" to "Fintech A", "b" to "Fintech B", "c" to "Bank C").map { (id, name) -> HistoryEntityResponse(id, null, name, null) }
    private val aisConsents = listOf(consent("a", "Konto w A", HistoryDetailsResponseStatus.ACTIVE), consent("b", "Konto w B", HistoryDetailsResponseStatus.INACTIVE))

    private fun open(type: HistoryDataResponseType): Pair<ConsentListPresenter, ConsentsList> {
        // One history entry of the test's chosen type, holding both consents, plus the three
        // parties.
        val history = GetHistoryResponse(listOf(HistoryDataResponse(PermittedOperations.empty, type, aisConsents)), entities)
        val repository = object : ConsentRepository by stub() {
            // For any history type other than INSIDE, takeIf gives null and the !! throws, so the
            // presenter must ask for the INSIDE history.
            override suspend fun getConsentHistory(type: ConsentHistoryType) = history.takeIf { type == ConsentHistoryType.INSIDE }!!
        }
        // the details screen as the app builds it
        val screens = object : SettingsPresentationFactory by stub() {
            override fun createConsentHistoryDetailsPresentation(historyDetailsResponse: HistoryDetailsResponse) =
                ConsentDetailsPresenter(this, historyDetailsResponse, today)
        }
        // Kept in opened so that the After hook can unstack it even when an assertion fails.
        val presenter = ConsentListPresenter(screens, repository, today).also { opened = it }
        // Runs the presenter's navigation to its first screen; the cast fails if that screen is
        // not a ConsentsList.
        return presenter to runBlocking { presenter.navigation.runSuspending() } as ConsentsList
    }
    private var opened: ConsentListPresenter? = null
    /**
     * Does nothing when open was never called, because opened is then null.
     */
    @After fun leaveTheStack() { opened?.lifecycle?.setStacked(false) }

    private val ConsentsList.rows get() = consents.current
    /**
     * Each option row's itemId is a ConsentListAction.Details carrying the consent response; the
     * casts throw on any other row, such as the empty-list TaggedFlagRow.
     */
    private val ConsentsList.shownConsents get() = rows.map { ((it as SimpleOptionItem).itemId as ConsentListAction.Details).details.name }

    /** Picks the party with [id] ("" for all) until the rows follow: a pick made before the form's collectors start is dropped. */
    private fun ConsentsList.pick(id: String, shown: (ConsentsList) -> Boolean) = runBlocking {
        // The form's items must hold exactly one PickerWidget, or single throws.
        val picker = (items.current as List<*>).filterIsInstance<PickerWidget>().single()
        // Options are ListWithPlaceholder entries matched by their placeholder's id; first throws
        // if no option has that id.
        val party = picker.items.current.filterIsInstance<ListWithPlaceholder>().map { it.placeholder }.first { it.id == id }
        // Retries the pick for up to 5 s: each round picks, then polls every 10 ms for up to 300
        // ms. For example, if the collectors start 400 ms in, the picks at about 0 and 300 ms are
        // dropped and the one at about 600 ms is taken.
        withTimeoutOrNull(5000) {
            while (!shown(this@pick)) {
                picker.picked(party)
                withTimeoutOrNull(300) { while (!shown(this@pick)) delay(10) }
            }
        }
        // Reached on success or after the 5 s limit, which withTimeoutOrNull turns into null
        // instead of an exception, so any failure is reported here.
        assertTrue(shown(this@pick))
    }

    @Test
    fun thePickedPartysConsentsAreListedAndARowOpensItsDetails() {
        // With PSD2_AIS history, the list shows these consents and a party picker.
        val (presenter, list) = open(HistoryDataResponseType.PSD2_AIS)
        // the "all" option is picked first: every party's consents are listed
        assertEquals(listOf("Konto w A", "Konto w B"), list.shownConsents)

        // Stacked before picking; the After hook unstacks it.
        presenter.lifecycle.setStacked(true)
        // runCatching covers rows that are not option rows while the list is changing; only
        // partner a's consent should remain.
        list.pick("a") { runCatching { it.shownConsents }.getOrNull() == listOf("Konto w A") }

        // The single row's action makes the presenter build a Presented state through the factory
        // above.
        val details = presenter.createPresenter((list.rows.single() as SimpleOptionItem).itemId) as ConsentsState.Presented
        assertTrue(details.presentation is ConsentDetailsPresenter)
    }

    @Test
    fun withoutAccountConsentsThereIsNoPickerAndTheEmptyRow() {
        // The same two consents under PSD2_CAF: the list shows neither the picker nor the
        // consents, only the empty row.
        val (_, list) = open(HistoryDataResponseType.PSD2_CAF)
        assertTrue((list.items.current as List<*>).none { it is PickerWidget })
        assertEquals(texts.emptyNoConsents.text, (list.rows.single() as TaggedFlagRow).description.text)
    }
}
