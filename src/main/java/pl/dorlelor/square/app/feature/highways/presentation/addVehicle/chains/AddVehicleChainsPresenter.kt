/*
 * Keeps the operator names for the chosen country and vehicle category in one state flow, which
 * other code reads through selectionSourceProvider. Once the notifier hands over a coroutine
 * scope, attach reloads the names on every change of either source. fetchSelectionAndLoad instead
 * loads on demand from each source's current value. A missing country or category, or a failed
 * repository call, leaves the state Idle.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.highways.domain.GetOperatorsBrowseQuery
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoryItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesItem
import pl.dorlelor.square.app.feature.highways.repository.HighwaysRepository

class AddVehicleChainsPresenter(
  private val countryDS: ValidationStateSource<HighwaysVehicleCountriesItem?>,
  private val categoryDS: ValidationStateSource<HighwaysVehicleCategoryItem?>,
  private val repository: HighwaysRepository,
  scopeProvider: ChangeNotifier
) {

  /**
   * Stays Idle until a load returns a list, and goes back to Idle at the start of every new load.
   */
  private val selectionState = MutableStateFlow<ChainsState>(ChainsState.Idle)

  val selectionSourceProvider: ValidationStateSource<ChainsState> = ValidationStateSource { selectionState }

  init {
    scopeProvider.addOnChangeListener(::attach)
  }

  // Reloads the operators whenever the selected country or category changes.
  private fun attach(coroutineScope: CoroutineScope) {
    // combine emits only after both sources have emitted once, then again on each change of
    // either, always with the latest pair.
    combine(countryDS.validationState(), categoryDS.validationState(), ::Pair)
      .onEach { (country, category) -> loadOperators(country, category) }
      .launchIn(coroutineScope)
  }

  private suspend fun loadOperators(
    country: HighwaysVehicleCountriesItem?,
    category: HighwaysVehicleCategoryItem?
  ) = runCatching {
    // The reset comes first so that readers never see the previous pair's operators while the new
    // request is running.
    selectionState.value = ChainsState.Idle
    // This null and any exception from the repository both end as Idle through getOrNull below.
    if (country == null || category == null) null
    else repository.addVehicle(
      GetOperatorsBrowseQuery(
        category.id,
        country.id
      )
    ).operators.map { it.name }
  }.getOrNull()
    .let { operators ->
      selectionState.value = when (operators) {
        null -> ChainsState.Idle
        else -> ChainsState.Loaded(list = operators)
      }
    }

  /**
   * Gives an empty list while the state is Idle.
   */
  fun currentOperators(): List<String> =
    (selectionState.value as? ChainsState.Loaded)?.list ?: emptyList()

  suspend fun fetchSelectionAndLoad() {
    // Loads only while no operators are loaded yet.
    if (selectionState.value !is ChainsState.Idle) return

    // first takes each source's current value, so the load runs without waiting for a change to
    // arrive.
    val country = countryDS.validationState().first()
    val category = categoryDS.validationState().first()
    loadOperators(country, category)
  }
}
