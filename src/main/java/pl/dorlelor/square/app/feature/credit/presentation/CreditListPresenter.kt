/*
 * Loads the credit list through a no-argument use case and turns it into a pager state with one
 * page per credit. The presentation factory builds each page's presentation. The pager's start
 * index points at the credit whose account name matches the selection's id, or else at the first
 * credit. The title is a read-only value made once per presenter. The domain result is passed
 * through unchanged from the refresh listener.
 */
package pl.dorlelor.square.app.feature.credit.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.lib.translations.Translations

class CreditListPresenter(
  private val getCreditListUseCase: NoArgUseCase<List<CreditDetails>>,
  private val selection: IdentifiablePlaceholder?,
  private val presentationFactory: AppPresentationFactory2,
  private val presentationRefresher: RefreshListener,
) : BasePresentation(),
    CreditScreenContract,
    ActionPresentation {
  private val title: StateHolder<*> =
      FlowFactory.createReadOnlyValue(Translations.CreditsTranslations.credits().screenTitle())

  override fun getDomainData(): StateHolder<*>
    = title

  /**
   * The task's function calls the use case and then maps the returned list into the pager state,
   * so nothing is loaded until that function runs.
   */
  override fun getConfig(): GuardedTask
    =
        GuardedTask(
            function = {
              val list =
                  getCreditListUseCase.execute()
              buildUiState(list)
            }
        )

  override fun getDomainResult(): StateHolder<*>
    = presentationRefresher.domainResult

  private fun buildUiState(list: List<CreditDetails>): PagerState {
    // Preselect the credit matching the requested account, falling back to the first one
    val credit =
        list.firstOrNull { credit -> credit.accountName == (selection?.id) }
            ?: list.firstOrNull()
    // indexOf gives -1 only when credit is null, which happens for an empty list, and
    // coerceAtLeast(0) turns that into 0. Example: three credits with the match at position 2 give
    // index 2.
    val initialSelection = list.indexOf(credit).coerceAtLeast(0)
    val pageState =
        FlowFactory.newMutableState(
            initialSelection
        )

    // Pages keep the list's order, so the index chosen above selects the page of the preselected
    // credit.
    return PagerState(
        pages = list.map { PagerState.PageContent(presentationFactory.createCreditPresentation(it)) },
        index = pageState,
    )
  }
}
