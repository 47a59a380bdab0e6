package pl.dorlelor.square.ui.screen.blik

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.loader.SkeletonLoaders

/**
 * Entry points for the BLIK loading skeletons. Each one wraps its content in a restartable group.
 */
object BlikSkeletonLoadings {
    fun blikListSkeletonLoading(
        composer: Composer,
        changed: Int,
    ) {
        var `$composer` = composer
        val `$changed` = changed
        `$composer` = `$composer`.startRestartGroup(27620194)
        // These functions take no parameters besides the composer, so a zero changed value means
        // nothing forces a rerun and a skipping composer skips.
        if (`$changed` == 0 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    27620194,
                    `$changed`,
                    -1,
                    "pl.dorlelor.square.ui.screen.blik.BlikListSkeletonLoading (list_skeleton_loading.kt:37)",
                )
            }
            // 31 is 0b11111, so the first five arguments take their defaults. 196608 is 3 shl 16,
            // which marks the sixth argument, the content lambda, as static.
            SkeletonLoaders.fullColumnSkeleton(
                null,
                null,
                null,
                null,
                false,
                BlikSkeletonComposables.plainListSkeleton,
                `$composer`,
                196608,
                31,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        // endRestartGroup returns null when nothing read in the body can trigger a restart.
        // Otherwise the scope reruns this function on invalidation.
        val endRestartGroup = `$composer`.endRestartGroup()
        if (endRestartGroup != null) {
            // changed or 1 sets the force bit, so a restarted call is never skipped.
            endRestartGroup.updateScope { nextComposer, _ ->
                BlikSkeletonLoadings.blikListSkeletonLoading(nextComposer, updateChangedFlags(changed or 1))
                Unit
            }
        }
    }

    fun blikListWithTopAddSkeletonLoading(
        composer: Composer,
        changed: Int,
    ) {
        var `$composer` = composer
        val `$changed` = changed
        `$composer` = `$composer`.startRestartGroup(-1814623372)
        if (`$changed` == 0 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1814623372,
                    `$changed`,
                    -1,
                    "pl.dorlelor.square.ui.screen.blik.BlikListWithTopAddSkeletonLoading (list_skeleton_loading.kt:14)",
                )
            }
            // Same flags as the plain list entry: five defaulted arguments and a static content
            // lambda in the sixth slot.
            SkeletonLoaders.fullColumnSkeleton(
                null,
                null,
                null,
                null,
                false,
                BlikSkeletonComposables.listSkeleton,
                `$composer`,
                196608,
                31,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        val endRestartGroup = `$composer`.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope { nextComposer, _ ->
                BlikSkeletonLoadings.blikListWithTopAddSkeletonLoading(nextComposer, updateChangedFlags(changed or 1))
                Unit
            }
        }
    }

    /**
     * Restartable body of one item card. It emits a single SectionCard around the card skeleton.
     */
    private fun itemSkeletonLoadingContent(
        composer: Composer,
        changed: Int,
    ) {
        var `$composer` = composer
        val `$changed` = changed
        `$composer` = `$composer`.startRestartGroup(-2041804021)
        if (`$changed` == 0 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2041804021,
                    `$changed`,
                    -1,
                    "pl.dorlelor.square.ui.screen.blik.ItemSkeletonLoading (list_skeleton_loading.kt:49)",
                )
            }
            SectionCard(BlikSkeletonComposables.cardSkeleton, `$composer`, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        val endRestartGroup = `$composer`.endRestartGroup()
        if (endRestartGroup != null) {
            // The restart goes through itemSkeletonLoading, which only forwards here, so it reruns
            // this same body with the force bit set.
            endRestartGroup.updateScope { nextComposer, _ ->
                BlikSkeletonLoadings.itemSkeletonLoading(nextComposer, updateChangedFlags(changed or 1))
                Unit
            }
        }
    }

    /**
     * Called five times by each list skeleton. It passes the changed flags through unchanged.
     */
    fun itemSkeletonLoading(
        composer: Composer,
        changed: Int,
    ) {
        BlikSkeletonLoadings.itemSkeletonLoadingContent(composer, changed)
    }
}
