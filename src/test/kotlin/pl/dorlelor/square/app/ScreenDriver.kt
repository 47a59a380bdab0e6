package pl.dorlelor.square.app

import android.Manifest
import android.app.Application
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.provider.Settings
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.camera.camera2.Camera2Config
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.StreamConfigurationMapBuilder
import pl.dorlelor.square.ui.view.input.pattern.PatternConfiguration
import pl.dorlelor.square.ui.view.input.pattern.PatternInputValues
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
    /** A text that the home screen shows once it is open. */
    const val HOME = "Pulpit"
    /** The sign-in button of the login screen's password form (the text the login model gives it). */
    const val SIGN_IN = "Zaloguj"

    lateinit var server: BackendServer
    lateinit var activity: MainActivity
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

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

    /** Hands the bank's push [json] to the app's Firebase service on a thread of its own, as Firebase delivers it. */
    fun deliverPush(service: GetinPushMessagingService, json: String) {
        val thread = Thread { service.onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("sender").addData("data", json).build()) }
        thread.start()
        while (thread.isAlive) idle(100)
    }

    /**
     * A device with an Android id and the location permission granted (unless [locationGranted] is false: the app
     * asks for it) starts the app, with [intent] if given.
     */
    fun startMainActivity(intent: android.content.Intent? = null, locationGranted: Boolean = true): MainActivity {
        val context = ApplicationProvider.getApplicationContext<Application>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f3c1a2b4d6e7f80")
        if (locationGranted) shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The echo's endless rotation asks for a frame after every frame: frames follow the clock, so the looper can go idle.
        ShadowChoreographer.setPaused(true)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller.get()
        idle()
        return activity
    }

    /** Moves the main looper's clock on and lays the screen out again, as a frame would. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun idle(ms: Long = 500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        if (::activity.isInitialized) windows().flatMap(::roots).forEach { it.measureAndLayoutForTest() }
    }

    /** The root views of every window on screen: the activity's and those of open dialogs (the app's popups). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<android.view.View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return (listOf(activity.window.decorView) + global.javaClass.getMethod("getWindowViews").invoke(global) as List<android.view.View>).distinct()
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

    /** The app's one web view in the activity's views, once one is shown. */
    fun webView() = generateSequence(listOf<View>(activity.window.decorView)) { level ->
        level.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.takeIf { it.isNotEmpty() }
    }.flatten().filterIsInstance<WebView>().singleOrNull()

    /** The PIN confirmation takes the PIN once its screen has faded in. */
    fun enterPin() {
        waitForText("Podaj PIN")
        run(1)
        type(0, PIN)
    }

    /** Asserts that each [text] shows (amounts and dates are drawn with non-breaking spaces). */
    fun assertShown(vararg text: String) {
        val shown = texts().map { it.replace('\u00a0', ' ') }
        text.forEach { org.junit.Assert.assertTrue("$it: $shown", it in shown) }
    }

    /** Every semantics node on screen now (unmerged), depth first. */
    fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { all += n; n.children.forEach(::node) }
        windows().flatMap(::roots).forEach { node(it.semanticsOwner.unmergedRootSemanticsNode) }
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

    /** Taps the last node whose text is [text]: a screen opened over a form leaves the form's buttons composed below it. */
    fun clickLast(text: String) = click(text, texts().count { it == text } - 1)

    /** Types [value] into the [index]th editable field on screen (0 = first). */
    fun type(index: Int, value: String) {
        val fields = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val f = fields.getOrNull(index) ?: error("no text field #$index (of ${fields.size})")
        activity.runOnUiThread { f.config[SemanticsActions.SetText].action!!(AnnotatedString(value)) }
        idle(300)
    }

    /** Waits until [text] shows, then taps it. */
    fun tap(text: String, seconds: Int = 20) {
        waitForText(text, seconds)
        click(text)
    }

    /**
     * A fresh install as its user goes, from MainActivity's start: the notice's button, the welcome screen's
     * "Zaczynamy", then every activation step by typing and tapping (the login and banking password, the text
     * password, the mobile password twice, the mobile authorization, biometry declined, the PIN twice, the
     * documents, the code), and the configuration's "Zaczynamy"; ends on the home screen, in the session that the
     * configuration opened. With a [pattern], the user logs in by that pattern instead of the text password.
     */
    fun activateAndLogIn(pattern: List<Int>? = null) {
        startActivation()
        finishActivation(pattern)
    }

    /** A fresh install's start, as [activateAndLogIn] goes, to the activation's login and the bank's password typed. */
    fun startActivation() {
        startMainActivity()
        tap("Rozumiem zagrożenie")
        tap("Zaczynamy")
        step("Podaj login"); type(0, LOGIN); click("Dalej")
        step("Podaj hasło"); type(0, PASSWORD); click("Dalej")
    }

    /** The activation's steps after the bank's password, as [activateAndLogIn] goes; ends on the home screen. */
    fun finishActivation(pattern: List<Int>? = null) {
        activateToThePin(pattern)
        // The PIN steps go on by themselves once the PIN is complete.
        step("kod PIN"); type(0, PIN)
        step("Powtórz PIN"); type(0, PIN)
        // The documents' box comes ticked.
        step("Akceptuję poniższe dokumenty"); click("Dalej")
        // The stand-in confirms the activation with the code it sent by SMS; a complete code goes on by itself.
        step("Autoryzuj operację"); type(0, server.state.sms.last())
        waitForText("To juz wszystko", 40)
        click("Zaczynamy")
        waitForHome()
    }

    /**
     * The activation's steps after the bank's password up to its PIN: the login method (the text password, or the
     * [pattern] drawn), the mobile authorization, biometry declined.
     */
    fun activateToThePin(pattern: List<Int>? = null) {
        step("Jak chcesz się logować?")
        // The form follows its boxes in coroutines of its own: a tap before they have settled may be lost; the user taps again.
        val (choice, key) = if (pattern == null) "Tradycyjne hasło" to "TRADITIONAL_PASSWORD" else "Wzór graficzny" to "PATTERN"
        waitFor { click(choice); run(1); isOn(key) }
        click("Dalej")
        if (pattern == null) listOf("Podaj nowe hasło", "Powtórz hasło").forEach { step(it); type(0, PASSWORD); click("Dalej") }
        // A drawn pattern goes on by itself.
        else listOf("Wprowadź swój wzór", "Podaj nowe hasło").forEach { step(it); drawPattern(pattern) }
        step("Akceptacja operacji"); click("Dalej")
        step("Chcesz używać biometrii?"); click("Nie, dziękuję")
    }

    /**
     * A later start's login on the activated device, as its user goes: the notice, the start screen's "Zaloguj", then
     * [password] on the login screen; ends on the home screen. Start MainActivity first (a restart: [restart]).
     */
    fun logIn(password: String = PASSWORD) {
        tap("Rozumiem zagrożenie")
        tap("Zaloguj")
        submitPassword(password)
        waitForHome()
    }

    /** The payments tab's hub, then its [option], until the option's form shows [shown]. */
    fun openPaymentsHubOption(option: String, shown: String) {
        click("Płatności")
        waitForText("Przelew krajowy")
        // The hub's options take a tap once their list has settled; the user taps again.
        waitFor { runCatching { click(option) }; run(1); texts().contains(shown) }
    }

    /** From the home tabs: "Usługi", the parking activated with its agreement, the first account and the PIN, open on its tabs. */
    fun activateParking() {
        click("Usługi")
        tap("Parkingi")
        waitForText("Aktywuj usługę Parkingi")
        click("Dalej")
        tap("Zatwierdź")
        enterPin()
        waitForText("Aktywowaliśmy usługę Parkingi")
        click("Przejdź do usługi")
        waitForText("Konto powiązane z usługą Parkingi")
    }

    /** From the home tabs: "Usługi", the tickets activated with their agreement, the first account and the PIN, open on their tabs. */
    fun activateTickets() {
        click("Usługi")
        tap("Bilety")
        waitForText("Aktywacja usługi zakupu biletów")
        // The agreement's "Dalej" is the last one on screen.
        click("Dalej", texts().count { it == "Dalej" } - 1)
        tap("Zatwierdź")
        enterPin()
        waitForText("Aktywowaliśmy usługę Bilety")
        click("Przejdź do usługi")
        waitForText("Kup bilet")
    }

    /**
     * From the home tabs: "Usługi", the motorway tolls activated with their agreement and the PIN, open on their vehicles;
     * [onTheForm] is done on the activation's form before its agreement is ticked.
     */
    fun activateTolls(onTheForm: () -> Unit = {}) {
        click("Usługi")
        tap("Autostrady")
        waitForText("Akceptuję regulamin usługi Autostrady")
        onTheForm()
        // The agreements' first box ticks every agreement (the shortcut's box, where it is offered, stands above them);
        // the user goes on once they show ticked (the ticks reach the form through collectors on a worker).
        val first = if ("Dodaj szybki skrót do usługi Autostrady" in texts()) 1 else 0
        click("toggle", first)
        run(1)
        waitFor { allTicked(skip = first) }
        click("Dalej")
        enterPin()
        waitForText("Usługa Autostrady została aktywowana")
        tap("Przejdź do usługi")
        waitForText("Pozostałe pojazdy")
    }

    /** From the home tabs: "Płatności", the domestic transfer's form, and its recipient, account number and title typed. */
    fun startDomesticTransfer() {
        openPaymentsHubOption("Przelew krajowy", "Numer rachunku")
        type(0, "Jan Nowak")
        type(1, "62 1020 1026 0000 0422 7020 9999")
        type(3, "Za obiad")
    }

    /**
     * From the home tabs: the payments hub's tax transfer, filled by picks (PIT37, the office, a PESEL, the year 2025)
     * and an amount of 100,00, to its summary.
     */
    fun fillTaxTransfer() {
        openPaymentsHubOption("Przelew do Urzędu Skarbowego", "Typ formularza")
        click("transfer.tax.form_type.picker")
        // A tap while the options' sheet still slides in is lost; the user taps again until it closes.
        waitForText("PIT37")
        waitFor { runCatching { click("PIT37") }; run(1); "Wybierz typ formularza" !in texts() }
        click("transfer.tax.tax_office_name.picker")
        tap("Warszawa-Srodmiescie")
        waitForText("Numer rachunku organu podatkowego")
        // The identifier's type row (its caption) opens its options; the picked type's number field shows.
        click("Typ identyfikatora uzupełniającego.caption")
        tap("PESEL")
        waitForText("Numer PESEL")
        type(1, "44051401359")
        click("Okres rozliczenia")
        tap("Rok")
        // The yearly period shows the year's picker under the period's.
        waitFor { texts().count { it == "Rok" } == 2 }
        click("Rok", 1)
        tap("2025")
        type(4, "100,00")
        // A tap while the transfer info still settles the form is lost; the user taps again.
        waitFor { clickLast("Dalej"); run(1); texts().contains("Podsumowanie") }
    }

    /** Types [password] into the open login screen's field and taps its sign-in button. */
    fun submitPassword(password: String) {
        step("Wpisz hasło"); type(0, password); click(SIGN_IN)
    }

    /**
     * The app closed and started again on the same device (the stand-in keeps its state): ends on the notice. The
     * closed activity is destroyed, so that its window no longer draws the app beside the new one's. [intent] is the
     * new start's, as a tapped link or notification gives it.
     */
    /** A web view's redirect to [url], as a journey's page leads on, for the app's web view client. */
    fun webRequest(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Hands [intent] to the running MainActivity, as Android does with a link opened while the app is open (singleTask). */
    fun newIntent(intent: android.content.Intent) {
        controller.newIntent(intent)
        idle()
    }

    /** The app goes to the background while [away] happens elsewhere (the system's settings, say), and comes back. */
    fun leaveAndComeBack(away: () -> Unit) {
        controller.pause().stop()
        away()
        controller.restart().resume()
        idle()
    }

    fun restart(intent: android.content.Intent? = null) {
        activity.finish()
        controller.pause().stop().destroy()
        idle()
        startMainActivity(intent)
    }

    /**
     * Draws [points] (of the pattern's 4 by 4 grid, row by row) with one finger on the pattern input on screen, which lies
     * below its message line (the screen's first empty text).
     */
    fun drawPattern(points: List<Int>) {
        val density = activity.resources.displayMetrics.density
        val message = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") == "" }.boundsInRoot
        val size = PatternInputValues.patternWidth.value * density
        // The pattern is centred under its message, 16 dp below it.
        val origin = Offset(message.center.x - size / 2, message.bottom + 16 * density)
        val grid = PatternConfiguration(size, size, PatternInputValues.touchSize.value * density, 4, 4)
        val path = points.map { origin + grid.pointOffset(it) }
        val start = android.os.SystemClock.uptimeMillis()
        var time = start
        fun touch(action: Int, at: Offset) {
            val event = android.view.MotionEvent.obtain(start, time, action, at.x, at.y, 0)
            activity.runOnUiThread { activity.window.decorView.dispatchTouchEvent(event) }
            time += 16
        }
        touch(android.view.MotionEvent.ACTION_DOWN, path.first())
        path.zipWithNext().forEach { (from, to) -> (1..8).forEach { touch(android.view.MotionEvent.ACTION_MOVE, from + (to - from) * (it / 8f)) } }
        touch(android.view.MotionEvent.ACTION_UP, path.last())
        idle(300)
    }

    /** The colour that the first text on screen containing [text] is drawn in. */
    fun textColor(text: String): Color {
        val node = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("")?.contains(text) == true }
        val layout = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        return layout.single().layoutInput.style.color
    }

    /** Waits until a step's screen shows [text] and its fade-in has ended. */
    private fun step(text: String) {
        waitForText(text)
        run(1)
    }

    /**
     * Ticks the loyalty programme's terms and personal data boxes. Each tick reaches the form through a collector on a
     * worker: the user goes on once both boxes show ticked.
     */
    fun acceptLoyaltyTerms() {
        listOf("agreement_regulations.toggle", "agreement_personal_data.toggle").forEach { click(it); run(1) }
        waitFor { isOn("agreement_regulations.toggle") && isOn("agreement_personal_data.toggle") }
    }

    /** Whether a toggle is on under the first node whose text, description or tag holds [text], or its clickable ancestor. */
    fun isOn(text: String): Boolean {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        val node = nodes().firstOrNull { textOf(it).contains(text) } ?: return false
        val root = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: node
        return (node.all() + root.all()).any { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
    }

    /** Whether the first node whose text holds [text], or its clickable ancestor, takes taps (shown enabled). */
    fun isEnabled(text: String): Boolean {
        val node = nodes().firstOrNull { textOf(it).contains(text) } ?: return false
        val control = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        return control != null && control.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    /** Whether every checkbox on screen (past the first [skip]) shows ticked. */
    fun allTicked(skip: Int = 0) = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Checkbox }.drop(skip)
        .all { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }

    /**
     * Opens or closes the soft keyboard as the system does when a field takes or drops its focus (Robolectric shows
     * none): the home's keyboard bar, with the inline editors' "Zapisz" and "Anuluj", shows while it is open.
     */
    fun keyboard(shown: Boolean) {
        val ime = android.view.WindowInsets.Type.ime()
        val insets = android.view.WindowInsets.Builder()
            .setInsets(ime, android.graphics.Insets.of(0, 0, 0, if (shown) 300 else 0)).setVisible(ime, shown).build()
        activity.runOnUiThread { activity.window.decorView.dispatchApplyWindowInsets(insets) }
        idle(300)
    }

    /** Pulls the screen down from near its top with one finger, as a user pulls a list to refresh it. */
    fun pullDown() {
        val view = activity.window.decorView
        val start = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = android.view.MotionEvent.obtain(start, start + step * 16L, action, 160f, 120f + step * 20, 0)
        activity.runOnUiThread {
            view.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, 0))
            (1..15).forEach { view.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_MOVE, it)) }
            view.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, 15))
        }
        idle(300)
    }

    /** Taps the header bar's button tagged [tag] once the bar shows. */
    fun tapHeaderBar(tag: String) = waitFor { runCatching { click(tag) }.isSuccess }

    /** Scrolls the list that holds [node] by ([x], [y]), by its scroll action, as an accessibility swipe goes. */
    fun scroll(node: SemanticsNode, x: Float, y: Float) {
        val list = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        activity.runOnUiThread { list.config[SemanticsActions.ScrollBy].action!!(x, y) }
    }

    /**
     * Whether the first node whose text, description or tag holds [text] shows whole on screen once the content holding it
     * has been scrolled down to it (by its scroll action, as a swipe goes); a node that no scroll brings out stays unshown.
     */
    fun shownByScroll(text: String): Boolean {
        fun node() = nodes().first { textOf(it).contains(text) }
        val list = generateSequence(node()) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        val below = list?.let { node().positionInRoot.y + node().size.height - it.boundsInRoot.bottom } ?: 0f
        // The scroll action animates the scroll: the frames run on.
        if (below > 0) scroll(node(), 0f, below)
        run(1)
        return node().let { it.size.height > 0 && it.boundsInRoot.height >= it.size.height - 1 }
    }

    /** Whether the first node whose text [matches] shows whole on screen, with no scroll, below the node whose text is [header]. */
    fun shownBelow(header: String, matches: (String) -> Boolean): Boolean {
        fun node(matches: (String) -> Boolean) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("")?.let(matches) == true }
        val shown = node(matches) ?: return false
        val above = node { it == header } ?: return false
        return shown.size.height > 0 && shown.boundsInRoot.height >= shown.size.height - 1 && shown.boundsInRoot.top >= above.boundsInRoot.bottom
    }

    /**
     * Opens the card [name] from the Karty tab, whose carousel shows two cards at a time (in an order that follows which
     * card is the default once that has loaded): the carousel is swiped on (by its scroll action, as an accessibility
     * swipe goes) until the card shows, then the card is tapped.
     */
    fun openCard(name: String) {
        fun kind(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString("") in setOf("Karta debetowa", "Karta kredytowa")
        waitFor {
            if (name !in texts() && nodes().any(::kind)) {
                scroll(nodes().first(::kind), 300f, 0f)
                run(1)
            }
            name in texts()
        }
        click(name)
    }

    /** From the home tabs: the header bar's profiles, then "Profil firmy"; ends on the company's dashboard (its account and its VAT account). */
    fun switchToCompanyProfile() {
        click("header_bar.settings")
        waitForText("Twoje profile")
        click("Profil firmy")
        waitFor { texts().let { "Firmowe" in it && "Rachunek VAT" in it } }
    }

    /**
     * The phone's back camera, as CameraX's Camera2 implementation finds it (the host has none): the scanner's preview,
     * capture and analysis bind to it.
     */
    fun giveTheDeviceACamera() {
        ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig())
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val sizes = StreamConfigurationMapBuilder.newBuilder()
        // The stream formats as the camera HAL names them: YUV, JPEG (blob) and the preview's private one.
        listOf(0x23, 0x21, 0x22).forEach { format ->
            listOf(Size(1920, 1080), Size(1280, 720), Size(640, 480), Size(320, 240)).forEach { sizes.addOutputSize(format, it) }
        }
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
        }
        shadowOf(activity.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    /** Runs the app until the home screen's tabs show, alone: the screens before them have gone. */
    fun waitForHome() = waitFor(40) { texts().let { t -> HOME in t && "Zaczynamy" !in t && "Zaloguj się" !in t } }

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

/**
 * The category of the tests that start the app: the build runs each such class in a JVM of its own, since the app's
 * objects live once per process; a class starts MainActivity once.
 */
interface ScreenTest
