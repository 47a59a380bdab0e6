package pl.dorlelor.square.app.feature.instantonboarding.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.instantonboarding.repository.InstantOnboardingRepository

/**
 * Marks an onboarding item type as seen, then sends the input's behaviour from a coroutine
 * launched in the given scope. saveItem is called directly, before the launch, so its effect is in
 * place by the time get returns. The send may still be pending at that point, and if it fails, the
 * save is not undone.
 */
class MarkOnboardingSeenUseCase(
    private val behaviourRepository: BehaviourSender,
    private val scope: CoroutineScope,
    private val instantOnboardingRepository: InstantOnboardingRepository,
) : ParamSupplierUseCase<HideOnboardingParams, Unit> {

    override fun get(input: HideOnboardingParams) {
        instantOnboardingRepository.saveItem(input.type)

        scope.launch {
            behaviourRepository.send(
                behaviour = input.behaviour,
            )
        }
    }
}
