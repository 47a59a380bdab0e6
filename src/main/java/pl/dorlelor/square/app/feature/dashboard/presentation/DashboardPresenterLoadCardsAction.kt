/*
 * Builds the dashboard card list from the presenter's cards and credit-cards use cases, both
 * started in the caller's scope, then passes both results to the presenter's mapper.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class DashboardPresenterLoadCardsAction(
    private val presenter: DashboardPresenter2,
) {

    suspend fun runWith(scope: CoroutineScope): List<*> {
        // Cards and credit card contracts are fetched in parallel
        val cardsDeferred = scope.async { presenter.cardsUseCase.execute() }
        val creditCardsDeferred = scope.async { presenter.creditCardsUseCase.execute() }

        val dashboardCards = presenter.mapper.loadDashboardCards(cardsDeferred.await(), creditCardsDeferred.await())
        // Not reached if either use case or the mapper throws, so products stay unmarked on
        // failure.
        presenter.markProductsLoaded()
        return dashboardCards
    }
}
