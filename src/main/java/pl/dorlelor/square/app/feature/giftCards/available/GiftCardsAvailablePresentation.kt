/*
 * Backs the available gift cards screen. getItems loads the category list for the user's segment,
 * builds a form presenter bound to the lifecycle and yields its state. createPresenter maps an
 * interaction to an outcome: ShowCard becomes a buy-details screen built by the AppComponent, and
 * anything else goes to the unhandled-interaction fallback.
 */
package pl.dorlelor.square.app.feature.giftCards.available

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.giftCards.available.form.GiftCardsFormPresenter
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsCategoryListResponse
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class GiftCardsAvailablePresentation(
    private val giftCardsUseCase: ParamSuspendUseCase<UserSegment, GiftCardsCategoryListResponse>,
    private val userSegment: UserSegment,
    private val presentationFactory: AppComponent
) : BasePresentation(), GiftCardsAvailableScreen {

    /**
     * Holds the form presenter from the latest getItems run; it stays null until a load gets past
     * the use case.
     */
    private var form: GiftCardsFormPresenter? = null

    override fun getItems(): GuardedTask =
        GuardedTask {
            val categoryListResponse = giftCardsUseCase.execute(userSegment)
            // The use case runs before the presenter exists, so if it throws, form keeps its
            // previous value.
            val presenter =  GiftCardsFormPresenter(categoryListResponse, lifecycle)
                .also { form = it }

            presenter.state
        }

    override fun createPresenter(entity: Placeholder): GiftCardsAvailableAction =
        when (entity) {
            is GiftCardAction.ShowCard -> {
                GiftCardsAvailableAction.PresentationAction(
                    presentationFactory.createGiftCardBuyDetails(entity.card)
                )
            }
            else ->
                entity.handleUnhandledInteraction { GiftCardsAvailableAction.Idle }
        }

    /**
     * Read once when the presentation is created, so getTitle returns the same text on each call.
     */
    private val title: RichText = Translations.GiftCardsTranslations.dashboard.title

    override fun getTitle(): RichText = title
}
