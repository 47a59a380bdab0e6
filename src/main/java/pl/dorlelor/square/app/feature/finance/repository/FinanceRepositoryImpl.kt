/*
 * Fetches the user's finances through the session client's user API and maps the response into the
 * domain `Finances` model.
 */
package pl.dorlelor.square.app.feature.finance.repository

import pl.dorlelor.square.app.feature.finance.domain.Finances
import pl.dorlelor.square.app.feature.user.GetUserFinancesQuery
import pl.dorlelor.square.app.network.client.ApiClient2

class FinanceRepositoryImpl(
    private val sessionClient: ApiClient2,
    ) : FinanceRepository{
    /**
     * The argument is sent unchanged as the `othersAisp` query flag, null included.
     */
    override suspend fun updateSetting(updateSetting: Boolean?): Finances {
        return FinanceResponseMapper.map(response = this.sessionClient.userApi.getUserFinances(GetUserFinancesQuery(othersAisp = updateSetting)))
    }
}
