/*
 * Holds what a countdown row shows: a progress model, a description and an optional extra
 * description, each description held in a StateHolder, plus the row's spacing.
 */
package pl.dorlelor.square.app.widget.lists.progress.countdownTimer

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.ProgressModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Every parameter has a default: ProgressModel(1.0), a read-only holder of plain text built from
 * an empty string, a read-only holder of null, and presetNoDividerLarge spacing. Spacing is stored
 * as given, with no defaults lookup.
 */
class CountdownTimerModel(
    val progressModel: ProgressModel = ProgressModel(1.0),
    val progressDescription: StateHolder<RichText> = FlowFactory.createReadOnlyValue("".createPlainText()),
    val progressAdditionalDescription: StateHolder<RichText?> = FlowFactory.createReadOnlyValue(null),
    override val spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge()
) : StateProvider {
}
