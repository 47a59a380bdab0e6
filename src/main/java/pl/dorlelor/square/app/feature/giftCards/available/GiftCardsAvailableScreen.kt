/*
 * Contract of the available gift cards screen: lifecycle, a title, guarded item loading and one
 * action per voucher.
 */
package pl.dorlelor.square.app.feature.giftCards.available

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Placeholder

interface GiftCardsAvailableScreen : LifecycleOwner {
    /**
     * A plain function here, while the other screens in this code expose their title as a
     * property.
     */
    fun getTitle(): RichText
    fun getItems(): GuardedTask
    /**
     * One action object is created per voucher Placeholder id.
     */
    fun createPresenter(voucherId: Placeholder): GiftCardsAvailableAction
}
