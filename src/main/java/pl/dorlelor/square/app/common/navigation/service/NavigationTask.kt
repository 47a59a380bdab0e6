/*
 * Defines the kinds of navigation work that can be queued. Two variants carry a callback on a
 * presentation factory and navigator. One carries a push event with a suspending callback. One
 * carries optional login parameters with a callback on the app component.
 */
package pl.dorlelor.square.app.common.navigation.service

import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.push.PushData
import pl.dorlelor.square.lib.Navigator

sealed interface NavigationTask {
    class ExecuteTask(val execute: (AppPresentationFactory, Navigator) -> Unit) : NavigationTask
    class ExecuteOnlyTask(val execute: (AppPresentationFactory, Navigator) -> Unit) : NavigationTask
    /**
     * The execute lambda is suspending and has an Any receiver, so whoever runs it must supply a
     * receiver object and a coroutine.
     */
    class PushEventTask(
        val pushDataEvent: PushData.Event.EventWithId,
        val execute: suspend Any.(PushData.Event.EventWithId) -> Unit
    ) : NavigationTask

    class UserParamsTask(
        val params: UserNavigationParams? = null,
        val execute: (AppComponent, Navigator) -> Unit
    ) : NavigationTask

    companion object {
        /** A session task run once the user has logged in (the BLIK encouragement's activation), with no login state. */
        fun Deferred(action: (AppComponent, Navigator) -> Unit): NavigationTask = UserParamsTask(execute = action)
    }
}
