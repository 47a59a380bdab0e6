package pl.dorlelor.square.app.feature.dashboard.repository

import pl.dorlelor.square.app.feature.dashboard.DashboardSkeleton

interface DashboardRepository {
    /**
     * Suspending call: the result either comes back directly or is delivered later through the
     * continuation.
     */
    suspend fun load(): DashboardSkeleton
}
