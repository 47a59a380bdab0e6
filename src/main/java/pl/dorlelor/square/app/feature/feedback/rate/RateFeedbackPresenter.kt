/*
 * Drives the rate-app banner. It exposes a RateAppModel whose content follows ratingFlow through
 * FeedbackRateMapper, and it turns each user choice into a RateAppAction. SendFeedback,
 * RemindLater and Dismiss first run the injected acknowledge use case. OpenAppStore opens the link
 * from AppStoreRepository, and SendFeedback opens a message screen built by the AppComponent
 * factory.
 */
package pl.dorlelor.square.app.feature.feedback.rate

import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.withInitialValue
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.common.util.unhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.appstore.repository.AppStoreRepository
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.feedback.rate.mapper.FeedbackRateMapper
import pl.dorlelor.square.app.feature.feedback.rate.presentation.FeedbackRateScreen
import pl.dorlelor.square.app.feature.feedback.rate.presentation.RateAppAction
import pl.dorlelor.square.app.feature.feedback.rate.presentation.model.RateAppModel
import pl.dorlelor.square.app.widget.Placeholder

internal class RateFeedbackPresenter(
    private val acknowledgeUseCase: SupplierUseCase<Unit>,
    private val appStoreRepository: AppStoreRepository,
    private val presentationFactory: AppComponent
) : BasePresentation(), FeedbackRateScreen {
    // Acknowledges the banner before producing the action.
    private fun acknowledgeThen(action: () -> RateAppAction): RateAppAction {
        // Runs before action(), so the acknowledgement is requested before any side effect of the
        // action, such as the ratingFlow emit.
        acknowledgeUseCase()
        return action()
    }

    /**
     * Emits 2 into ratingFlow, which re-maps the model content; the caller ignores the Boolean
     * that tryEmit returns.
     */
    private fun isRateBannerVisible() = ratingFlow.tryEmit(2)

    /**
     * Must stay above rateAppModel, whose initializer reads ratingFlow.value; moved below it, the
     * property would still be uninitialized at that point.
     */
    private val ratingFlow = createStateFlow(1)

    /**
     * withInitialValue seeds content with the mapping of the starting value 1, so the model has
     * content before ratingFlow emits again.
     */
    private val rateAppModel = RateAppModel(
        image = ImageSource.IconImage(
            image = Icon.ServiceIcon.RATE_BACKGROUND_M,
        ),
        content = ratingFlow
            .map(FeedbackRateMapper.INSTANCE::getModel)
            .withInitialValue(FeedbackRateMapper.INSTANCE.getModel(ratingFlow.value))
    )

    override fun createPresenter(entity: Placeholder): RateAppAction = when (entity) {
        RateFeedbackState.SendFeedback -> acknowledgeThen {
            RateAppAction.OpenContactMessage(
                presentation = presentationFactory.newMessageCreatePresenter()
            )
        }

        RateFeedbackState.OpenAppStore -> RateAppAction.OpenStoreLink(
            link = appStoreRepository.getStore()
        )

        RateFeedbackState.RemindLater -> acknowledgeThen {
            isRateBannerVisible()
            RateAppAction.Rate
        }

        // Yields the same action as Dismiss but sends no acknowledgement.
        RateFeedbackState.Close -> RateAppAction.Dismiss

        RateFeedbackState.Dismiss -> acknowledgeThen { RateAppAction.Dismiss }

        else -> unhandledInteraction(entity) { RateAppAction.Rate }
    }

    override fun getModel() = rateAppModel
}
