/*
 * Builds a session hub for a user who has an individual and a company context. The company session
 * goes through the app's own NetworkClientFactory, whose only interceptor records each X-CONTEXT
 * header and answers with a fixed JSON body. The test selects the company context through
 * createUserProfileContext and lets the hub's session component create the state for it. It then
 * checks the new session's hash, that the old session's coroutine scope is no longer active, and
 * that a notifications request carries "c1". Teardown clears the hub's session scope and cancels
 * its app scope, and the switched session is reset in a finally block.
 */
package pl.dorlelor.square.app.feature.user.profile.context

import androidx.test.core.app.ApplicationProvider
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.sessionHub
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.user.profile.context.interaction.ContextAction
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.integration.FileResolverImpl
import pl.dorlelor.square.app.integration.NetworkClientFactory
import pl.dorlelor.square.app.profile.ProfileChangeFlow
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.network.Response

/** Profile contexts (ContextPresenter as AppComponent.createUserProfileContext builds it, then the session's createContextState the profile screen calls): picking the company context opens a new session whose requests carry its X-CONTEXT, and the old session ends. */
@RunWith(RobolectricTestRunner::class)
class ContextSwitchTest {
    // the new session's client keeps its cache tags in the encrypted store
    @Before fun installKeyStore() { FakeAndroidKeyStore.install() }
    // the session and its app scope end with the test, with their timers and collectors
    @After fun endSession() {
        // built is null when hub() was not reached, and then both teardown steps are skipped.
        built?.sessionScope?.clear()
        built?.sessionScope?.globalScope?.appScope?.cancel()
    }
    /**
     * Set by hub(), so teardown can reach the sessions even when the test fails part-way.
     */
    private var built: AppComponent? = null

    /**
     * The individual context is the default, with hash "h"; the company's hash "c1" is the value
     * the header check expects.
     */
    private val individual = Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)
    private val company = Context(type = ContextType.COMPANY, hash = "c1", name = "Nowak Sp. z o.o.", surname = null, isDefault = false)
    /** X-CONTEXT of each request the sessions built by the switch send (the app's own HTTP client, answered in place). */
    private val contextHeaders: MutableList<String?> = Collections.synchronizedList(mutableListOf())
    /** The app's context switch events, as AppDependencies makes them. */
    private val switches = ProfileChangeFlow(MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST), MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST))

    /**
     * Assembles the hub with test device information, the recording backend, the test's switch
     * events and a user holding both contexts.
     */
    private fun hub(): AppComponent {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Everything comes from stub() except platform, the root check and osVersion.
        val device = object : DeviceInformation by stub() { override val platform = DeviceInformation.Platform.ANDROID; override fun isDeviceRooted() = false; override val osVersion = "15" }
        // The interceptor never calls chain.proceed, so every request is answered in place with
        // 200 and the same body; a request without the header records null.
        val backend = Interceptor { chain ->
            contextHeaders += chain.request().header("X-CONTEXT")
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"method":"MOBILE","mobile_counter":{"operations":0,"information":0},"permitted_operations":[]}""".toResponseBody("application/json".toMediaType())).build()
        }
        // Delegates to AppState.systemDependencies and replaces only device information, the
        // network client factory and the context switch events.
        val system = object : SystemDependencies by AppState.systemDependencies {
            override val deviceInformation = device
            override val networkClientFactory = NetworkClientFactory(listOf(backend), FileResolverImpl(application), null)
            override fun contextSwitchEvents() = switches
        }
        val user = UserProfile(UserSegment.DETAIL, "Anna Nowak", emptyList(), notificationEmail = null, isVerified = true, isAdult = true, blikStatus = null,
            _contexts = listOf(individual, company), requiredActions = emptyList())
        // The hub's own requests get 200 with "{}" from the lambda; also() stores the hub for
        // teardown.
        return sessionHub({ Response(200, emptyMap(), "{}") }, user, system).also { built = it }
    }

    @Test
    fun pickingTheCompanyContextOpensItsSessionAndEndsTheOldOne() {
        val hub = hub()
        // Selecting the company must yield a NotifiedContext, and the cast fails the test for any
        // other state.
        val picked = hub.createUserProfileContext().createContext(ContextAction.Select(company)) as ContextState.NotifiedContext
        assertEquals(company, picked.context)
        assertTrue(picked.notificationText.text, "Nowak Sp. z o.o." in picked.notificationText.text)

        // the profiles screen opens the session it is handed, with its notification
        var switched: pl.dorlelor.square.app.common.session.AppComponent? = null
        // The try block guarantees the switched session is reset even when an assertion fails.
        try {
            // The switch suspends, so it runs under runBlocking with a 10 s bound. The result is
            // cast to the session AppComponent, a different type from the di AppComponent returned
            // by hub().
            val session = runBlocking { withTimeout(10_000) { hub.sessionScope.sessionComponent.createContextState(picked.context).runSuspending() } }
                as pl.dorlelor.square.app.common.session.AppComponent
            switched = session

            assertEquals("c1", session.context.hash)
            // Once the new session exists, the old hub's session coroutine scope is no longer
            // active.
            assertFalse(hub.sessionScope.coroutineScope.isActive)
            // a request of the new session goes out in the company's context
            runBlocking { withTimeout(10_000) { session.notificationsPresenter.state.runSuspending() } }
            // toSet() means every recorded header must be "c1", so none may be null or "h".
            assertEquals(setOf<String?>("c1"), contextHeaders.toSet())
        } finally {
            // switched stays null if the switch failed, so reset runs only on a session that was
            // built.
            switched?.reset()
        }
    }

    companion object {
        /**
         * Every test in the class runs with Dispatchers.Unconfined as the main dispatcher, and it
         * is restored after the class.
         */
        @BeforeClass @JvmStatic fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
        @AfterClass @JvmStatic fun resetMainDispatcher() = resetMainWhenFree()
    }
}
