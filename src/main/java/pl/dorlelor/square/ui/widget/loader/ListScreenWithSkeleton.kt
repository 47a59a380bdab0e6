package pl.dorlelor.square.ui.widget.loader

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.parking.presentation.settings.ParkingServiceStatusState
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * The render context's [SkeletonLoading] under the name the parking service status screen calls it
 * by: [loadinLambda] until [presentation] yields the service status, then [content] with it.
 */
@Composable
fun RenderContext.ListScreenWithSkeleton(
    presentation: GuardedTask,
    loadinLambda: @Composable () -> Unit,
    content: @Composable (ParkingServiceStatusState) -> Unit,
) = SkeletonLoading(presentation, skeleton = loadinLambda) { content(it as ParkingServiceStatusState) }
