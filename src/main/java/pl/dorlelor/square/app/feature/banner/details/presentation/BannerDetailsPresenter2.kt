/*
 * Presents banner details with a fixed translated toolbar title, a state holder that starts empty,
 * and a close task. The task's block publishes ConnectedEvent, fetches the banner by id and wraps
 * it in a BannerPresenter2. Any failure goes to BannerDetailsErrorHandler, which may write a
 * dialog into the same holder that is exposed as bannerContent. type maps DismissAction to
 * LoadingState and passes any other entity to the unhandled-interaction helper.
 */
package pl.dorlelor.square.app.feature.banner.details.presentation

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.eventbus.ConnectedEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.unhandledInteraction as interaction
import pl.dorlelor.square.app.feature.banner.BannerRepository
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter2
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class BannerDetailsPresenter2(
    private val id: String,
    private val eventEmitUseCase: EventPublishUseCase,
    private val bannerRepository: BannerRepository,

    private val navigationService: PendingNavigation,
    private val coroutineScope: CoroutineScope
) : BasePresentation(), BannerDetailsPresenter {

    /**
     * The title is translated once, when the presenter is built, and toolbar returns this cached
     * value.
     */
    private val title = Translations.Banner.details().title()
    private val action: ReadOnlyStateHolder<BannerDetailsState> = createEmptyHolder()

    override val toolbar: RichText
        get() = title

    /**
     * This is a getter, not a stored value, so every access creates a fresh GuardedTask.
     */
    override val closeAction
        get() = GuardedTask {
            try {
                eventEmitUseCase.get(ConnectedEvent)

                val banner = bannerRepository.getBanner(id)

                BannerPresenter2(
                    banner,
                    {},
                    bannerRepository = bannerRepository,
                    navigationService = navigationService,
                    coroutineScope = coroutineScope
                )
            } catch (e: Throwable) {
                // bannerContent returns the action holder, so a dialog state written by the
                // handler shows up in this presenter's own state.
                BannerDetailsErrorHandler(bannerContent, eventEmitUseCase).handleError(e)
            }
        }

    override val bannerContent: ReadOnlyStateHolder<BannerDetailsState>
        get() = action

    override fun type(entity: Placeholder): BannerDetailsState {
        // For any entity other than DismissAction, the helper is given a block that yields
        // ClosedState.
        return when (entity) {
            is BannerDetailsAction.DismissAction -> BannerDetailsState.LoadingState
            else -> interaction(entity) { BannerDetailsState.ClosedState }
        }
    }
}
