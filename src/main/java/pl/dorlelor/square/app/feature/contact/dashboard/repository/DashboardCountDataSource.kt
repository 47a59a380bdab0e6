package pl.dorlelor.square.app.feature.contact.dashboard.repository

import pl.dorlelor.square.app.feature.contact.dashboard.domain.FastContactInfoResponse

/** Source of the contact dashboard's counters. */
interface DashboardCountDataSource {
    suspend fun fetchCount(): FastContactInfoResponse
}
