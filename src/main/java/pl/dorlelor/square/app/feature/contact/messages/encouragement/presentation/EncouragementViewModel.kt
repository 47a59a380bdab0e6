/*
 * Serves the encouragement screen with a fixed translated title, list content built from the
 * mobile profile, and a mapping from screen events to actions. getContent wraps the build in a
 * GuardedTask, so refreshProfile is called whenever that lambda runs rather than when the view
 * model is created. Its Boolean result selects the info box wording. createPresenter turns
 * CreateEvent into a navigation action for the caller to perform. It handles BackEvent itself
 * through the pending navigation service and returns NoAction.
 */
package pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class EncouragementViewModel(
        private val presentationFactory: AppPresentationFactory,
        private val mobileProfileRepository: MobileProfileDataSource,
        private val navigationService: PendingNavigation
) : BasePresentation(), EncouragementContract {

    private val title = Translations.MessagesTranslations.encouragement.title

    override fun getToolbar(): RichText = title

    override fun getContent(): GuardedTask = GuardedTask {
            EncouragementSectionBuilder.build(mobileProfileRepository.refreshProfile())
    }

    override fun createPresenter(entity: Placeholder): EncouragementAction {

        return when (entity) {
            is EncouragementEvent.CreateEvent -> EncouragementAction.NavigateToCreate(presentationFactory.createNotLoggedInMessagePresentation())
            is EncouragementEvent.BackEvent -> {
                // Navigation is handed over as a UserParamsTask, whose lambda gets its own
                // presentationFactory, shadowing the constructor field, plus a router that opens
                // the message list.
                navigationService.navigate(
                        NavigationTask.UserParamsTask { presentationFactory, navigationRouter ->
                            navigationRouter.navigateToMessageList(presentationFactory.createContactMessagesPresentation(null))
                        }
                )
                EncouragementAction.NoAction
            }
            else -> entity.handleUnhandledInteraction { EncouragementAction.NoAction }
        }
    }
}
