/*
 * Turns the chains presenter's operator names into the info tip model. The tip is set to null
 * whenever no names are loaded. Otherwise it shows the intro text followed by one bold bullet line
 * per operator. Listening starts only once the notifier supplies a scope.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

class OperatorsInfoTipPresenter(
  operatorsDataSource: AddVehicleChainsPresenter,
  private val infoTipModel: StateHolder<BorderedTextItem?>,
  private val infoTipText: RichText,
  scopeProvider: ChangeNotifier
) {

  private val chainsPresenter: AddVehicleChainsPresenter = operatorsDataSource

  init {
    scopeProvider.addOnChangeListener(::attach)
  }

  private fun attach(scope: CoroutineScope) {
    // Idle maps to an empty list, so every reload first clears the tip.
    chainsPresenter.selectionSourceProvider.validationState()
      .map { if (it is ChainsState.Loaded) it.list else emptyList() }
      .onEach { infoTipModel.update(toInfoTip(it)) }
      .launchIn(scope)
  }

  /**
   * An empty list gives null, which removes the tip instead of showing the intro text alone.
   */
  private fun toInfoTip(loaded: List<String>): BorderedTextItem? =
    if (loaded.isEmpty()) null
    else BorderedTextItem(
      icon = IconStyle.BrandIcon(
        text = buildInfoTip(loaded)
      )
    )

  private fun buildInfoTip(operators: List<String>): RichText {
    // The intro text comes first as plain text, then one bold segment per operator, each on a new
    // line after a bullet. For example, two names give three segments, which are then wrapped in
    // one Combined segment.
    val combinedNames = buildList<RichText.Segment> {
      add(RichText.Segment.Plain(infoTipText.items))
      for (name in operators) {
        add(RichText.Segment.Bold("\n• $name"))
      }
    }.let {
      if (it.size == 1) it[0]
      else RichText.Segment.Combined(it)
    }
    return RichText(items = combinedNames, testTag = "no-tag")
  }
}

/** The intro text's words, as the tip's first plain segment takes them. */
private val RichText.items: String get() = text

/** RichText with its segment under the name the tip builder passes it by. */
private fun RichText(items: RichText.Segment, testTag: String) = RichText(segment = items, testTag = testTag)
