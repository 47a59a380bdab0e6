package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.lists.base.ContentStateList

data class ProgressModel(
    val progressValue: StateHolder<Double>,
    val status: StateHolder<ProgressStatus> = FlowFactory.createReadOnlyValue(ProgressStatus.ACTIVE),
) : ContentStateList {
    /**
     * Wraps a fixed progress value in a read-only cell. Status stays at its ACTIVE default.
     */
    constructor(defaultProgress: Double) : this(FlowFactory.createReadOnlyCell(defaultProgress))

    /** The progress value under the name the amount progress bar reads it by. */
    val flow: StateHolder<Double> get() = progressValue

    enum class ProgressStatus {
        ACTIVE,
        ENDING
    }

    /** The statuses under the shorter name the ticket countdown reads them by. */
    object Status {
        val ACTIVE = ProgressStatus.ACTIVE
        val ENDING = ProgressStatus.ENDING
    }
}
