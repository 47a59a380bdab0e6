/*
 * Builds a pager with one account screen per account loaded by the use case, and keeps the
 * refresher set to the account of the page shown. getConfig loads the accounts, picks the opening
 * page from the preselected product, builds the pages and publishes the pager through uiState.
 * onVisible then follows that pager's index and hands the account at that index to the refresher.
 * Each page can move the pager to another account's page through its interaction callback.
 * getConfig replaces accountList, and the index listener reads it as each index arrives.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.account.domain.AccountListEntryModel
import pl.dorlelor.square.app.feature.account.domain.AccountsWithDetails
import pl.dorlelor.square.app.feature.account.domain.accounts
import pl.dorlelor.square.app.feature.account.domain.isScrollToSavings
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.lib.translations.AccountTranslations

/**
 * A null selectedAccount means no preselection: the pager opens on page 0 and every page gets
 * isScrollToSavings false.
 */
class AccountListPresentation(
    private val presentationFactory: AppComponent,
    private val accountListUseCase: NoArgUseCase<AccountsWithDetails>,
    private val presentationRefresher: ViewModelRefresher,
    private val selectedAccount: AccountListEntryModel?,
) : BasePresentation(), AccountScreen, ActionPresentation {
    /**
     * Null until getConfig builds the pager; onVisible skips the null, and page callbacks do
     * nothing while it is still null.
     */
    private val uiState: MutableStateFlow<PagerState?> =
        MutableStateFlow(null)
    /**
     * Starts empty so the index listener finds no account before the first load; each getConfig
     * run replaces it whole.
     */
    private var accountList: AccountsWithDetails = AccountsWithDetails(emptyList(), null)

    private val title =
        FlowFactory.createReadOnlyValue(AccountTranslations.accountList.title)

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)
        // transformLatest cancels listening to an older pager's index whenever getConfig publishes
        // a new one, so only the current pager drives the refresher.
        uiState.filterNotNull().transformLatest { state ->
            // Keep the refresher pointed at the account of the currently selected page
            emitAll(
                state.indexBindable.flow().onEach { index ->
                    accountList.accounts.getOrNull(index)?.let {
                        // An index past the end of accountList gives null from getOrNull, and the
                        // refresher keeps its previous parameter.
                        presentationRefresher.setCurrentParameter(it)
                    }
                },
            )
        }.launchIn(scope)
    }

    /**
     * The title, a read-only value, is the only domain data this presentation exposes.
     */
    override fun getDomainData(): StateHolder<*> = title

    /**
     * The opening page is the first account matching the preselected product by account number, by
     * name or by product identifier. indexOfFirst gives -1 when none match, which becomes page 0;
     * a match at the third account gives 2. Setting uiState before returning the pager starts
     * onVisible's index listening.
     */
    override fun getConfig(): GuardedTask =
        GuardedTask(
            function = {
                accountList = accountListUseCase.execute()
                val selectedAccountInList =
                    accountList.accounts.indexOfFirst { item ->
                        item.accountNumber == selectedAccount?.preSelectedProduct?.accountNumber ||
                            item.accountName == selectedAccount?.preSelectedProduct?.name ||
                            item.productIdentifier == selectedAccount?.preSelectedProductById
                    }
                val accountScreenModel =
                    PagerState(
                        pages =
                            accountList.accounts.map {
                                // One page per loaded account, in list order, so page indexes line
                                // up with the accountList.accounts indexes the index listener
                                // looks up.
                                PagerState.PageContent(
                                    presentationFactory.createAccountScreen(
                                        selectedAccount = it,
                                        accountDetails = accountList,
                                        { interaction ->
                                            uiState.value?.let { currentState ->
                                                val pageIndex =
                                                    currentState.pages.indexOfFirst { page ->
                                                        page is PagerState.PageContent &&
                                                            interaction.accountNumber.number == (page.page as AccountView).accountNumber.number
                                                    }

                                                // The callback reads uiState when an interaction
                                                // happens, not when the page is built; if no page
                                                // shows the interaction's account number,
                                                // indexOfFirst gives -1 and the pager stays where it
                                                // is.
                                                if (pageIndex >= 0) {
                                                    currentState.indexBindable.write(pageIndex)
                                                }
                                            }
                                        },
                                        selectedAccount?.isScrollToSavings ?: false,
                                    ),
                                )
                            },
                        indexBindable =
                            FlowFactory.newMutableState(
                                initial = selectedAccountInList.takeIf { it >= 0 } ?: 0,
                            ),
                    )
                uiState.value = accountScreenModel
                return@GuardedTask accountScreenModel
            },
        )

    /**
     * Delegates to the refresher, whose parameter follows the page shown.
     */
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.getDomainResult()
}

/** The account list's texts (its title), under the names this pager reads them by. */
private val pl.dorlelor.square.lib.translations.Translations.AccountTranslations.accountList get() = list
private val pl.dorlelor.square.lib.translations.account.AccountListTranslations.title get() = getTitle()

/** The pager's page index as a flow of the selected index. */
private fun pl.dorlelor.square.app.common.domain.Observable.flow(): kotlinx.coroutines.flow.Flow<Int> =
    stateFlow.filterIsInstance<Int>()

/** Selects the page at [index]. */
private fun pl.dorlelor.square.app.common.domain.Observable.write(index: Int) {
    value = index
}

/** The refresher follows the account of the page shown. */
private fun ViewModelRefresher.setCurrentParameter(parameter: Any?) = updateCurrentParameter(parameter)

/** The preselected product's number and name, as the pager matches them against the accounts. */
private val pl.dorlelor.square.app.common.domain.AccountHolder.accountNumber get() = accountNumber2
private val pl.dorlelor.square.app.common.domain.AccountHolder.name get() = accountName

/** The pager under the names this presentation passes. */
private fun PagerState(pages: List<PagerState.Page>, indexBindable: pl.dorlelor.square.app.common.domain.Observable) =
    PagerState(pages = pages, index = indexBindable)

/** The page index state, starting at [initial]. */
private fun FlowFactory.newMutableState(initial: Int) = newMutableState(defValue = initial)
