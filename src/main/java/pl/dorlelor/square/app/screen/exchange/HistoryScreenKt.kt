/*
 * Draws the exchange history screen. An outer skeleton loader waits on the presentation's title
 * task, then shows a scrolling column with an overlay sheet for the activation prompt, a filter
 * row and the history list. The list is a second skeleton loader whose key is the current history
 * state. Two private overloads wrap the shared loader and cast the loaded value to the type each
 * caller reads, and a private extension exposes the agreement presenter under the name activation.
 */
package pl.dorlelor.square.app.screen.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.CurrencyExchangeHistoryContract
import pl.dorlelor.square.app.feature.currencyexchange.presentation.history.HistoryViewState
import pl.dorlelor.square.app.screen.activation.navigateToNextStep
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.exchange.ExchangeHistory
import pl.dorlelor.square.ui.screen.exchange.HistoryFilters
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.overlay.OverlaySheetWrapper
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Renders exchange history screen with logic layer to open filters
 */
@Composable
fun RenderContext.HistoryScreen(presentation: CurrencyExchangeHistoryContract) {
  // The lambda parameter is typed as HistoryViewState through the casting overload below.
  SkeletonLoading(
    presentation.title,
    placeholder = HistoryScreenComposables.screenPlaceholder
  ) { state: HistoryViewState ->
    Column(
      modifier = Modifier
        .verticalScroll(rememberScrollState())
        .padding(top = getPadding().screen.top, bottom = getPadding().screen.bottom)
    ) {
      val value = state.activationPrompt.collectAsState().value
      // Keyed on the render context and presentation, so recompositions reuse one lambda;
      // dismissing the prompt moves on to the agreement step.
      val onDismiss = remember(this@HistoryScreen, presentation) {
        { navigateToNextStep(presentation.activation) }
      }
      OverlaySheetWrapper(value, true, onDismiss) {
        val filters = state.filters
        // Remembered under the same keys as onDismiss, so HistoryFilters gets a stable click
        // handler.
        val onFiltersClick = remember(presentation, this@HistoryScreen) {
          {
            // Read into a local so the null check smart-casts; when there is no date picker, the
            // tap does nothing.
            val datePicker = presentation.datePicker
            if (datePicker != null) {
              pushDatePicker(datePicker)
            }
          }
        }
        HistoryFilters(filters, onFiltersClick)
        // The list sits inside the overlay wrapper, together with the filters.
        LoadHistory(presentation, state)
      }
    }
  }
}

@Composable
private fun RenderContext.LoadHistory(presentation: CurrencyExchangeHistoryContract, state: HistoryViewState) {
  // The same history state selects the filter task and is passed as the loader key.
  val filters = presentation.historyState.collectAsState().value
  SkeletonLoading(
    presentation.getFilterState(filters),
    filters,
    HistoryScreenComposables.listPlaceholder
  ) { section: EmptyStateSection ->
    ExchangeHistory(state.historyHeader, section)
  }
}

// The loader and presentation members under the names this screen calls them by.

/** [SkeletonLoading] with the skeleton named placeholder and the loaded model typed as the screen reads it. */
@Composable
private fun <T> RenderContext.SkeletonLoading(
  single: GuardedTask,
  placeholder: @Composable () -> Unit,
  content: @Composable (T) -> Unit
) = SkeletonLoading(single, skeleton = placeholder) {
  // T is erased, so the cast is not checked here; a loaded value of another type fails only when
  // content uses it as T.
  @Suppress("UNCHECKED_CAST")
  content(it as T)
}

/**
 * Same as the overload above, but it passes a key through to the loader; LoadHistory uses it with
 * the history state.
 */
@Composable
private fun <T> RenderContext.SkeletonLoading(
  single: GuardedTask,
  key: Any?,
  placeholder: @Composable () -> Unit,
  content: @Composable (T) -> Unit
) = SkeletonLoading(single, key, placeholder) {
  @Suppress("UNCHECKED_CAST")
  content(it as T)
}

/** The activation prompt leads on to the exchange agreement. */
private val CurrencyExchangeHistoryContract.activation: AgreementPresenter
  get() = agreement
