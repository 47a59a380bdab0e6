package pl.dorlelor.square.app.feature.instantonboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamUseCase
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * The onboarding the dashboard queue hands in: the item's flow, with the child texts in a CHILD context. Skip
 * and finish send the hide event through sendUserBehaviour, then run onFinished.
 */
class InstantOnboardingBanner(
    private val item: InstantOnboardingItem,
    private val sendUserBehaviour: ParamUseCase<UserBehaviour>,
    private val contextType: ContextType,
    private val onFinished: () -> Unit,
) {

    /** Null when the item's type has no flow here. */
    fun build(): Banner? = InstantOnboardingMapper(
        item,
        object : ParamSupplierUseCase<HideOnboardingParams, Unit> {
            override fun get(params: HideOnboardingParams) = sendUserBehaviour.get(params.behaviour)
        },
        contextType == ContextType.CHILD,
        onFinished,
    ).createScreen()?.let(::Banner)

    /** The flow as the placeholder the dashboard's banner state holds, identified by the flow's type. */
    class Banner(val flow: OnboardingFlow) : IdentifiablePlaceholder {
        override val id: String get() = flow.type
    }
}
