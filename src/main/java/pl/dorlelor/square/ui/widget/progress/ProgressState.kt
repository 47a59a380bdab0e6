/*
 * Sealed set of display states for a progress widget; every state except Hidden carries a Float
 * value, and Progress also carries a status that defaults to ACTIVE.
 */
package pl.dorlelor.square.ui.widget.progress

import pl.dorlelor.square.app.widget.ProgressModel

sealed class ProgressState {

    object Hidden : ProgressState()

    data class Progress(
        val value: Float,
        val status: ProgressModel.ProgressStatus = ProgressModel.ProgressStatus.ACTIVE
    ) : ProgressState()

    /**
     * Here value is private, so callers cannot read it back from a Success instance.
     */
    data class Success(
        private val value: Float,
    ) : ProgressState()

    data class Disabled(
        val value: Float,
    ) : ProgressState()

    data class DashboardCard(
        val value: Float,
    ) : ProgressState()

    /** Drawn in the highlight colour over its own faded track. */
    data class Highlighted(
        val value: Float,
    ) : ProgressState()

}
