/*
 * Pushes the contact message pages screen onto a RenderContext with an empty renderer, so what it
 * shows comes from its options. Those options require a navigation bar, a horizontal paging
 * feature and AlwaysDismissible. The paging feature gets three things: the details loading lambda
 * as its placeholder, the route key mapper to name each page's render stack, and a page lambda
 * that draws DetailsScreen for one MessageDetailsPresentation. The page lambda is written in
 * Compose's lowered form, with an explicit composer, change bits and tracing. The private create
 * adapter calls it for each page with the current composer and changed set to 0.
 */
package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.contact.messages.details.presentation.MessageDetailsPresentation
import pl.dorlelor.square.app.feature.contact.messages.pages.presentation.MessagePagesContract
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.app.screen.contact.message.detail.DetailsScreen
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

fun RenderContext.pushContactMessageListPagesPresentation(presentation: MessagePagesContract) {
    // The content renderer is empty because each page's content is produced by the paging
    // feature's page lambda.
    render(
        NavOptions {
            // The paging feature ties the presentation to its pages; the key passed to
            // composableLambdaInstance identifies this lambda's group and is reused as the trace
            // key below.
            addRequiredFeatures(
                NavigationBarFeature(),
                HorizontalPagingListFeature.create(
                    presentation,
                    ContactMessageDetailsListSingletons.screenContent,
                    ContactMessageRouteKeyMapper.instance,
                    composableLambdaInstance(
                        key = -2107635073,
                        tracked = true,
                        block = { it: MessageDetailsPresentation, composer: Composer, changed: Int ->
                            // Mark the details argument as changed or unchanged before deciding to skip
                            var dirty = changed
                            if ((changed and 0xe) == 0) {
                                // The bits under 0xe hold the argument's state from the caller.
                                // When they are 0, as they are when create passes changed 0, the
                                // composer decides: 4 means the argument changed and 2 means it is
                                // the same as last time.
                                dirty = dirty or if (composer.changed(it)) 4 else 2
                            }
                            if ((dirty and 0x5b) == 18 && composer.skipping) {
                                // Skipping keeps the group's previous output and draws nothing
                                // new. Without the skip, DetailsScreen is rendered again with the
                                // same context and argument.
                                composer.skipToGroupEnd()
                            } else {
                                // The trace start is emitted only while tracing is active, and it
                                // is paired with the end check below.
                                if (isTraceInProgress()) {
                                    traceEventStart(
                                        -2107635073,
                                        dirty,
                                        -1,
                                        "pl.dorlelor.square.app.screen.contact.message.list.pushContactMessageListPagesPresentation.<anonymous>.<anonymous> (ContactMessageDetailsListScreen.kt:22)"
                                    )
                                }

                                // Shifting dirty left by three moves the argument's bits into the
                                // 0x70 slot, which belongs to renderScreen's second parameter
                                // because the context comes first; for example, 4 becomes 32.
                                DetailsScreen.renderScreen(
                                    this@pushContactMessageListPagesPresentation,
                                    it,
                                    composer,
                                    (dirty shl 3) and 0x70
                                )

                                // The end is guarded by the same check as the start, so a trace
                                // event is only closed if one was opened.
                                if (isTraceInProgress()) {
                                    traceEventEnd()
                                }
                            }
                        }
                    )
                ),
                AlwaysDismissible
            )
        },
        Renderer.empty()
    )
}

/** The push with its options, as the pages screen passes them. */
private fun RenderContext.render(options: NavOptions, content: Renderer) = renderWithOptions(options, content)

/** The paging feature with the page renderer in its lowered form (each page is a message's details). */
private fun HorizontalPagingListFeature.Companion.create(
    presentation: MessagePagesContract,
    placeholderFactory: @androidx.compose.runtime.Composable () -> Unit,
    renderStackNameFactory: (pl.dorlelor.square.app.widget.PagerState.Page) -> String,
    pageFactory: androidx.compose.runtime.internal.ComposableLambda,
): HorizontalPagingListFeature = HorizontalPagingListFeature.create<MessageDetailsPresentation>(
    presentation,
    placeholderFactory,
    renderStackNameFactory,
    pageFactory = { page -> pageFactory.invoke(page, androidx.compose.runtime.currentComposer, 0) },
)
