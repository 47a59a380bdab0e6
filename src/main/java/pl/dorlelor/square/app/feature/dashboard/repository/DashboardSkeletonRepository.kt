package pl.dorlelor.square.app.feature.dashboard.repository

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.dashboard.DashboardSkeleton
import pl.dorlelor.square.app.feature.dashboard.domain.DashboardSection
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardEntry

/** Loads the dashboard's skeleton in the section order given. */
interface DashboardSkeletonRepository {
    suspend fun load(order: StateHolder<List<DashboardSection>>)

    /** The dashboard's skeleton as the server sends it. */
    suspend fun load(): DashboardSkeleton

    /** The home screen's structure the last load built: the product tabs and the sections in order (none before). */
    val structure: StateHolder<DashboardEntry.ProductsSection?>
}
