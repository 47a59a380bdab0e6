/*
 * Handles navigation tasks with the presentation factory and router it is given. Executable tasks
 * run at once, while user-parameter and push-event tasks first refresh the mobile profile in the
 * given coroutine scope. After a successful refresh the user goes to login, carrying the task's
 * data. Otherwise the user is sent to profile activation with a new ActivationState.
 */
package pl.dorlelor.square.app.common.navigation.handler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.lib.Navigator

class NavigationTaskHandler(
    private val scope: CoroutineScope,
    private val profileRepository: MobileProfileDataSource,
    private val factory: AppPresentationFactory,
    private val router: Navigator
) : NavigationHandler {

    // Tasks resolved in the background are reported as not handled.
    override fun handles(task: NavigationTask): Boolean {
        return when (task) {
            is NavigationTask.ExecuteTask -> {
                // ExecuteTask and ExecuteOnlyTask are handled the same way here, both
                // synchronously.
                task.execute(factory, router)
                true
            }
            is NavigationTask.ExecuteOnlyTask -> {
                task.execute(factory, router)
                true
            }
            is NavigationTask.UserParamsTask -> {
                scope.launch {
                    // The result of refreshProfile picks the screen. True opens login with the
                    // task's processData as the extra exit flow, which is null when params is
                    // null. False opens activation.
                    if (profileRepository.refreshProfile()) {
                        router.navigateToLogin(
                            factory.createLoginPresentation(extraExitFlow = task.params?.processData)
                        )
                    } else {
                        router.navigateToActivation(factory.createProfileActivationPresentation(ActivationState()))
                    }
                }
                false
            }
            is NavigationTask.PushEventTask -> {
                scope.launch {
                    // Same choice as above, except that the login presentation is built from the
                    // push event instead of process data.
                    if (profileRepository.refreshProfile()) {
                        router.navigateToLogin(
                            factory.createLoginPresentation(task.pushDataEvent)
                        )
                    } else {
                        router.navigateToActivation(factory.createProfileActivationPresentation(ActivationState()))
                    }
                }
                false
            }
        }
    }
}
