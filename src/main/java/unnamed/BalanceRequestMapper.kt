package unnamed

import pl.dorlelor.square.app.feature.balance.BalanceConfiguration
import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest

internal fun BalanceConfiguration.toSaveRequest(): SaveBalanceConfigurationRequest {
  // The returned when has no else, so each new Period subtype must be mapped here to compile.
  return when (val period = getPeriod()) {
    is BalanceConfiguration.Period.Custom -> {
      SaveBalanceConfigurationRequest(accountInServiceList = getFilteredAccounts().map { it.accountName }, period = BalanceConfiguration.PeriodType.CUSTOM, startDate = period.getStartDate(), endDate = period.getEndDate())
    }
    BalanceConfiguration.Period.LastMonth -> {
      // No dates are sent for LastMonth.
      SaveBalanceConfigurationRequest(accountInServiceList = getFilteredAccounts().map { it.accountName }, period = BalanceConfiguration.PeriodType.LAST_MONTH)
    }
  }
}
