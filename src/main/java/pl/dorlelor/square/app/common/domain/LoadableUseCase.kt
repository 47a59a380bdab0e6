package pl.dorlelor.square.app.common.domain

/** [GuardedTask] under the name the marketing section loads its banner holder by (the dashboard's notificationsState). */
typealias LoadableUseCase = GuardedTask
