package pl.dorlelor.square.app.widget.lists.progress.amountProgress

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.ProgressModel

/** Plain texts, as the loading placeholder gives them. */
operator fun AmountProgressModel.CaptionDescriptionModel.Companion.invoke(caption: String, description: String) =
    AmountProgressModel.CaptionDescriptionModel(TextNodeFactory.createPlainText(caption), TextNodeFactory.createPlainText(description))

/** A bar that follows [flow] (the share done), under the name the loading placeholder builds it by. */
fun AmountProgressModel.Companion.Progress(flow: StateFlow<Double>): ProgressModel = ProgressModel(FlowFactory.createStateFromMutable(flow))

/** The amounts under the names the BLIK request details mapper passes: valueA on the left, valueB on the right. */
operator fun AmountProgressModel.Companion.invoke(valueA: AmountProgressModel.CaptionDescriptionModel, valueB: AmountProgressModel.CaptionDescriptionModel, progress: ProgressModel) =
    AmountProgressModel(valueA, valueB, progress)
