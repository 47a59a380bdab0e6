/*
 * Checks MifidQuestionnairePresenter as the session hub's AppComponent builds it, with every
 * request answered by a fake that records the path. Requests to Settings/mifid get the
 * questionnaire JSON held in a field, which a test may replace before opening; any other request
 * gets an empty object. Running the navigation gives the sections, and the rows of the info
 * section are checked. Robolectric runs the class, and the Main dispatcher is set to Unconfined
 * around all its tests.
 */
package pl.dorlelor.square.app.feature.settings.mifidquestionnaire

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.lib.network.Response
import pl.dorlelor.square.lib.translations.Translations

/** MiFID questionnaire in settings (MifidQuestionnairePresenter as AppComponent.mifidQuestionnaire builds it): the bank's questionnaire gives its status row, and its results file opens in the PDF viewer; an expired one shows its validity in bold and no file. */
@RunWith(RobolectricTestRunner::class)
class MifidQuestionnairePresenterTest {
    /**
     * Paths requested, without the API base URL and the query string.
     */
    private val asked = mutableListOf<String>()
    /**
     * Answer to the questionnaire request: active, with file doc9.
     */
    private var questionnaire = """{"proposals":[],"status":"ACTIVE","created_at":"2025-02-01","valid_to":"2099-02-01","file":"doc9"}"""

    private fun hub(): AppComponent = sessionHub({ request ->
        asked += request.url.removePrefix(AppState.configuration.communication.apiUrl).substringBefore('?')
        // Status 200, with no headers, for every request.
        Response(200, emptyMap(), if ("Settings/mifid" in request.url) questionnaire else "{}")
    })

    private val info = Translations.SettingsTranslations.mifidQuestionnaire.info

    /** Opens the screen; returns the presenter and the rows of its information section. */
    private fun open(): Pair<MifidQuestionnairePresenter, List<*>> {
        // The cast fails unless the component builds a MifidQuestionnairePresenter.
        val presenter = hub().mifidQuestionnaire() as MifidQuestionnairePresenter
        // Fails with a timeout after 5 s if the navigation does not finish.
        val sections = runBlocking { withTimeout(5000) { presenter.navigation.runSuspending() } } as MifidQuestionnaireSections
        return presenter to sections.infoSection.items.current as List<*>
    }

    @Test
    fun anActiveQuestionnaireShowsItsStatusAndDatesAndItsFileOpensAsAPdf() {
        val (presenter, rows) = open()

        // Opening asks for the questionnaire once and for nothing else.
        assertEquals(listOf("v004/Settings/mifid"), asked)
        val status = rows.filterIsInstance<ListRowLabelsModel>().single()
        assertEquals(info.status.active.text, status.title!!.text)
        // 2025-02-01 is shown as 1.02.2025, with no leading zero on the day.
        assertEquals(info.getCreatedDate("1.02.2025").text, status.description!!.text)
        // valid_to 2099-02-01 gives 1.02.2099.
        assertEquals(info.getValidDate("1.02.2099").text, status.description2!!.text)

        // single throws unless exactly one button saves to a file.
        val save = rows.filterIsInstance<Button>().single { it.action is MifidQuestionnaireAction.SaveToFileAction }
        // Its destination is the file value from the JSON.
        assertEquals("doc9", (save.action as MifidQuestionnaireAction.SaveToFileAction).destinationFile)
        // The save action opens the PDF state.
        assertTrue(presenter.createPresenter(save.action as MifidQuestionnaireAction) is MifidQuestionnaireState.PdfState)
    }

    @Test
    fun anExpiredQuestionnaireShowsItsValidityInBoldAndNoFile() {
        // Expired, with no file field.
        questionnaire = """{"proposals":[],"status":"EXPIRED","created_at":"2019-02-01","valid_to":"2020-02-01"}"""
        val (_, rows) = open()

        val status = rows.filterIsInstance<ListRowLabelsModel>().single()
        assertEquals(info.status.expired.text, status.title!!.text)
        // The validity line's segment must be Bold; the failure message prints the segment found.
        assertTrue(status.description2!!.segment.toString(), status.description2!!.segment is RichText.Segment.Bold)
        assertTrue(rows.none { it is Button && it.action is MifidQuestionnaireAction.SaveToFileAction })
    }

    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
