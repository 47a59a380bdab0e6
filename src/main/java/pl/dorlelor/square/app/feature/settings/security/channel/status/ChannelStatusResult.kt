/*
 * The outcomes the channel status presenter returns for an interaction.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.status

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation

sealed class ChannelStatusResult : CommonMarker {

    class Model(val model: DialogPresentation) : ChannelStatusResult()

    /**
     * Holds the task unrun; whoever receives it decides when the authorization request happens.
     */
    class Authorization(val authorizationResult: GuardedTask) : ChannelStatusResult()

    object Closed : ChannelStatusResult()

    object Ignored : ChannelStatusResult()

}
