package pl.dorlelor.square.ui.screen.blik

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

/**
 * Entry points for the BLIK loading skeletons.
 */
@Composable
fun blikListSkeletonLoading() {
    fullColumnSkeleton(content = BlikSkeletonComposables.plainListSkeleton)
}

@Composable
fun blikListWithTopAddSkeletonLoading() {
    fullColumnSkeleton(content = BlikSkeletonComposables.listSkeleton)
}

/**
 * One item card; each list skeleton draws it five times.
 */
@Composable
fun itemSkeletonLoading() {
    SectionCard(BlikSkeletonComposables.cardSkeleton)
}
