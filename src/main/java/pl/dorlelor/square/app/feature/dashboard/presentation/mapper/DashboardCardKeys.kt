package pl.dorlelor.square.app.feature.dashboard.presentation.mapper

import pl.dorlelor.square.app.test.DashboardAccountKeys as AccountKeys
import pl.dorlelor.square.app.test.DashboardCreditCardKeys as CreditCardKeys
import pl.dorlelor.square.app.test.DashboardCreditKeys as CreditKeys
import pl.dorlelor.square.app.test.DashboardDebitCardKeys as DebitCardKeys
import pl.dorlelor.square.app.test.DashboardInsuranceKeys as InsuranceKeys

/*
 * The dashboard cards' test keys in the form the mappers call them (`DashboardAccountKeys.accountKey(index)`):
 * each key class is a singleton held in its INSTANCE.
 */
internal val DashboardAccountKeys: AccountKeys get() = AccountKeys.INSTANCE
internal val DashboardCreditKeys: CreditKeys get() = CreditKeys.INSTANCE
internal val DashboardCreditCardKeys: CreditCardKeys get() = CreditCardKeys.INSTANCE
internal val DashboardDebitCardKeys: DebitCardKeys get() = DebitCardKeys.INSTANCE
internal val DashboardInsuranceKeys: InsuranceKeys get() = InsuranceKeys.INSTANCE
