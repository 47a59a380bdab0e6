/*
 * Builds the dashboard presenter from a sessionHub whose fake network answers each endpoint by a
 * substring of its url. It then runs the presenter's shortcuts, history and cards tasks through
 * load and watches the onboarding banner. The banner is written straight into
 * instantOnboardingBannerFlow before any task runs, and instantOnboardingBanner() must stay null
 * until all three sections have loaded. The third test goes through the dashboard queue instead:
 * an item enqueued before onAttach is shown, and its popup's secondary button clears the banner
 * and lets item.await() return.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.feature.dashboard.queue.QueueItem
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingBanner
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.lib.network.Response

/** Dashboard products (DashboardPresenter2 as AppComponent.createDashboardPresentation builds it): loading the cards marks the products loaded, which with shortcuts and last operations shows the held onboarding banner; the banner's skip clears it and releases the queue. */
@RunWith(RobolectricTestRunner::class)
class DashboardOnboardingBannerTest {
    /**
     * When true, the credit cards endpoint answers an empty object with no list field, and the
     * cards task is then expected to fail.
     */
    private var creditCardsFail = false

    /**
     * The url is matched against the endpoints in order, and any other url gets an empty tabs
     * list.
     */
    private fun hub(): AppComponent = sessionHub({ request -> Response(200, emptyMap(), when { "CreditCards" in request.url -> if (creditCardsFail) "{}" else "{\"list\":[]}"; "Cards/details" in request.url -> "{\"cards\":[]}"; "Shortcuts" in request.url -> "{\"shortcuts\":[]}"; "Transfers/last" in request.url -> "{\"transfers\":[]}"; else -> "{\"tabs\":[]}" }) })

    /** Runs the task as the home screen does, bounded. */
    private fun load(task: pl.dorlelor.square.app.common.domain.GuardedTask) = runCatching { runBlocking { withTimeout(5000) { task.runSuspending() } } }
    /**
     * A placeholder with a fixed id; the first test compares the banner shown against this very
     * object.
     */
    private val banner = object : IdentifiablePlaceholder { override val id = "onboarding" }

    @Test
    fun loadingTheCardsMarksTheProductsLoaded() {
        val presenter = hub().createDashboardPresentation() as DashboardPresenter2
        presenter.instantOnboardingBannerFlow.value = banner
        // Both tasks must succeed with a non-null result before the cards task runs.
        assertNotNull(load(presenter.shortcuts()).getOrNull())
        assertNotNull(load(presenter.history()).getOrNull())
        // shortcuts and last operations alone keep the banner back
        assertNull(runBlocking { presenter.instantOnboardingBanner().flow.first() })
        // With no cards and an empty credit card list, the cards task returns an empty list, and
        // only then does the banner come through.
        assertEquals(emptyList<Any>(), load(presenter.cards()).getOrThrow())
        assertEquals(banner, runBlocking { withTimeout(5000) { presenter.instantOnboardingBanner().flow.first { it != null } } })
    }

    @Test
    fun aFailedCreditCardLoadLeavesTheProductsNotLoaded() {
        creditCardsFail = true
        val presenter = hub().createDashboardPresentation() as DashboardPresenter2
        presenter.instantOnboardingBannerFlow.value = banner
        load(presenter.shortcuts()).getOrThrow(); load(presenter.history()).getOrThrow()
        // The cards task fails, so the banner's first value stays null even though shortcuts and
        // history loaded.
        assertTrue(load(presenter.cards()).isFailure)
        assertNull(runBlocking { presenter.instantOnboardingBanner().flow.first() })
    }

    @Test
    fun skippingTheQueuedOnboardingClearsTheBannerAndCompletesTheItem() {
        val hub = hub()
        val presenter = hub.createDashboardPresentation() as DashboardPresenter2
        val item = QueueItem.InstantOnboarding(InstantOnboardingItem(InstantOnboardingItem.ItemType.DASHBOARD,
            listOf(InstantOnboardingItem.Step.MENU_UP, InstantOnboardingItem.Step.MENU_PRODUCTS)))
        val scope = CoroutineScope(Dispatchers.Unconfined)
        try {
            // The item is enqueued before onAttach, so it is already waiting when the presenter
            // attaches.
            runBlocking { hub.sessionScope.dashboardQueue.enqueue(item) }
            presenter.onAttach(scope)
            val shown = runBlocking { withTimeout(5000) { presenter.instantOnboardingBannerFlow.first { it != null } } }
            (shown as InstantOnboardingBanner.Banner).flow.steps.first().popup.secondaryButton!!.onClick()
            assertNull(presenter.instantOnboardingBannerFlow.value)
            // await returns only once the skip has completed the item; otherwise the 5 s timeout
            // fails the test.
            runBlocking { withTimeout(5000) { item.await() } }
        } finally { scope.cancel() }
    }

    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
