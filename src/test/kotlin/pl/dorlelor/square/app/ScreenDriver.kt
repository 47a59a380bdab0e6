package pl.dorlelor.square.app

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.backend.BackendServer
import java.time.Duration

/**
 * Drives the app as a user does, under Robolectric against the backend stand-in: starts the stand-in and MainActivity,
 * reads what Compose shows, taps it and types into its fields.
 */
object ScreenDriver {
    const val LOGIN = "demo"
    const val PASSWORD = "demo1234"
    const val PIN = "1234"

    lateinit var server: BackendServer
    lateinit var activity: MainActivity

    /** Starts the stand-in on a free port before the application does, and points the app's one setting at it. */
    fun startBackend() {
        FakeAndroidKeyStore.install()
        server = BackendServer(port = 0).start()
        System.setProperty("square.api.url", server.baseUrl)
    }

    fun stopBackend() {
        server.stop()
        System.clearProperty("square.api.url")
    }

    /** A device with an Android id and the location permission granted starts the app. */
    fun startMainActivity(): MainActivity {
        val context = ApplicationProvider.getApplicationContext<Application>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f3c1a2b4d6e7f80")
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The echo's endless rotation asks for a frame after every frame: frames follow the clock, so the looper can go idle.
        ShadowChoreographer.setPaused(true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /** Moves the main looper's clock on and lays the screen out again, as a frame would. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun idle(ms: Long = 500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        if (::activity.isInitialized) roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
    }

    private fun roots(v: android.view.View): List<RootForTest> =
        (if (v is RootForTest) listOf(v) else emptyList()) +
            (if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())

    /** Lets the app run for [seconds] of real time: background work finishes while the main looper's clock moves on. */
    fun run(seconds: Int) = repeat(seconds * 10) { Thread.sleep(100); idle(100) }

    /** Runs the app until [condition] holds on what it shows, at most [seconds]. */
    fun waitFor(seconds: Int = 20, condition: () -> Boolean) {
        val deadline = System.nanoTime() + Duration.ofSeconds(seconds.toLong()).toNanos()
        while (!condition()) {
            check(System.nanoTime() < deadline) { "timed out; on screen: ${texts()}" }
            Thread.sleep(100)
            idle(100)
        }
    }

    /** Runs the app until a text containing [text] shows. */
    fun waitForText(text: String, seconds: Int = 20) = waitFor(seconds) { texts().any { it.contains(text) } }

    /** Every semantics node on screen now (unmerged), depth first. */
    fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { all += n; n.children.forEach(::node) }
        roots(activity.window.decorView).forEach { node(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    private fun textOf(n: SemanticsNode): String =
        (n.config.getOrNull(SemanticsProperties.Text)?.joinToString("") ?: "") +
            (n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("") ?: "") +
            n.config.getOrNull(SemanticsProperties.TestTag).orEmpty()

    /** The visible texts on screen. */
    fun texts(): List<String> = nodes().mapNotNull { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString("")?.takeIf { it.isNotBlank() }
    }

    /** Taps the node whose text, description or tag contains [text] (or its nearest clickable ancestor). */
    fun click(text: String, index: Int = 0) {
        val n = nodes().filter { textOf(it).contains(text) }.getOrNull(index) ?: error("no node '$text' on screen: ${texts()}")
        var c: SemanticsNode? = n
        while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
        val action = c?.config?.get(SemanticsActions.OnClick)?.action ?: error("'$text' isn't clickable")
        activity.runOnUiThread { action() }
        idle(300)
    }

    /** Types [value] into the [index]th editable field on screen (0 = first). */
    fun type(index: Int, value: String) {
        val fields = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val f = fields.getOrNull(index) ?: error("no text field #$index (of ${fields.size})")
        activity.runOnUiThread { f.config[SemanticsActions.SetText].action!!(AnnotatedString(value)) }
        idle(300)
    }

    /** Runs [block] off the main thread while the main looper runs what it posts there; at most 30 s. */
    fun <T> await(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
        while (!job.isCompleted) {
            check(System.nanoTime() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { withTimeoutOrNull(20) { job.join() } }
        }
        return runBlocking { job.await() }
    }
}
