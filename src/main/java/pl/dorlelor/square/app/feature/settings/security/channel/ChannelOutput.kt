/*
 * Defines the closed set of results the channel presenter returns for an interaction: nothing to
 * do, a dialog model, a status presentation to open, a deferred task to run, or a snackbar model.
 * Callers can match on it exhaustively with when.
 */
package pl.dorlelor.square.app.feature.settings.security.channel

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.settings.security.channel.status.ChannelStatusDependencies
import pl.dorlelor.square.app.widget.SnackbarModel

sealed class ChannelOutput : CommonMarker {

    object Idle : ChannelOutput()

    class ModelOutput(val model: DialogPresentation) : ChannelOutput()

    class PresentationOutput(val presentation: ChannelStatusDependencies) : ChannelOutput()

    class ActionOutput(val action: GuardedTask) : ChannelOutput()

    class WidgetOutput(val model: SnackbarModel) : ChannelOutput()
}
