package unnamed

import pl.dorlelor.square.app.feature.balance.BalanceConfiguration
import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest

fun BalanceConfiguration.toSaveRequest(): SaveBalanceConfigurationRequest {
  // The returned when has no else, so each new Period2 subtype must be mapped here to compile.
  return when (val period = period) {
    is BalanceConfiguration.Period2.Custom -> {
      SaveBalanceConfigurationRequest(accountIds = filteredAccounts, periodType = BalanceConfiguration.PeriodType.CUSTOM, dateFrom = period.startDate, dateTo = period.endDate)
    }
    BalanceConfiguration.Period2.LastMonth -> {
      // No dates are sent for LastMonth.
      SaveBalanceConfigurationRequest(accountIds = filteredAccounts, periodType = BalanceConfiguration.PeriodType.LAST_MONTH)
    }
  }
}
