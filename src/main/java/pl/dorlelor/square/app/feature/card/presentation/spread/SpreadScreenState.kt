/*
 * The outcomes SpreadPresenter.getSpreadDetails gives for a screen action: nothing, a task to run,
 * a placeholder model, or a details presentation.
 */
package pl.dorlelor.square.app.feature.card.presentation.spread

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.common.details.DetailsScreen
import pl.dorlelor.square.app.widget.FilePath

sealed class SpreadScreenState: CommonMarker {

    /**
     * Used when the action matches no known case.
     */
    object EmptyState: SpreadScreenState()

    class ResultState(val result: GuardedTask): SpreadScreenState()

    class ModelState(val model: FilePath): SpreadScreenState()

    class PresentationState(val presentation: DetailsScreen): SpreadScreenState()
}
