/*
 * Serves the mapped onboarding screen and turns user actions into results. The screen is built
 * from the response once, in the constructor. createScreen reports a HIDE_ONBOARDING behaviour
 * carrying the response's codeName before it reports the dismissal.
 */
package pl.dorlelor.square.app.feature.onboarding

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.banking.domain.OnboardingResponse
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.widget.Placeholder

class OnboardingPresenter(
  private val onboardingResponse: OnboardingResponse,
  private val sendUserBehaviourUseCase: ParamSupplierUseCase<UserBehaviour, Unit>
) : BasePresentation(), OnboardingScreen2 {

  /**
   * Mapped once at construction, so getData always returns the same instance.
   */
  private val screen: OnboardingScreen = OnboardingMapper.toOnboardingScreen(onboardingResponse)

  /**
   * Only CloseAction sends the event and yields Dismissed. NextAction, which the mapper stores as
   * backEntity in DEFAULT mode, and Placeholder.empty() both give Ignored with no use-case call.
   */
  override fun createScreen(id: Placeholder) = when (id) {
    OnboardingAction.CloseAction -> {
      sendUserBehaviourUseCase.get(
        UserBehaviour(
          UserBehaviour.UserBehaviourType.HIDE_ONBOARDING,
          eventParameters = UserBehaviour.EventParameters(
            hideOnboarding = UserBehaviour.EventParameters.HideOnboarding(codeName = onboardingResponse.codeName)
          )
        )
      )

      OnboardingResult.Dismissed
    }

    else -> OnboardingResult.Ignored
  }

  override fun getData(): OnboardingScreen {
    return screen
  }
}
