package pl.dorlelor.square.ui.widget.loader

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.parking.presentation.history.details.DetailsSections
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * The render context's [SkeletonLoading] under the name the parking history details screen calls
 * it by: [skeletonLoading] until [parkingSession] yields the session's sections, then [content]
 * with them.
 */
@Composable
fun RenderContext.ParkingHistoryDetailsScreenLoadingHost(
    parkingSession: GuardedTask,
    skeletonLoading: @Composable () -> Unit,
    content: @Composable (DetailsSections) -> Unit
) = SkeletonLoading(parkingSession, skeleton = skeletonLoading) { content(it as DetailsSections) }
