/*
 * Holds the Compose content lambdas for the start-screen settings screen. contentLambda draws the
 * loaded screen through StartScreenSettingsScreens.showStartScreenSettings, and skeletonLambda
 * draws the placeholder through StartScreenSettingsScreens.showSkeleton. The remaining lambdas
 * build loading layouts from shimmer and loading widgets. cardsLoadingLambda wraps
 * cardsColumnLambda, which stacks firstCardLambda and secondCardLambda inside two cards.
 * buttonsLoadingLambda wraps buttonsColumnLambda, which holds two loading buttons. Every lambda
 * follows the same pattern: a skip check on its changed bits, optional trace events, and group and
 * node calls that must open and close in strict nested order.
 */
package pl.dorlelor.square.app.screen.settings.startscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.ComposeUiNode
import pl.dorlelor.square.app.feature.settings.startscreen.StartScreenSettingsScreen
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.option.RadioGroups
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTallLoading
import pl.dorlelor.square.ui.widget.list.styleguide.dropdown.LabelsLoading
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputModelLoading

/**
 * Each property is a single lambda instance made once with the object, so callers always pass the
 * same reference and recomposition can compare it cheaply.
 */
object StartScreenSettingsComposables {
    /**
     * Renders the loaded settings screen for a RenderContext and a StartScreenSettingsScreen,
     * forwarding both to showStartScreenSettings only when it cannot skip.
     */
    val contentLambda =
        composableLambdaInstance(
            740499992,
            false,
        ) { renderContext: RenderContext, it: StartScreenSettingsScreen, composer: Composer, changed: Int ->
            var changed = changed
            // The bits masked by 14 hold the first argument's change state; when the caller left
            // them at 0, the composer's own comparison fills them in, with 4 for a different value
            // and 2 for an equal one.
            if ((changed and 14) == 0) {
                changed = changed or (if (composer.changed(renderContext)) 4 else 2)
            }
            // This does the same for the second argument in the bits masked by 112, with 32 for
            // different and 16 for equal; for example, an unchanged screen object adds 16.
            if ((changed and 112) == 0) {
                changed = changed or (if (composer.changed(it)) 32 else 16)
            }
            // Skips only when the masked bits equal exactly 146, which requires both arguments to
            // report equal (2 and 16) and the other masked bits to match. For example, a changed
            // renderContext puts 4 in place of 2, the test fails, and the body runs again.
            if ((changed and 731) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The trace calls run only while a trace is being recorded, and every start is
                // paired with the traceEventEnd below so that trace sections stay balanced.
                if (isTraceInProgress()) {
                    traceEventStart(
                        740499992,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.settings.startscreen.ComposableSingletons\$StartScreenSettingsScreenKt.lambda-1.<anonymous> (StartScreenSettingsScreen.kt:56)",
                    )
                }
                // Only the two argument fields of changed are passed on, so the callee sees
                // whether each argument changed and none of the higher bits.
                StartScreenSettingsScreens.showStartScreenSettings(
                    renderContext,
                    it,
                    composer,
                    (changed and 14) or (changed and 112),
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Draws the placeholder version of the screen and takes no arguments apart from the composer.
     */
    val skeletonLambda =
        composableLambdaInstance(
            -234257396,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                // Reached only when changed masked by 11 is exactly 2 and the composer is
                // skipping. A caller passing 0 gives 0 after masking and always runs the body, and
                // a set lowest bit also prevents the skip.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -234257396,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.settings.startscreen.ComposableSingletons\$StartScreenSettingsScreenKt.lambda-2.<anonymous> (StartScreenSettingsScreen.kt:68)",
                    )
                }
                // A changed value of 0 leaves showSkeleton to make its own decision about
                // skipping.
                StartScreenSettingsScreens.showSkeleton(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Builds the content of the first loading card: a column holding a spacer, a shimmer bar and a
     * tall switch row placeholder.
     */
    val firstCardLambda =
        composableLambdaInstance(
            -1379871193,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1379871193,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.settings.startscreen.ComposableSingletons\$StartScreenSettingsScreenKt.lambda-3.<anonymous> (StartScreenSettingsScreen.kt:121)",
                    )
                }
                // Opens the outer group of the column. The matching end calls at the bottom must
                // run in reverse order, or the composer's group structure is left unbalanced.
                composer.startReplaceableGroup(-483455358)
                val modifier = Modifier
                // The column measure policy stacks its children from the top and aligns them to
                // the start edge.
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                // This hash identifies the node's position in the composition and is stored on the
                // node further down.
                val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                val localMap = composer.currentCompositionLocalMap
                val uiNode = ComposeUiNode.Companion
                val factory = uiNode.Constructor
                val materializer = w.c(modifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                // On the first composition, inserting is true and a fresh layout node comes from
                // the factory. On later passes, the node already in place is reused with useNode,
                // so no second node is created.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The measure policy and the composition locals are written to the node through
                // the updater, which applies them on insert and whenever their values change.
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(measurePolicy, uiNode.SetMeasurePolicy)
                updater.set(localMap, uiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = uiNode.SetCompositeKeyHash
                // The hash is written to the node when it is first inserted, or when it differs
                // from the remembered one, which saves a setter call on every unchanged
                // recomposition.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                // Applies the modifier to the node before the column's children are emitted.
                materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val columnScope = ColumnScopeInstance
                // A spacer built from the modifier and the medium vertical padding separates the
                // card's top edge from the shimmer.
                Spacer(f1.i(modifier, getPadding(composer, 0).vertical.medium), composer, 0)
                // The shimmer's modifier chains the medium horizontal padding with a size of three
                // times paddingLarge. The trailing 2 marks the second argument, the null, for its
                // default value.
                Shimmer(
                    f1.h(
                        f1.l(
                            s0.m(
                                modifier,
                                getPadding(composer, 0).horizontal.medium,
                                0f,
                                2,
                                null,
                            ),
                            androidx.compose.ui.unit.h
                                .n(PaddingTokens.paddingLarge * 3),
                        ),
                        0f,
                        1,
                        null,
                    ),
                    null,
                    composer,
                    0,
                    2,
                )
                ListSelectionSwitchTallLoading(composer, 0)
                // Closes the groups in reverse order: the inner content group, then the node, then
                // the two groups opened before the node.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Builds the content of the second loading card. The outer column holds header placeholders, a
     * nested column of separated labels, a radio group, a shimmer bar, a text input and a switch
     * row.
     */
    val secondCardLambda =
        composableLambdaInstance(
            1448309022,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1448309022,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.settings.startscreen.ComposableSingletons\$StartScreenSettingsScreenKt.lambda-4.<anonymous> (StartScreenSettingsScreen.kt:136)",
                    )
                }
                // Arrangement and Alignment are held in local values so the nested column below
                // can reuse the same top and start settings.
                composer.startReplaceableGroup(-483455358)
                val modifier = Modifier
                val arrangement = Arrangement
                val top = arrangement.Top
                val alignment = Alignment.Companion
                val measurePolicy = columnMeasurePolicy(top, alignment.Start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                val localMap = composer.currentCompositionLocalMap
                val uiNode = ComposeUiNode.Companion
                val factory = uiNode.Constructor
                val materializer = w.c(modifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(measurePolicy, uiNode.SetMeasurePolicy)
                updater.set(localMap, uiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = uiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val columnScope = ColumnScopeInstance
                // Medium vertical spacers surround each header placeholder, giving the same gap
                // above and below it.
                Spacer(f1.i(modifier, getPadding(composer, 0).vertical.medium), composer, 0)
                ListHeaders.ListHeaderLoading(composer, 0)
                Spacer(f1.i(modifier, getPadding(composer, 0).vertical.medium), composer, 0)
                // The nested column repeats the outer column's group, node and hash steps, so it
                // is a layout node of its own inside the outer node.
                composer.startReplaceableGroup(-483455358)
                val innerMeasurePolicy = columnMeasurePolicy(arrangement.Top, alignment.Start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val innerCompositeKeyHash = currentCompositeKeyHash(composer, 0)
                val innerLocalMap = composer.currentCompositionLocalMap
                val innerFactory = uiNode.Constructor
                val innerMaterializer = w.c(modifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(innerFactory)
                } else {
                    composer.useNode()
                }
                val innerUpdater = Updater<ComposeUiNode>(composer)
                innerUpdater.set(innerMeasurePolicy, uiNode.SetMeasurePolicy)
                innerUpdater.set(innerLocalMap, uiNode.SetResolvedCompositionLocals)
                val innerSetCompositeKeyHash = uiNode.SetCompositeKeyHash
                // The nested node keeps its own remembered hash, compared on the same
                // insert-or-changed rule as the outer one.
                if (composer.inserting || composer.rememberedValue() != innerCompositeKeyHash) {
                    composer.updateRememberedValue(innerCompositeKeyHash)
                    composer.apply(innerCompositeKeyHash, innerSetCompositeKeyHash)
                }
                innerMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val separators = Separators
                // A separator is drawn before the labels placeholder and another after it, so the
                // labels sit between two lines. The trailing 1 marks the first argument for its
                // default.
                separators.StartingLeft(
                    0.0f,
                    composer,
                    48,
                    1,
                )
                LabelsLoading(composer, 0)
                separators.StartingLeft(
                    0.0f,
                    composer,
                    48,
                    1,
                )
                // The nested column must close completely here, before the outer column goes on to
                // add more children.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // Back in the outer column, a second header placeholder repeats the spacer,
                // header, spacer pattern used above.
                Spacer(f1.i(modifier, getPadding(composer, 0).vertical.medium), composer, 0)
                ListHeaders.ListHeaderLoading(composer, 0)
                Spacer(f1.i(modifier, getPadding(composer, 0).vertical.medium), composer, 0)
                // The radio group placeholder gets 2 and false with a default mask of 0, so both
                // values are used as passed.
                RadioGroups.radioGroupLoading(2, false, composer, 54, 0)
                Spacer(f1.i(modifier, getPadding(composer, 0).vertical.medium), composer, 0)
                // This shimmer uses the same padding chain as the first card, but with a height of
                // paddingLarge instead of three times that value.
                Shimmer(
                    f1.h(
                        f1.l(
                            s0.m(
                                modifier,
                                getPadding(composer, 0).horizontal.medium,
                                0f,
                                2,
                                null,
                            ),
                            PaddingTokens.paddingLarge,
                        ),
                        0f,
                        1,
                        null,
                    ),
                    null,
                    composer,
                    0,
                    2,
                )
                Spacer(f1.i(modifier, getPadding(composer, 0).vertical.medium), composer, 0)
                // The text input placeholder and the tall switch placeholder come last, with no
                // spacer between them.
                TextInputModelLoading(composer, 0)
                ListSelectionSwitchTallLoading(composer, 0)
                // Closes the outer column's content group, its node and its two opening groups.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Lays out the two loading cards in a column, separated by a medium vertical spacer. The first
     * parameter is the scope supplied by the enclosing container.
     */
    val cardsColumnLambda =
        composableLambdaInstance(
            399385876,
            false,
        ) { screenScope: j, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.skipping) {
                // Reached only when changed masked by 81 equals 16 and the composer is skipping;
                // any other combination of bits runs the body.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        399385876,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.settings.startscreen.ComposableSingletons\$StartScreenSettingsScreenKt.lambda-5.<anonymous> (StartScreenSettingsScreen.kt:119)",
                    )
                }
                composer.startReplaceableGroup(-483455358)
                val modifier = Modifier
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                val localMap = composer.currentCompositionLocalMap
                val uiNode = ComposeUiNode.Companion
                val factory = uiNode.Constructor
                val materializer = w.c(modifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(measurePolicy, uiNode.SetMeasurePolicy)
                updater.set(localMap, uiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = uiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val columnScopeInstance = ColumnScopeInstance
                // The first card gets firstCardLambda as its content. 196608 is 3 shifted left by
                // 16, which puts bits only in the slot of the sixth argument, the constant lambda.
                // The 31 sets one low bit for each of the five leading placeholder arguments, so
                // each of them takes its default.
                ComponentCard(
                    null,
                    null,
                    0L,
                    0f,
                    null,
                    firstCardLambda,
                    composer,
                    196608,
                    31,
                )
                // This spacer keeps the two cards apart by the medium vertical padding.
                Spacer(
                    f1.i(
                        modifier,
                        getPadding(
                            composer,
                            0,
                        ).vertical.medium,
                    ),
                    composer,
                    0,
                )
                // The second card uses the same flags as the first, with secondCardLambda as its
                // content.
                ComponentCard(
                    null,
                    null,
                    0L,
                    0f,
                    null,
                    secondCardLambda,
                    composer,
                    196608,
                    31,
                )
                // The column closes in the same reverse order as in the card lambdas, since the
                // same groups were opened here.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Shows the cards column inside ScreenComponentLoading.
     */
    val cardsLoadingLambda =
        composableLambdaInstance(
            656561606,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        656561606,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.settings.startscreen.ComposableSingletons\$StartScreenSettingsScreenKt.lambda-6.<anonymous> (StartScreenSettingsScreen.kt:118)",
                    )
                }
                // The default mask 7 covers the three leading placeholder arguments. The changed
                // value 3072 is 3 shifted left by 10 and sets bits only for the fourth argument,
                // cardsColumnLambda.
                ScreenComponentLoading(
                    null,
                    0f,
                    0f,
                    cardsColumnLambda,
                    composer,
                    3072,
                    7,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Lays out two full-width loading buttons in a column, separated by a medium vertical spacer.
     */
    val buttonsColumnLambda =
        composableLambdaInstance(
            2085285811,
            false,
        ) { screenScope: j, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        2085285811,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.settings.startscreen.ComposableSingletons\$StartScreenSettingsScreenKt.lambda-7.<anonymous> (StartScreenSettingsScreen.kt:166)",
                    )
                }
                composer.startReplaceableGroup(-483455358)
                val modifier = Modifier
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                val localMap = composer.currentCompositionLocalMap
                val uiNode = ComposeUiNode.Companion
                val factory = uiNode.Constructor
                val materializer = w.c(modifier)
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(measurePolicy, uiNode.SetMeasurePolicy)
                updater.set(localMap, uiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = uiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val columnScopeInstance = ColumnScopeInstance
                // Both buttons are the same placeholder called with changed 0, so each one decides
                // for itself whether to skip.
                FullWidthButtonLoading(composer, 0)
                Spacer(
                    f1.i(
                        modifier,
                        getPadding(
                            composer,
                            0,
                        ).vertical.medium,
                    ),
                    composer,
                    0,
                )
                FullWidthButtonLoading(composer, 0)
                // Ends the column's content group, its node and the two groups opened before the
                // node.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Shows the button column inside ScreenComponentLoading, in the same way cardsLoadingLambda
     * shows the cards.
     */
    val buttonsLoadingLambda =
        composableLambdaInstance(
            -1952505755,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1952505755,
                        changed,
                        -1,
                        "pl.dorlelor.square.app.screen.settings.startscreen.ComposableSingletons\$StartScreenSettingsScreenKt.lambda-8.<anonymous> (StartScreenSettingsScreen.kt:165)",
                    )
                }
                // The arguments and flags here match the cards container call, but the content is
                // buttonsColumnLambda.
                ScreenComponentLoading(
                    null,
                    0f,
                    0f,
                    buttonsColumnLambda,
                    composer,
                    3072,
                    7,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
}
