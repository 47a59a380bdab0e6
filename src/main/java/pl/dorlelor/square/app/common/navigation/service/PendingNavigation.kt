/*
 * Contract for holding one navigation task; navigate stores the task, then immediately tries to
 * run it.
 */
package pl.dorlelor.square.app.common.navigation.service

interface PendingNavigation {
    fun navigate(task: NavigationTask) {
        setPendingTask(task)
        executePending()
    }

    fun setPendingTask(task: NavigationTask)
    fun executePending()
    fun clear()
}
