package pl.dorlelor.square.app.feature.account.domain

import pl.dorlelor.square.app.common.domain.AccountHolder

/**
 * With no arguments nothing is preselected and the list does not scroll to savings.
 */
data class AccountListEntryModel(
    val preSelectedProduct: AccountHolder? = null,
    val preSelectedProductById: String? = null,
    val scrollToSavings: Boolean = false,
)

/** [AccountListEntryModel.scrollToSavings] under the name the account pager reads it by. */
val AccountListEntryModel.isScrollToSavings: Boolean
    get() = scrollToSavings
