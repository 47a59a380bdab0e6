/*
 * Supplies the BLIK settings screen: its guarded task loads status details from the API service
 * and hands them to the mapper, which builds the screen's sections. User interactions come back
 * through createState, where each settings change is turned into a navigation target wrapping a
 * presentation made by the injected component. The title is a fixed translation. The domain result
 * and the action handling are both delegated to the same refresher, so the screen's data and
 * actions stay tied to one source.
 */
package pl.dorlelor.square.app.feature.blik.settings

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditParams
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentScreenState
import pl.dorlelor.square.app.feature.blik.settings.mapper.BlikSettingsMapper
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class BlikSettingsPresenter(
        private val blikRepository: BlikApiService,
        private val presentationFactory: AppComponent,
        private val presentationRefresher: RefreshListener
) : BasePresentation(),
        BlikSettingsScreen,
        ActionPresentation by presentationRefresher {

    /**
     * Read once, when the presenter is built, and returned unchanged by getText.
     */
    private val screenWidget = Translations.BlikTranslations.settings.title

    override fun getText(): RichText = screenWidget
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.getDomainResult()

    override fun createState(entity: Placeholder): BlikSettingsNavigation {
        return when (entity) {
            is BlikSettingsChange -> mapEntity(entity)
            // Anything that is not a settings change falls back to closing the screen
            else -> InteractionUtils.handleUnhandledInteraction(entity) { BlikSettingsNavigation.CloseNavigation }
        }
    }

    /**
     * The when has no else branch, so the compiler requires every BlikSettingsChange case to be
     * listed. Adding a new case will not compile until it is mapped here. For example, a
     * RelatedAccountChange carrying an account number gives an EditNavigation whose edit
     * presentation was created with EditType.RelatedAccount of that number.
     */
    private fun mapEntity(entity: BlikSettingsChange): BlikSettingsNavigation {
        return when (entity) {
            is BlikSettingsChange.PhoneStatusChange -> BlikSettingsNavigation.PhoneAssignmentNavigation(presentationFactory.createBlikPhoneAssignmentPresentation(PhoneAssignmentScreenState.from(entity.p2pStatus)))
            is BlikSettingsChange.RelatedAccountChange -> BlikSettingsNavigation.EditNavigation(presentationFactory.createBlikSettingsEditPresentation(EditParams(EditParams.EditType.RelatedAccount(entity.currentAccountNumber))))
            is BlikSettingsChange.IncomingRequestsStatusChange -> BlikSettingsNavigation.EditNavigation(presentationFactory.createBlikSettingsEditPresentation(EditParams(EditParams.EditType.IncomingRequests(entity.serviceStatus))))
            is BlikSettingsChange.PaymentConfirmationChange -> BlikSettingsNavigation.EditNavigation(presentationFactory.createBlikSettingsEditPresentation(EditParams(EditParams.EditType.PaymentsConfirmation(entity.pinStatus))))
            // EmptyChange is matched by equality rather than by `is`, so it is a single object; it
            // carries no data and opens the phone blacklist.
            BlikSettingsChange.EmptyChange -> BlikSettingsNavigation.PhoneBlacklistNavigation(presentationFactory.createBlikPhoneBlacklist())
        }
    }

    /**
     * The lambda is only stored here. The API call and the section building run when the
     * GuardedTask executes it, not when this method returns.
     */
    override fun getGuardedTask(): GuardedTask {
        return GuardedTask(task = {
            BlikSettingsMapper.instance.buildSections(blikRepository.getBlikStatusDetails())
        })
    }
}

// The mapper object and the phone assignment state under the names this presenter reads.

private val BlikSettingsMapper.instance: BlikSettingsMapper
    get() = this

/**
 * Maps a phone service status onto the starting phone assignment state by delegating to
 * fromServiceStatus.
 */
private fun PhoneAssignmentScreenState.Companion.from(p2pStatus: BlikDetailsResponse.ServiceStatus) =
    fromServiceStatus(p2pStatus)
