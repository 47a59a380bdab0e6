package pl.dorlelor.square.ui.screen.blik.cheques

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.blik.blikListWithTopAddSkeletonLoading

/**
 * The active cheques list loads like the other BLIK lists with an add button on top.
 */
@Composable
fun BlikActiveChequesSkeleton() {
    blikListWithTopAddSkeletonLoading()
}
