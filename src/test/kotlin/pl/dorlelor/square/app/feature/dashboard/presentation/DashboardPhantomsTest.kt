package pl.dorlelor.square.app.feature.dashboard.presentation

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.di.scope.AppScope2
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.feature.user.session.Session
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.widget.ListItemModel
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Response

/** The offers loader (DashboardPresenter2 as AppComponent.createDashboardPresentation builds it): the dashboard's offer phantoms reach the phantoms row (totalBalance) as the list items it draws. */
@RunWith(RobolectricTestRunner::class)
class DashboardPhantomsTest {
    @Before fun mainDispatcher() = Dispatchers.setMain(Dispatchers.Unconfined)
    @After fun resetMainDispatcher() = Dispatchers.resetMain()

    private val phantoms = """{"status":"VISIBLE","items":[""" +
        """{"id":"p1","icon":"i","title":"Lokata","description":"Na 3 miesiące","type":"saving","button_name":"Sprawdź"},""" +
        """{"id":"p2","icon":"i","title":"Kredyt","description":"Bez prowizji","type":"credits","button_name":"Sprawdź"}]}"""

    private fun hub(): AppComponent {
        ApplicationProvider.getApplicationContext<android.app.Application>()
        val network = object : NetworkApi by stub() { override fun request(request: Request, callback: Callback2<Response>) =
            Cancellable.NO_OP.also { callback.onSuccess(Response(200, emptyMap(), if ("Offer/phantoms/type/DASHBOARD" in request.url) phantoms else "{}")) } }
        val client = ApiClient2(AppState.configuration, AppState.systemDependencies.deviceInformation, network) { emptyList() }
        val user = UserProfile(UserSegment.DETAIL, "Anna Nowak", emptyList(), notificationEmail = null, isVerified = true, isAdult = true, blikStatus = null,
            _contexts = listOf(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)), requiredActions = emptyList())
        val scope = AppScope2(Session(SessionCreateResponse(accessToken = "t", defaultContextHash = "h", sessionDuration = 300,
            sessionInactivityInterval = 30, sessionExpirationWarning = 120), user, client), AppScope(AppState.systemDependencies, AppState.configuration))
        return AppComponent(scope.appPresentationFactory, scope.activityContext, scope.sessionDependencies, scope.coreRepositories,
            scope.processAuthorizationScopeFactory, scope, context = scope.userContext, developerMode = false,
            globalNotificationHandler = GlobalNotificationHandler(), externalServiceUrlRepository = scope.coreRepositories.externalRepository)
    }

    @Test
    fun theFetchedPhantomsReachThePhantomsRowAsItsListItems() {
        val presenter = hub().createDashboardPresentation()
        try {
            presenter.lifecycle.setStacked(true)
            val items = runBlocking { withTimeout(5000) { presenter.totalBalance.flow.first { (it as List<*>).isNotEmpty() } } } as List<*>
            assertEquals(2, items.size)
            assertTrue(items.toString(), items.all { it is ListItemModel && it.visible })
        } finally { presenter.lifecycle.setStacked(false) }
    }
}
