/*
 * Serves a two-item phantoms payload on the dashboard offers url and an empty object on every
 * other url, stacks the presenter's lifecycle, then waits for totalBalance to emit a non-empty
 * list. The lifecycle is unstacked in finally, so it is reset even when the wait times out.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.ListItemModel
import pl.dorlelor.square.lib.network.Response

/** The offers loader (DashboardPresenter2 as AppComponent.createDashboardPresentation builds it): the dashboard's offer phantoms reach the phantoms row (totalBalance) as the list items it draws. */
@RunWith(RobolectricTestRunner::class)
class DashboardPhantomsTest {
    /**
     * Both items carry id, icon, title, description, type and button name and differ in type,
     * saving and credits; the test expects both to come through.
     */
    private val phantoms = """{"status":"VISIBLE","items":[""" +
        """{"id":"p1","icon":"i","title":"Lokata","description":"Na 3 miesiące","type":"saving","button_name":"Sprawdź"},""" +
        """{"id":"p2","icon":"i","title":"Kredyt","description":"Bez prowizji","type":"credits","button_name":"Sprawdź"}]}"""

    private fun hub(): AppComponent = sessionHub({ request -> Response(200, emptyMap(), if ("Offer/phantoms/type/DASHBOARD" in request.url) phantoms else "{}") })

    @Test
    fun theFetchedPhantomsReachThePhantomsRowAsItsListItems() {
        val presenter = hub().createDashboardPresentation()
        try {
            presenter.lifecycle.setStacked(true)
            // Empty emissions are skipped and the first non-empty list is taken, bounded at 5 s.
            val items = runBlocking { withTimeout(5000) { presenter.totalBalance.flow.first { (it as List<*>).isNotEmpty() } } } as List<*>
            assertEquals(2, items.size)
            // Each of the two must be a visible ListItemModel; the list's text goes into the
            // failure message.
            assertTrue(items.toString(), items.all { it is ListItemModel && it.visible })
        } finally { presenter.lifecycle.setStacked(false) }
    }

    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
