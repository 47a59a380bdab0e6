/*
 * Routes navigation tasks for a signed-in session and reports every task as handled except
 * ExecuteTask, which it declines. A push-event task runs in the session's coroutine scope and goes
 * through four steps in order: the notification is marked read, a forwarding event is tracked for
 * marketing messages, the session context is switched when the notification belongs to another
 * context, and then the task executes. When a step fails on session expiry, the task is parked
 * with the navigation service. Any other failure is tracked as a redirection error and logged.
 */
package pl.dorlelor.square.app.common.navigation.handler

import kotlinx.coroutines.launch
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.di.scope.AppScope2
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.push.PushData
import pl.dorlelor.square.lib.Navigator

class MarketingMessageHandler(
    private val factory: AppComponent,
    private val router: Navigator,
    private val sessionScope: AppScope2,
    private val behaviourRepository: BehaviourSender
) : NavigationHandler {

    /**
     * The context is switched only when the notification's context hash differs from the current
     * one, so a notification for the active context triggers no switch. The component returned by
     * the suspending switch is then passed to restoreSession.
     */
    private suspend fun updateUserProfileIfChanged(context: Context) {
        val session = sessionScope.userContext.hash
        if (context.hash != session) {
            sessionScope.globalScope.systemDependencies.contextSwitchEvents().restoreSession(
                sessionScope.switchContext(context, false).runSuspending() as pl.dorlelor.square.app.common.session.AppComponent
            )
        }
    }

    private suspend fun trackMarketingMessage(
        id: PushData.Event.EventWithId,
        status: UserBehaviour.EventParameters.MarketingMessage.Status
    ) {
        // Other push event types are skipped without sending anything, so callers can pass every
        // push here without checking its type first.
        if (PushData.EventType.MARKETING_MESSAGE == id.eventType) {
            behaviourRepository.send(
                UserBehaviour(
                    UserBehaviour.UserBehaviourType.NOTIFICATION,
                    UserBehaviour.EventParameters(
                        marketingMessage = UserBehaviour.EventParameters.MarketingMessage(
                            id.idText,
                            status
                        )
                    )
                )
            )
        }
    }

    override fun handles(task: NavigationTask): Boolean {
        val coroutineScope = sessionScope.coroutineScope
        val notificationRepository =
            sessionScope.coreRepositories.notificationsRepository

        // ExecuteOnlyTask gets the session's presentation factory, while UserParamsTask and
        // PushEventTask get the injected AppComponent.
        when (task) {
            is NavigationTask.ExecuteTask -> return false
            is NavigationTask.ExecuteOnlyTask -> task.execute(sessionScope.appPresentationFactory, router)
            is NavigationTask.UserParamsTask -> task.execute(factory, router)
            is NavigationTask.PushEventTask -> {
                // The launch returns at once, so the true below is reported before the push task
                // has run or failed.
                coroutineScope.launch {
                    try {
                        // Marking the notification read comes first because its result carries the
                        // context used below. If this call throws, no FORWARDING event is sent and
                        // only ERROR_REDIRECTION is tracked.
                        val notification =
                            notificationRepository.markAsRead(task.pushDataEvent.idText)
                        trackMarketingMessage(
                            task.pushDataEvent,
                            UserBehaviour.EventParameters.MarketingMessage.Status.FORWARDING
                        )
                        // The context switch finishes before execute, so the task runs in the
                        // notification's session. A null context leaves the session unchanged.
                        notification.context?.let { updateUserProfileIfChanged(it) }
                        task.execute(factory, task.pushDataEvent)
                    } catch (e: ApiException) {
                        if (e.errorResponse.resolveErrorCode() == ErrorResponse.ErrorCode.USER_SESSION_EXPIRED) {
                            // Expired session: hand the task back to the navigation service.
                            sessionScope.globalScope.navigationService.setPendingTask(task)
                        } else {
                            trackMarketingMessage(
                                task.pushDataEvent,
                                UserBehaviour.EventParameters.MarketingMessage.Status.ERROR_REDIRECTION
                            )
                            SquareLogger.error(e)
                        }
                    } catch (e: Exception) {
                        trackMarketingMessage(
                            task.pushDataEvent,
                            UserBehaviour.EventParameters.MarketingMessage.Status.ERROR_REDIRECTION
                        )
                        SquareLogger.error(e)
                    }
                }
            }
        }
        return true
    }
}
