package pl.dorlelor.square.app.feature.dashboard.repository

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.dashboard.domain.DashboardSection

/** Loads the dashboard's skeleton in the section order given. */
interface DashboardSkeletonRepository {
    suspend fun load(order: StateHolder<List<DashboardSection>>)
}
