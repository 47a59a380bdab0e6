/*
 * Draws the echo feature's navigation stack with an echo overlay on top, and registers itself with
 * EchoFeature when constructed so that object's calls reach it. The shown echo has two sources.
 * The timed echoModelState, which EchoFeature.showEcho sets and later clears, wins. Otherwise the
 * overlay shows the flow cached for the current render context, chosen again whenever the host
 * renderer's debounced events emit. Screens below receive an EchoNotifier that forwards to
 * EchoFeature.showEcho.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.ui.navigation.stackNavigationHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.NavStackHost.SingleNavStackHost
import pl.dorlelor.square.ui.nav.feature.FeatureInstanceCache
import pl.dorlelor.square.ui.view.echo.echoController
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.EchoNotifier
import pl.dorlelor.square.ui.view.echo.Echo

class EchoFeatureRenderer(
    navController: Navigator,
    private val feature: EchoFeature
) : Renderer, SingleNavStackHost {
    override val renderState: Renderer = this

    override val singleStack = RenderStack(navController, "echo")

    val echoModelState = mutableStateOf<EchoModel?>(null)

    /**
     * Each flow created here starts from a dismissed model.
     */
    private val echoFlowSource = FeatureInstanceCache { MutableStateFlow(EchoModel.createDismissed()) }

    init {
        // EchoFeature's requireNotNull accessors throw until this call has run.
        feature.setRenderer(this)
    }

    fun getEchoFlow(renderContext: RenderContext): MutableStateFlow<EchoModel> =
        echoFlowSource.getOrCreate(renderContext)

    @OptIn(ExperimentalCoroutinesApi::class)
    private val echoFlow = singleStack.host.renderer.debouncedEvents.mapLatest { getEchoFlow(getContext()) }

    val echoModelFlow
        get() = getEchoFlow(getContext())

    /**
     * When the host has no current renderer, the stack itself serves as the context.
     */
    private fun getContext(): RenderContext = singleStack.host.renderer.currentRenderer ?: singleStack

    @Composable
    private fun renderEcho() {
        val flowEcho = echoFlow.collectAsState(getEchoFlow(getContext())).value
        // A non-null timed echo hides the flow's model until its job sets it back to null.
        val jobEcho = echoModelState.value ?: flowEcho.collectAsState().value
        Echo(model = jobEcho)
    }

    @Composable
    override fun RenderContent() {
        Box(modifier = Modifier) {
            CompositionLocalProvider(echoController provides object: EchoNotifier {
                override fun showEchoNotification(echoModel: EchoModel, index: Int) {
                    EchoFeature.showEcho(echoModel, index)
                }
            }) {
                stackNavigationHost(singleStack)
                // Because this comes after the stack inside the Box, the echo draws on top of it.
                renderEcho()
            }
        }
    }
}
