/*
 * Presents the profile context screen by building one ProfileContextList model and then keeping
 * its button and item holders in step with two state flows: the selection mode and whether a
 * favourite profile is set. While the lifecycle stack is attached, each change of either flow
 * picks a mapper and interaction pair, rewrites both holders and swaps the interaction that later
 * SelectContext events go to. createContext turns each incoming placeholder into a ContextState by
 * switching mode, opening a scanner, reloading settings or emitting a scan-stopped event. Both
 * flows are also handed to DetailInteraction.
 */
package pl.dorlelor.square.app.feature.user.profile.context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.AppConf
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.di.scope.UserProfileScope
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.user.profile.context.interaction.ContextInteraction
import pl.dorlelor.square.app.feature.user.profile.context.interaction.DetailInteraction
import pl.dorlelor.square.app.feature.user.profile.context.interaction.ResolverAction as ProfileContextInteraction
import pl.dorlelor.square.app.feature.user.profile.context.interaction.ProfileContextResolver
import pl.dorlelor.square.app.feature.user.profile.context.mapper.DefaultContextMapper
import pl.dorlelor.square.app.feature.user.profile.context.mapper.FavouriteContextMapper
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.settings.repository.TicketsSettingsRepository
import pl.dorlelor.square.app.widget.Placeholder

class ContextPresenter(
    conf: AppConf,
    currentContext: Context,
    osVersion: String,
    appVersion: String,
    private val eventEmitUseCase: ParamSupplierUseCase<EventBusEvent, Unit>,
    private val mobileProfileRepository: MobileProfileDataSource,
    private val userSettingsRepository: TicketsSettingsRepository,
    private val settingsRepository: SettingsRepository,
    private val coroutineScope: CoroutineScope,
    private val sessionScope: UserProfileScope,
    private val userPresentationFactory: AppComponent,
) : BasePresentation(), ProfileContextHost {

    override fun getContextView(): ProfileContextList = contextModel

    /**
     * This starts true when the session already has a favourite profile, and matches the
     * enableEditMode passed to the initial model below.
     */
    private val favouriteState = MutableStateFlow(value = sessionScope.userProfile.favouriteProfile != null)
    /**
     * Starts in SELECT_CURRENT_CONTEXT, so the first combine emission picks DefaultContextMapper,
     * which matches the mapper used for the initial model.
     */
    private val actionState = MutableStateFlow(ProfileContextType.SELECT_CURRENT_CONTEXT)

    private val defaultInteraction by lazy { ContextInteraction() }
    /**
     * Lazy, so DetailInteraction is only built when the combine block first runs in
     * SELECT_FAVOURITE_PROFILE mode, because the pair is only constructed inside that branch.
     */
    private val favouriteInteraction by lazy {
        DetailInteraction(
            sessionScope = sessionScope,
            settingsRepository = settingsRepository,
            selectionMode = actionState,
            isFavouriteProfileSet = favouriteState
        )
    }

    /**
     * Read by mapInteraction and replaced only inside the combine block, so SelectContext events
     * go to ContextInteraction until favourite mode is first applied.
     */
    private var currentInteraction: ProfileContextResolver = defaultInteraction

    private val stateMapper = ContextListPresenter(
        configuration = conf,
        sessionScope = sessionScope,
        currentContext = currentContext,
        appVersion = appVersion,
        osVersion = osVersion
    )

    /**
     * Built with DefaultContextMapper and the same favourite check as favouriteState, so the view
     * has consistent content before the combine block writes anything.
     */
    private val contextModel = stateMapper.buildState(
        selectionModeMapper = DefaultContextMapper,
        enableEditMode = sessionScope.userProfile.favouriteProfile != null
    )

    init {
        // The collection is launched in the scope the attach block receives, so updates happen
        // only while that scope is active.
        lifecycle.onStack.attach {
            // Both inputs are StateFlows, so combine runs once at start with their current values
            // and again on every change of either; for example, SelectFavourite sets actionState,
            // and the block reruns with FavouriteContextMapper and the unchanged favourite flag.
            combine(actionState, favouriteState) { actionState, favourite ->
                val (mapper, interaction) = when (actionState) {
                    ProfileContextType.SELECT_CURRENT_CONTEXT ->
                        DefaultContextMapper to defaultInteraction

                    ProfileContextType.SELECT_FAVOURITE_PROFILE ->
                        FavouriteContextMapper to favouriteInteraction
                }

                // The button and the items are both built from the same mapper and flag, so the
                // footer and the rows always reflect the same mode.
                contextModel.favouriteProfileButton.writeCurrent(
                    stateMapper.buildSelectionButton(
                        selectionModeMapper = mapper,
                        enableEditMode = favourite
                    )
                )
                contextModel.contexts.writeCurrent(
                    stateMapper.buildItems(
                        selectionModeMapper = mapper,
                        enableEditMode = favourite
                    )
                )

                // Swapped after the holders are written, so the interaction matches the mapper
                // that produced the items currently shown.
                currentInteraction = interaction
            }.launchIn(this)
        }
    }

    /**
     * Close, Reload and SelectFavourite are matched by type, while ScanRequested is matched by
     * equality; anything else goes to handleUnhandledInteraction, which keeps the screen shown.
     */
    override fun createContext(entity: Placeholder): ContextState {
        return when (entity) {
            is ProfileContextInteraction.SelectContext -> mapInteraction(entity)
            is ProfileContextInteraction.Close -> emitCloseEvent()
            is ProfileContextInteraction.Reload -> reloadProfileSettings()
            is ProfileContextInteraction.SelectFavourite -> {
                // Only changes the mode flow; the combine block then rebuilds the list and routes
                // later selections to DetailInteraction, while the screen stays shown.
                actionState.value = ProfileContextType.SELECT_FAVOURITE_PROFILE
                ContextState.ShownState
            }

            ProfileContextInteraction.ScanRequested -> {
                val presentation = userPresentationFactory.createLoginScannerPresentation()
                ContextState.ScannerState(presentation)
            }

            else -> handleUnhandledInteraction(entity) { ContextState.ShownState }
        }
    }

    private fun mapInteraction(entity: ProfileContextInteraction.SelectContext): ContextState {
        return currentInteraction.resolveContext(contextModel, entity)
    }

    /**
     * The launch does not block, so the scan-stopped event is emitted and HiddenState is returned
     * before the stored settings load and the ticket flags are cleared; those two calls run in
     * order inside the coroutine.
     */
    private fun reloadProfileSettings(): ContextState.HiddenState {
        coroutineScope.launch {
            mobileProfileRepository.getStoredSettings()
            userSettingsRepository.clearTicketsFlags()
        }
        eventEmitUseCase.get(EventBusEvent.ScanEvent.ScanStopped)
        return ContextState.HiddenState
    }

    /**
     * Emits the same event as a reload, but does not touch the settings repositories.
     */
    private fun emitCloseEvent(): ContextState.HiddenState {
        eventEmitUseCase.get(EventBusEvent.ScanEvent.ScanStopped)
        return ContextState.HiddenState
    }
}
