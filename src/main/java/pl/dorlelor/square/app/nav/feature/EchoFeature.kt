package pl.dorlelor.square.app.nav.feature

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.echo.EchoModel

object EchoFeature: Dismissible {
    /**
     * Set by EchoFeatureRenderer on creation. Until then getEchoFlow and echoModel throw, while
     * updateEcho and showEcho do nothing.
     */
    private var renderer: EchoFeatureRenderer? = null

    private var echoClearJob: Job? = null

    fun getEchoFlow(renderContext: RenderContext): StateFlow<EchoModel> =
        requireNotNull(renderer).getEchoFlow(renderContext)

    /**
     * The same flow under the name the login screen reads.
     */
    fun state(renderContext: RenderContext): StateFlow<EchoModel> = getEchoFlow(renderContext)

    val echoModel: EchoModel
        get() = requireNotNull(renderer).echoModelFlow.value

    fun setRenderer(renderer: EchoFeatureRenderer) {
        this.renderer = renderer
    }

    fun RenderContext.updateEcho(echoModel: EchoModel) {
        renderer?.getEchoFlow(this)?.value = echoModel
    }

    /**
     * The same update with the context passed as an argument, the form most screens call.
     */
    @JvmName("updateEchoOf")
    fun updateEcho(renderContext: RenderContext, echoModel: EchoModel) = renderContext.updateEcho(echoModel)

    // The same update and the timed echo under the other names the screens call them by.
    fun echo(renderContext: RenderContext, echoModel: EchoModel) = renderContext.updateEcho(echoModel)

    fun setEcho(renderContext: RenderContext, echoModel: EchoModel) = renderContext.updateEcho(echoModel)

    fun show(echoModel: EchoModel) = showEcho(echoModel)

    fun showNotification(notification: MessageState) {
        val model = when (notification) {
            is MessageState.Text -> EchoModel.createSkeleton(
                notificationText = notification.text,
            )
        }
        showEcho(model)
    }

    fun showEcho(echoModel: EchoModel, index: Int = 0) {
        // The echo is hidden again 2 seconds plus the given offset later
        val echoClearDelay = index + 2000

        renderer?.echoModelState?.value = echoModel

        // A later call cancels this job, so only the newest echo's job sets the state back to null
        // when its own delay ends.
        echoClearJob?.cancel()
        echoClearJob = GlobalScope.launch {
            delay(echoClearDelay.toLong())
            renderer?.echoModelState?.value = null
        }
    }
}
