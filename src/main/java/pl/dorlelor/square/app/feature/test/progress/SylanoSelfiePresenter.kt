/*
 * Runs a suspend operation that yields a Sylano session and turns the outcome into either a next
 * presentation or an error screen. The navigation task calls the operation. On success it emits
 * nextPresentation's result on sessionStore, which is exposed through preferences via sessionFlow.
 * On failure it overwrites viewState, exposed as analytics, with an error screen. Buttons on that
 * screen send a ProgressStep to createPresenter, which picks the next navigation.
 */
package pl.dorlelor.square.app.feature.test.progress

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.sylano.SylanoCommunicationException
import pl.dorlelor.square.app.feature.sylano.presentation.VideoPathsCleaner
import pl.dorlelor.square.app.feature.sylano.session.SylanoSessionBase
import pl.dorlelor.square.app.feature.selfie.SelfieDependencies
import pl.dorlelor.square.app.feature.selfie.SelfieNavigation
import pl.dorlelor.square.app.widget.Placeholder

class SylanoSelfiePresenter(
    private val keepVideos: Boolean,
    private val videoPathsCleaner: VideoPathsCleaner,
    private val nextPresentation: (SylanoSessionBase) -> Any,
    private val operation: suspend () -> SylanoSessionBase,
) : BasePresentation(), SelfieDependencies {

    private val sessionStore = EventBus()

    /**
     * Starts on the processing screen, so that screen is shown until navigation fails or a next
     * presentation is emitted.
     */
    private val viewState = FlowFactory.createReadOnlyValue(ProgressScreenFactory.createScreen(keepVideos))
    private val sessionFlow = FlowFactory.createFromFlow(sessionStore.events)

    /**
     * Pending maps to ReturnToLastScreen, whose action clears cached videos unless keepVideos is
     * set. Completed maps to Back, and any other placeholder maps to Dismiss.
     */
    override fun createPresenter(destination: Placeholder): SelfieNavigation {
        return when (destination) {
            is ProgressStep.Completed -> SelfieNavigation.Back

            is ProgressStep.Pending -> SelfieNavigation.ReturnToLastScreen(
                action = GuardedTask(
                    function = {
                        // Recorded videos are removed unless they are to be kept
                        if (!keepVideos) {
                            videoPathsCleaner.cleanVideoCache()
                        }
                    }
                )
            )

            else -> SelfieNavigation.Dismiss
        }
    }

    override val analytics: StateHolder<ProcessResultModel>
        get() = viewState

    override val preferences: ReadOnlyStateHolder<Any>
        get() = sessionFlow

    /**
     * The getter builds a new GuardedTask on every access, so each read yields a separate task
     * wrapping the same operation.
     */
    override val navigation: GuardedTask
        get() = GuardedTask(
            function = {
                try {
                    val session = operation()
                    sessionStore.emit(
                        nextPresentation(session)
                    )
                } catch (communicationException: SylanoCommunicationException) {
                    SquareLogger.error(communicationException)
                    viewState.writeCurrent(
                        ProgressScreenFactory.createErrorsScreen(communicationException.response)
                    )
                } catch (e: Exception) {
                    SquareLogger.error(e)
                    viewState.writeCurrent(
                        ProgressScreenFactory.createDefaultScreen()
                    )
                }
            }
        )
}
