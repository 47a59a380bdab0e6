/*
 * Runs the contact dashboard and its FAQ screen on the app's real HTTP clients, with an OkHttp
 * interceptor answering every request in place and recording its path. hub() assembles a session
 * AppComponent from a fake device, the interceptor-backed client factory and a fixed user profile.
 * openFaq() loads the dashboard, picks its FAQ option, opens the FAQ presenter, marks it stacked
 * and loads its list. shown() waits on the categories flow for the expected state and maps it to
 * category titles with their question titles. @After unstacks the screen and clears and cancels
 * the session and app scopes.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.presentation

import androidx.test.core.app.ApplicationProvider
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.FakeAndroidKeyStore
import pl.dorlelor.square.app.SystemDependencies
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.di.scope.AppScope
import pl.dorlelor.square.app.di.scope.AppScope2
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListState
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.session.domain.SessionCreateResponse
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.feature.user.session.Session
import pl.dorlelor.square.app.integration.FileResolverImpl
import pl.dorlelor.square.app.integration.NetworkClientFactory
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.lib.translations.Translations.ContactTranslations

/** Contact dashboard and FAQ (LoggedInDashboardPresentation as AppComponent.createContactDashboardPresentation builds it): the dashboard's FAQ option opens the FAQ the bank sends for the user's segment, by category, and a search keeps only the matching questions, opened. */
@RunWith(RobolectricTestRunner::class)
class ContactFaqTest {
    // the app's clients keep their cache tags in the encrypted store
    @Before fun installKeyStore() { FakeAndroidKeyStore.install() }
    // the session and its app scope end with the test, with their timers and collectors
    @After fun endSession() {
        // Undoes the setStacked(true) done in openFaq().
        faqScreen?.lifecycle?.setStacked(false)
        built?.sessionScope?.clear()
        // Cancelling the app scope stops the coroutines still running in it; the ?. calls skip all
        // of this when a test failed before the hub or screen existed.
        built?.sessionScope?.globalScope?.appScope?.cancel()
    }
    private var faqScreen: pl.dorlelor.square.app.feature.faq.list.presentation.FaqListPresenter? = null
    private var built: AppComponent? = null

    /**
     * Synchronized because the interceptor may add paths from HTTP client threads while the test
     * thread reads the list.
     */
    private val asked: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Two categories, the first with two questions and the second with one; only one question
     * contains "limit", which the search test relies on.
     */
    private val faq = """{"faq_categories":[{"id":"k1","name":"Karty","icon":{"id":"i1","name":"cards","url":"/img/cards.png"},"questions":[{"id":"q1","question":"Jak zablokować kartę?"},""" +
        """{"id":"q2","question":"Gdzie sprawdzę limit?"}]},{"id":"k2","name":"Przelewy","icon":{"id":"i2","name":"transfers","url":"/img/transfers.png"},"questions":[{"id":"q3","question":"Ile trwa przelew?"}]}]}"""

    /** The hub on the app's own HTTP clients (the session's and the public one), each request answered in place. */
    private fun hub(): AppComponent {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Answers every request with status 200 and a JSON body chosen by path prefix; any other
        // path gets an empty object.
        val backend = Interceptor { chain ->
            val url = chain.request().url.toString().removePrefix(AppState.configuration.communication.apiUrl)
            asked += url
            val body = when {
                // The dashboard data lists FAQ among its other options, which is how openFaq()
                // finds the option.
                url.startsWith("v004/Skeleton/fastContactInfo") -> """{"shortcuts":[],"others":["DOCUMENTS","FAQ"],"permitted_operations":[]}"""
                url.startsWith("v004/Content/faq/BM") -> faq
                else -> "{}"
            }
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }
        // An Android device that is not rooted; everything else comes from a stub.
        val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false }
        // Built with the interceptor, so every client created from this factory routes through it.
        val http = NetworkClientFactory(listOf(backend), FileResolverImpl(application), null)
        // Real system dependencies except the device and the network client factory.
        val system = object : SystemDependencies by AppState.systemDependencies {
            override val deviceInformation = device
            override val networkClientFactory = http
        }
        // The session's API client uses an API created by the interceptor-backed factory.
        val client = ApiClient2(AppState.configuration, device, http.createApi(null)) { emptyList() }
        // The DETAIL segment is what the FAQ request must carry as its segment parameter.
        val user = UserProfile(UserSegment.DETAIL, "Anna Nowak", emptyList(), notificationEmail = null, isVerified = true, isAdult = true, blikStatus = null,
            _contexts = listOf(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)), requiredActions = emptyList())
        // The default context hash matches the user's only context.
        val scope = AppScope2(Session(SessionCreateResponse(accessToken = "t", defaultContextHash = "h", sessionDuration = 300,
            sessionInactivityInterval = 30, sessionExpirationWarning = 120), user, client), AppScope(system, AppState.configuration))
        // Assembled from the scope's parts and stored in built for @After.
        return AppComponent(scope.appPresentationFactory, scope.activityContext, scope.sessionDependencies, scope.coreRepositories,
            scope.processAuthorizationScopeFactory, scope, context = scope.userContext, developerMode = false,
            globalNotificationHandler = GlobalNotificationHandler(), externalServiceUrlRepository = scope.coreRepositories.externalRepository).also { built = it }
    }

    /**
     * Runs a guarded task on the test thread with a ten-second bound and casts its result to the
     * type asked.
     */
    private fun <T> run(task: GuardedTask) = runBlocking { withTimeout(10_000) { task.runSuspending() } } as T

    /** The dashboard loaded, then its FAQ option tapped: the FAQ screen and its loaded list. */
    private fun openFaq(): FaqListState {
        val dashboard = hub().createContactDashboardPresentation()
        // Loading the dashboard makes the fastContactInfo request, which the first test expects to
        // be the first one sent.
        val content = run<DashboardContent>(dashboard.dashboardData)
        // The FAQ option is matched by its translated title; single() fails if none or more than
        // one matches.
        val option = content.actionsSection!!.actions.filterIsInstance<ImageDescriptionOption>()
            .single { (it.item as MultiTextItem).title?.text == ContactTranslations.dashboard.otherSection.options.faq.text }
        // Rendering the option must give ShowFaq; the cast fails otherwise.
        val faqScreen = (dashboard.render(option.id) as DashboardAction.ShowFaq).presentation
        this.faqScreen = faqScreen
        // Marked stacked, as a shown screen would be, before its list is loaded.
        faqScreen.lifecycle.setStacked(true)
        return run(faqScreen.items)
    }

    /** The categories shown, once [settled] holds for them (the search filters on the screen's own scope). */
    private fun FaqListState.shown(settled: (List<FaqListState.CategoryItem>) -> Boolean = { true }) =
        runBlocking { withTimeout(10_000) { categories.flow.first(settled) } }.map { category ->
        (category.header as AccordionIconItem).title.text to category.content.map { (it as MultiTextItem).title?.text } }

    @Test
    fun theFaqOptionOpensTheFaqOfTheUsersSegmentByCategory() {
        val list = openFaq()

        // The query string is cut off, so only the path is compared.
        assertEquals("v004/Skeleton/fastContactInfo", asked.first().substringBefore('?'))
        // The segment value is the text between "segment=" and the next "&".
        assertEquals("DETAIL", asked.single { it.startsWith("v004/Content/faq/BM") }.substringAfter("segment=").substringBefore('&'))
        // Categories and their questions appear in the order the backend sent them.
        assertEquals(listOf("Karty" to listOf("Jak zablokować kartę?", "Gdzie sprawdzę limit?"), "Przelewy" to listOf("Ile trwa przelew?")), list.shown())
    }

    @Test
    fun aSearchKeepsOnlyTheMatchingQuestionsOpened() {
        val list = openFaq()
        // Upper case with surrounding spaces, so the match must ignore case and surrounding
        // whitespace.
        list.searchTextInput.setText("  LIMIT ")

        // Waits until the filter leaves a single category, since the filtering does not finish
        // synchronously.
        assertEquals(listOf("Karty" to listOf("Gdzie sprawdzę limit?")), list.shown { it.size == 1 })
        // The one remaining category is expanded.
        assertEquals(true, list.categories.current.single().isExpanded.current)
    }

    companion object {
        /**
         * Set once for the class with an unconfined main dispatcher and reset after all of its
         * tests.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
