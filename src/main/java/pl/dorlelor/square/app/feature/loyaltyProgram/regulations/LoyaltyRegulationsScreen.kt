package pl.dorlelor.square.app.feature.loyaltyProgram.regulations

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramActivationEvent
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Same contract shape as LoyaltyCardsScreen, so only the screen type tells the two apart.
 */
interface LoyaltyRegulationsScreen : LifecycleOwner {
    fun createPresenter(placeholder: Placeholder): LoyaltyProgramActivationEvent

    val header: RichText

    fun getStrings(): GuardedTask
}
