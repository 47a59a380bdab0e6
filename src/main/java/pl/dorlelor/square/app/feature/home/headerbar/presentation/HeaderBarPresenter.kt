/*
 * Drives the header bar by exposing three indicators and a state holder, and turns event-bus
 * traffic into badge updates and dialog actions. The state holder is built from a private EventBus
 * and sees only the HeaderBarAction values emitted on it. onStack must be called with a live scope
 * before anything updates; it starts four filtered subscriptions to the broadcast flow plus one
 * initial counter refresh, all bound to that scope. getAction maps taps on header titles to
 * actions.
 */
package pl.dorlelor.square.app.feature.home.headerbar.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.contact.dashboard.repository.DashboardCountDataSource
import pl.dorlelor.square.app.feature.contact.messages.repository.MessagesFlowSource
import pl.dorlelor.square.app.feature.getinphone.domain.GetinPhoneNumberResponse
import pl.dorlelor.square.app.feature.getinphone.repository.GetinPhoneRepository
import pl.dorlelor.square.app.feature.home.headerbar.presentation.mapper.BadgeMapper
import pl.dorlelor.square.app.feature.notifications.domain.Counters
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Coordinates the header bar: indicator observation, dialog dispatch, and counter update.
 */
class HeaderBarPresenter(
  private val notificationsCounterUseCase: NoArgUseCase<Counters?>,
  private val sendUserBehaviour: ParamSupplierUseCase<UserBehaviour, Unit>,
  private val getinPhoneRepository: GetinPhoneRepository,
  private val fastContactInfoSkeletonRepository: DashboardCountDataSource,
  private val newContactMessageUseCase: NoArgUseCase<Unit>,
  getContactMessageCounterRepository: MessagesFlowSource,
  private val eventBroadcast: SupplierUseCase<Flow<EventBusEvent>>,
  private val currentContext: Context,
  private val user: UserProfile,
) : BasePresentation(), HeaderBarView {
  /**
   * Private bus behind the state holder; onStack emits dialog actions here, and only
   * HeaderBarAction values reach state.
   */
  private val eventChannel = EventBus()

  /**
   * The notifications badge starts as null and is rewritten only by updateMessageCounter; the
   * messages badge comes from BadgeMapper applied to the message source's observeMessages stream.
   */
  private val headerBarItems = HeaderBarIndicators(
    settings = HeaderBarIndicators.Indicator(
      testTag = "header_bar.settings",
    ),
    messages = HeaderBarIndicators.Indicator(
      badge = BadgeMapper.toBadge(getContactMessageCounterRepository.observeMessages()),
      testTag = "header_bar.messages",
    ),
    notifications = HeaderBarIndicators.Indicator(
      badge = FlowFactory.createReadOnlyValue(null),
      testTag = "header_bar.notifications",
    ),
  )

  private val state: ReadOnlyStateHolder<HeaderBarAction> = FlowFactory.createFromFlow(eventChannel.events.filterIsInstance<HeaderBarAction>())

  override fun getIndicators() = headerBarItems

  override fun getStateHolder() = state

  /** Subscribes to event-bus flows and refreshes the notification counter. */
  override fun onStack(scope: CoroutineScope) {
    super.onStack(scope)
    // Each subscription calls eventBroadcast.get() for its own flow. On every logout-completed
    // event a DialogAction is emitted whose GuardedTask block chooses between the default and
    // getin-phone dialogs.
    MessageEventFilter(eventBroadcast.get()).onEach {
      eventChannel.emit(HeaderBarAction.DialogAction(buildContactMessageAction()))
    }.launchIn(scope)
    // onStart runs the use case once at subscription, before any push event arrives, and onEach
    // runs it again for each new contact message.
    CounterEventFilter(eventBroadcast.get()).onStart { newContactMessageUseCase() }.onEach { newContactMessageUseCase() }.launchIn(scope)
    // mapLatest cancels a refresh still running when the next event arrives, so a burst of connect
    // or disconnect events ends in one completed counter update.
    ContactEventFilter(eventBroadcast.get()).mapLatest { updateMessageCounter() }.launchIn(scope)
    CommandEventFilter(eventBroadcast.get()).mapLatest { updateMessageCounter() }.launchIn(scope)
    // Initial refresh so the badge is filled without waiting for a connection event.
    scope.launch {
      updateMessageCounter()
    }
  }

  /** Builds the default dialog. */
  private fun createDefaultEffect(): DialogPresentation = HeaderBarStateFactory().createDefaultState()

  /** Resolves the display name for the header bar dialog title based on the current context. */
  private fun resolveContextName(): String = if (currentContext.isCompany) {
    // A company context shows the name of the first enriched context that is owner or individual;
    // first throws NoSuchElementException when none matches.
    user.enrichedContexts.first { it.owner || it.individual }.fullName
  } else {
    currentContext.fullName
  }

  private suspend fun loadGetinPhoneAction(): DialogPresentation {
    // The response is cast to GetinPhoneNumberResponse, so any other result type throws
    // ClassCastException.
    val response = getinPhoneRepository.getGetinPhoneNumber(null) as GetinPhoneNumberResponse
    return HeaderBarStateFactory().createState(response.fullNumber, resolveContextName())
  }

  private suspend fun buildContactMessageAction(): GuardedTask = GuardedTask {
    when {
      // Without the GETIN_PHONE_ACTIVE permission the default dialog is shown; otherwise the phone
      // number is fetched for the dialog.
      isGetinPhoneActive().not() -> createDefaultEffect()
      else -> loadGetinPhoneAction()
    }
  }

  /** Checks if the getin phone feature is active. */
  private suspend fun isGetinPhoneActive() = fastContactInfoSkeletonRepository.fetchCount().permittedOperations.contains(
    ActionType.GETIN_PHONE_ACTIVE,
  )

  private suspend fun updateMessageCounter() {
    // A null counters result returns early and leaves the current badge unchanged.
    val counters = notificationsCounterUseCase() ?: return
    headerBarItems.notifications.badge.writeCurrent(
      when (val numberOfMessages = counters.notifications) {
        // Example: 0 clears the badge, 42 shows "42", 150 shows "99+"; a negative count also falls
        // through to "99+".
        0 -> null
        in 1..99 -> numberOfMessages.toString()
        else -> "99+"
      },
    )
  }

  /**
   * A NumberTitle first sends a GETIN_PHONE behaviour event, then returns a call action.
   * EmptyTitle loads the phone dialog directly, skipping the permission check used for logout
   * events; any other placeholder falls back through handleUnhandledInteraction with
   * EmptyEffectFactory.
   */
  override fun getAction(entity: Placeholder): HeaderBarAction = when (entity) {
    is HeaderBarTitle.NumberTitle -> {
      sendUserBehaviour.get(UserBehaviour(UserBehaviour.UserBehaviourType.GETIN_PHONE))
      HeaderBarAction.PhoneCallAction(entity.number)
    }

    HeaderBarTitle.EmptyTitle -> HeaderBarAction.DialogAction(GuardedTask { loadGetinPhoneAction() })
    else -> entity.handleUnhandledInteraction(EmptyEffectFactory)
  }
}
