package pl.dorlelor.square.app.common.domain

/**
 * A task that yields one value of type [T], under the name the last transactions component takes
 * it by: the presenters hand it their [GuardedTask] (HistoryPresenter.getTask()), which is not
 * typed, so [T] only names what the run yields.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias SingleTask<T> = GuardedTask
