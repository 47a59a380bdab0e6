package pl.dorlelor.square.app.feature.common.details

import pl.dorlelor.square.app.widget.RichText

/**
 * A card back's progress bar under the name the dashboard's credit card builds it by: a [BalanceModel], its label the
 * title and its progress the state.
 */
object CardBackProgress {
    operator fun invoke(label: RichText, progress: BalanceModel.Progress) = BalanceModel(title = label, state = progress)

    /** The repaid share, as a fraction. */
    fun Progress(value: Double) = BalanceModel.Progress(progressValue = value)
}
