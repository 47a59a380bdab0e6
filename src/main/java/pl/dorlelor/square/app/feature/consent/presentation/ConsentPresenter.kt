/*
 * Drives the consent countdown. Each tick of the timer updates the progress bar and the count text
 * in timeModel. When the tick's ceiled seconds reach zero, the presenter builds a NoTimeLeft
 * authorization presentation and emits it on the action bus as a result screen. Collection runs in
 * the given scope.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.factory.ConsentPresentationFactory
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.EntryModel
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAction
import pl.dorlelor.square.app.feature.consent.presentation.code.toSecondsCeil
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMapper2
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.get

class ConsentPresenter(
    private val presentationFactory: ValueSupplier<*>,
    private val actionEventBus: EventBus,
    private val entryModel: EntryModel,
    private val consentModel: ConsentGetModel?,
    private val timer: FlowTimer,
    private val timeModel: ConsentItemMapper.TimeModel,
    private val scope: CoroutineScope,
) {
    /**
     * Each call launches another collector in scope, so calling it twice doubles every update and
     * every emit.
     */
    fun observeTimer() {
        timer.observeTicks()
            .onEach {
                timeModel.time.updateProgress(it)
                // millis holds the value toSecondsCeil returns for the tick. Despite its name, it
                // is compared with 0 below.
                val millis = it.toSecondsCeil()
                // consentModel may be null here. It is passed to buildCountText as it is.
                timeModel.description.writeCurrent(
                    value = ConsentMapper2.buildCountText(millis, consentModel),
                )

                // Every tick that maps to 0 emits again. The completed result carries Unit, not
                // the consent.
                if (millis == 0) {
                    val authorizationPresentation = presentationFactory.get<ConsentPresentationFactory>()
                        .createAuthorizationPresentation(
                            FeatureAction.ConsentAction.NoTimeLeft(
                                entryModel = entryModel,
                                redirectUri = consentModel?.redirectUri,
                            ),
                            ConfirmationResult.CompletedResult(Unit),
                        )

                    actionEventBus.emit(
                        ConsentAction.ShowResultScreen(
                            presentation = authorizationPresentation,
                        )
                    )
                }
            }
            .launchIn(scope)
    }
}
