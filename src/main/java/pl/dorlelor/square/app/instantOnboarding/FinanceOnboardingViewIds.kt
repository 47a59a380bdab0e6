/*
 * Gives each finance onboarding step exactly one section id, and an empty list for every other
 * step. No step here maps to more than one id.
 */
package pl.dorlelor.square.app.instantOnboarding

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem.Step

internal object FinanceOnboardingViewIds {
    fun idsForStep(step: Step): List<String> = when (step) {
        Step.ACCOUNTS -> listOf("finance_accounts_section")
        Step.DEPOSITS -> listOf("finance_deposits_section")
        Step.CREDITS -> listOf("finance_credits_section")
        Step.CREDIT_CARDS -> listOf("finance_credit_cards_section")
        Step.DEBIT_CARDS -> listOf("finance_debit_cards_section")
        Step.INSURANCES -> listOf("finance_insurances_section")
        else -> emptyList()
    }
}
