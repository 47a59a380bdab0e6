package pl.dorlelor.square.ui.screen.blik

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object BlikCardSkeletonLambda : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        val `$changed` = changed
        if (((`$changed` and 81) == 16) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    740511473,
                    `$changed`,
                    -1,
                    "pl.dorlelor.square.ui.screen.blik.ComposableSingletons\$List_skeleton_loadingKt.lambda-4.<anonymous> (list_skeleton_loading.kt:51)",
                )
            }
            // Column with default arrangement and alignment, expanded inline
            composer.startReplaceableGroup(-483455358)
            val Companion =
                Modifier
            val measurePolicy: MeasurePolicy =
                columnMeasurePolicy(
                    Arrangement.Top,
                    Alignment.Start,
                    composer,
                    0,
                )
            // Every group started here is closed in reverse order at the end of the body.
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val composeUiNode = ComposeUiNode.Companion
            val factory = composeUiNode.Constructor
            // The modifier here is the bare Modifier, so the column node gets no size or padding
            // of its own.
            val materializedModifier = materializerOf(Companion)
            // invalidApplier throws, so the node is never emitted into an applier of an unexpected
            // kind.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A node is created only on first insertion. Later passes reuse it.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val materialized = Updater<ComposeUiNode>(composer)
            materialized.set(measurePolicy, composeUiNode.SetMeasurePolicy)
            materialized.set(localMap, composeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = composeUiNode.SetCompositeKeyHash
            // The key hash is pushed only on insertion or when it differs from the remembered one.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // The modifier is materialized after the policy and locals are set on the node.
            materializedModifier.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            Spacer(
                f1.i(
                    Companion,
                    getPadding(composer, 0)
                        .spacing()
                        .innerGap(),
                ),
                composer,
                0,
            )
            Shimmer(
                f1.l(
                    f1.q(Companion, Dp(200.0f))
                        .padding(
                            horizontal =
                                getPadding(composer, 0)
                                    .dimens()
                                    .horizontalPadding(),
                        ),
                    getPadding(composer, 0)
                        .dimens()
                        .lineHeight(),
                ),
                null,
                composer,
                0,
                2,
            )
            Spacer(
                f1.i(
                    Companion,
                    getPadding(composer, 0)
                        .spacing()
                        .outerGap(),
                ),
                composer,
                0,
            )
            Shimmer(
                f1.l(
                    f1.q(Companion, Dp(160.0f))
                        .padding(
                            horizontal =
                                getPadding(composer, 0)
                                    .dimens()
                                    .horizontalPadding(),
                        ),
                    getPadding(composer, 0)
                        .dimens()
                        .lineHeight(),
                ),
                null,
                composer,
                0,
                2,
            )
            // No spacer precedes this line, so it sits directly under the 160 dp line and the two
            // read as one group.
            Shimmer(
                f1.l(
                    f1.q(Companion, Dp(150.0f))
                        .padding(
                            horizontal =
                                getPadding(composer, 0)
                                    .dimens()
                                    .horizontalPadding(),
                        ),
                    getPadding(composer, 0)
                        .dimens()
                        .lineHeight(),
                ),
                null,
                composer,
                0,
                2,
            )
            // groupGap separates the 160 and 150 pair from the 100 dp lines that follow.
            Spacer(
                f1.i(
                    Companion,
                    getPadding(composer, 0)
                        .spacing()
                        .groupGap(),
                ),
                composer,
                0,
            )
            Shimmer(
                f1.l(
                    f1.q(Companion, Dp(100.0f))
                        .padding(
                            horizontal =
                                getPadding(composer, 0)
                                    .dimens()
                                    .horizontalPadding(),
                        ),
                    getPadding(composer, 0)
                        .dimens()
                        .lineHeight(),
                ),
                null,
                composer,
                0,
                2,
            )
            Spacer(
                f1.i(
                    Companion,
                    getPadding(composer, 0)
                        .spacing()
                        .outerGap(),
                ),
                composer,
                0,
            )
            Shimmer(
                f1.l(
                    f1.q(Companion, Dp(100.0f))
                        .padding(
                            horizontal =
                                getPadding(composer, 0)
                                    .dimens()
                                    .horizontalPadding(),
                        ),
                    getPadding(composer, 0)
                        .dimens()
                        .lineHeight(),
                ),
                null,
                composer,
                0,
                2,
            )
            Spacer(
                f1.i(
                    Companion,
                    getPadding(composer, 0)
                        .spacing()
                        .innerGap(),
                ),
                composer,
                0,
            )
            // Closing order is content group, node, layout group, then column group. It mirrors
            // the starts above.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
