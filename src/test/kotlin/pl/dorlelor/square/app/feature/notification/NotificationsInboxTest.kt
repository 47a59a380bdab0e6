/*
 * Drives the notifications presentation against a fake network and checks its badges and its
 * operations tab. The lambda given to sessionHub records each request and answers by URL: the
 * counter skeleton, a history page with one row, or "{}". The test attaches the presenter to a
 * coroutine scope, reads both tab badges, and then loads the operations tab. It checks the history
 * request's path and body and how its row is mapped. Because loading the history sets unread to 0,
 * the next skeleton fetch reports zero operations, and the test waits for the operations badge to
 * drop. The order is load first, then the refetch, then the drop.
 */
package pl.dorlelor.square.app.feature.notification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.feature.notifications.NotificationMenuItem
import pl.dorlelor.square.app.feature.notifications.operations.NotificationsArgs
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.notifications.NotificationListItem
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** Notifications inbox (NotificationBadgesPresenter as AppComponent.createNotificationsPresentation builds it): the unread counters badge the tabs, the operations tab loads the EVENT history page and maps its rows, and once the history is read the badges are fetched again and clear. */
@RunWith(RobolectricTestRunner::class)
class NotificationsInboxTest {
    // the session and its app scope end with the test, with their timers and collectors
    @After fun endSession() {
        // The safe calls make this do nothing when the test failed before hub() ran. The session
        // scope is cleared before the app scope above it is cancelled.
        built?.sessionScope?.clear()
        built?.sessionScope?.globalScope?.appScope?.cancel()
    }
    private var built: AppComponent? = null

    /**
     * Every request the fake network received, in order. The assertions pick single requests from
     * it and count them.
     */
    private val sent = mutableListOf<Request>()
    /**
     * The operations counter that the skeleton reports. It starts at 2, and the history branch
     * sets it to 0.
     */
    private var unread = 2
    /**
     * A getter, so each skeleton request reads unread at the moment it is answered: 2 for the
     * first fetch and 0 once the history has been served. Information always reports 1.
     */
    private val skeleton get() = """{"method":"MOBILE","mobile_counter":{"operations":$unread,"information":1},"permitted_operations":[]}"""
    /**
     * One MOBILE_NOTIFY row with id n3, and has_next_page true.
     */
    private val history = """{"list":[{"id":"n3","attributes":[],"permitted_operations":[],"meta":{"type":"MOBILE_NOTIFY","push_id":"p9",""" +
        """"title":"Wpływ","description":"Otrzymano przelew","date":"2026-03-15T10:00:00Z"}}],"pagination":{"has_next_page":true}}"""

    /**
     * The branches match URL substrings in order, and anything unmatched gets an empty JSON
     * object. Every answer is status 200 with no headers.
     */
    private fun hub(): AppComponent = sessionHub({ request ->
        sent += request
        Response(200, emptyMap(), when {
            "Skeleton/notification" in request.url -> skeleton
            // the server counts what the history hands out as read
            "Notifications/history" in request.url -> history.also { unread = 0 }
            else -> "{}"
        })
    }).also { built = it }

    /**
     * The cast to T is unchecked because of erasure, so a wrong type fails where the caller uses
     * the value. The 5000 ms timeout turns a hung task into a failure instead of a blocked test.
     */
    private fun <T> run(task: GuardedTask) = runBlocking { withTimeout(5000) { task.runSuspending() } } as T

    @Test
    fun theOperationsTabLoadsTheEventHistoryAndItsBadgeClearsOnceRead() {
        // The cast to the concrete presenter gives access to onStack.
        val screen = hub().createNotificationsPresentation(null) as NotificationBadgesPresenter
        // With SupervisorJob, one failing child does not cancel the other collectors. The
        // Unconfined dispatcher runs them at once on the calling thread.
        val stack = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
        try {
            // The presenter is handed the scope before any state is read. The finally block
            // cancels that scope.
            screen.onStack(stack)
            // Destructuring takes the first two tabs: operations, then information.
            val (operations, information) = run<TabSelection>(screen.getState()).tabs
            operations as NotificationMenuItem.OperationsItem
            // Before the history is read, both badges are expected to read 1, while the skeleton
            // still reports 2 operations and 1 information.
            assertEquals(1 to 1, operations.selectedIndex.current to (information as NotificationMenuItem.InformationItem).selectedIndex.current)

            // Loading the tab is what sends the history request. That request sets unread to 0.
            val tab = run<NotificationsArgs>(operations.presentation.getData())
            // single fails if the history was requested more than once or not at all.
            val request = sent.single { "Notifications/history" in it.url }
            // Removing the configured API base leaves only the versioned path.
            assertEquals("v004/Notifications/history", request.url.removePrefix(AppState.configuration.communication.apiUrl))
            // Only the body before the additional_data key is compared, so the EVENT group, a
            // limit of 10 and page 1 are checked, and the rest of the body is not.
            assertEquals("""{"group":"EVENT","paginator":{"limit":10,"page":1}}""", request.body!!.substringBefore(""","additional_data""""))
            // The tab's items must hold exactly one ItemList, and that list must hold exactly one
            // NotificationListItem, the n3 row.
            val row = ((tab.list.items.current as List<*>).filterIsInstance<ItemList>().single().items.current as List<*>).single() as NotificationListItem
            // The row takes its title from meta.title and its status text from meta.description.
            assertEquals("Wpływ" to "Otrzymano przelew", row.title?.text to row.status?.text)
            // After this load, the list must be a UseCaseList whose formSettings reads true.
            assertEquals(true, (tab.list as UseCaseList).formSettings.current)

            // the loaded history announces itself, and the badges are fetched again: the operations badge goes
            runBlocking { withTimeout(5000) { operations.selectedIndex.flow.first { it == 0 } } }
            // There are two skeleton fetches: the first and the refetch after the history. A
            // missing or extra refetch fails here.
            assertEquals(2, sent.count { "Skeleton/notification" in it.url })
            // first() takes the current value, so the information badge must still read 1 after
            // the refetch.
            assertEquals(1, runBlocking { withTimeout(5000) { information.selectedIndex.flow.first() } })
        } finally {
            // Cancelling in finally stops the collectors even when an assertion above fails.
            stack.cancel()
        }
    }

    /**
     * For the whole class, Main is replaced by Unconfined, so presenter work posted to Main runs
     * inline. It is restored after the class.
     */
    companion object {
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
