/*
 * Drives the consent result screen, which moves the user on to a redirect after the consent status
 * has loaded. The task from getBalance fetches the status for the deep link, keeps the redirect
 * URL and signals that it has finished. That signal starts a timer, collected in onVisible, which
 * pushes a redirect state. Tapping the result's return button pushes the same redirect state at
 * once.
 */
package pl.dorlelor.square.app.feature.psd2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlin.time.Duration.Companion.seconds
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createFromFlow
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.ExternalPresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations.Psd2Translations

class ConsentRedirectPresenter(
    private val consentRepository: ConsentRepository,
    private val deepLink: String,
    private val presentationFactory: ExternalPresentationFactory,
) : Psd2Screen, BasePresentation() {

    /**
     * Assigned only in getBalance, so building a redirect state before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var redirectUrl: String

    /**
     * With one slot and DROP_OLDEST, tryEmit succeeds without suspending. Because there is no
     * replay, a value emitted while nothing is collecting is not kept.
     */
    private val redirectEvents = MutableSharedFlow<Psd2ResultState.RedirectState>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Because of take(1), only the first redirect state reaches the holder, whether it comes from
     * the timer or the return button; later ones are ignored.
     */
    private val screenState = createFromFlow(redirectEvents.take(1))

    override fun getLimits(): ReadOnlyStateHolder<Psd2ResultState.RedirectState> = screenState

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)

        // Collection is tied to the given scope, so the timer stops if that scope is cancelled
        // before the delay ends.
        results
            .onEach {
                redirectEvents.tryEmit(createRedirectState())
            }
            .launchIn(scope)
    }

    override fun create(id: Placeholder): Psd2ResultState {
        return when (id) {
            // Psd2Action is the return button's action, set by Psd2ResultMapper.
            Psd2Action -> {
                redirectEvents.tryEmit(createRedirectState())
                Psd2ResultState.InitialState
            }

            else -> handleUnhandledInteraction(id) { Psd2ResultState.InitialState }
        }
    }

    override fun getBalance(): GuardedTask = GuardedTask {
        consentRepository.getConsentStatus(deepLink)
            .let { responseModel ->
                redirectUrl = checkNotNull(responseModel.redirectUrl)
                // Emitted only after redirectUrl is assigned, so the redirect state built when the
                // timer fires can read it.
                finishEvents.tryEmit(Unit)
                Psd2ResultMapper.mapStatus(responseModel.status)
            }
    }

    /**
     * Must stay declared above results, because property initialisers run in order and results
     * reads this field.
     */
    private val finishEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // Redirects automatically six seconds after the status has been loaded
    private val results: Flow<Unit> = finishEvents.take(1)
        .transformLatest {
            emitAll(
                flow {
                    delay(6.seconds)
                    emit(Unit)
                }
            )
        }

    private fun createRedirectState(): Psd2ResultState.RedirectState {
        val title = Psd2Translations.consentProxy.getProposalName()
        val presentation = presentationFactory.createExternalPresentation(
            ExternalServicePresentationModel(
                title = title,
                resolveTarget = ResolveTarget.PathTarget(redirectUrl)
            )
        )
        return Psd2ResultState.RedirectState(presentation)
    }
}
