package pl.dorlelor.square.app.feature.contact.dashboard.repository

/** The logged-in contact counters under the name the repositories container uses. */
typealias ContactDashboardRepository = SessionDashboardRepository
