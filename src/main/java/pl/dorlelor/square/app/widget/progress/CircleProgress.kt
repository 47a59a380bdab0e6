package pl.dorlelor.square.app.widget.progress

import pl.dorlelor.square.app.common.domain.StateHolder

/**
 * Data class holding the state of a circular progress indicator.
 */
data class CircleProgress(
    val status: StateHolder<CircleProgressState>,
    val progress: StateHolder<Float>
) {

    /**
     * Declaration order fixes ordinals; reordering changes ordinal() and compareTo results.
     */
    enum class CircleProgressState {
        EXPIRED, ENDING, ACTIVE
    }

    /** The states under the name the parking details timer starts its progress with. */
    object AnimationState {
        val EXPIRED = CircleProgressState.EXPIRED
        val ENDING = CircleProgressState.ENDING
        val ACTIVE = CircleProgressState.ACTIVE
    }
}
