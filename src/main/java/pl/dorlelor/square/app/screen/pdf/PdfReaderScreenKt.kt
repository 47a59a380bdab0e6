/*
 * Opens a PDF viewer as its own screen, waits for the presentation's guarded task to produce the
 * viewer model, then loads the file and shows each page as a bitmap card in a scrolling list with
 * zoom. Control runs from navigateToPdfReader and its aliases through renderWithOptions to
 * PdfReaderScreen, which fills the navigation bar and hands the file path to PdfReader.
 * PdfReader's remembered loader produces a load state, and once it is Loaded, PdfReaderContent
 * renders the pages one by one on the IO dispatcher. One zoom state, wrapping the list state, is
 * shared by the gesture handlers, the graphics layer and the list scrolling. The page state is
 * closed when the loaded view leaves composition.
 */
package pl.dorlelor.square.app.screen.pdf

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Constraints

import java.io.IOException

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.feature.pdf.presentation.PdfReaderPresentation
import pl.dorlelor.square.app.helpers.sharePdf
import pl.dorlelor.square.app.nav.BackButton
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.feature.TabBarFeature
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.app.nav.setTitle

/**
 * The reader opens as a new screen with a navigation bar, can always be dismissed and has no tab
 * bar; every public entry point below ends up here, so changing these options changes all of them.
 */
internal fun RenderContext.navigateToPdfReader(presentation: PdfReaderPresentation) {
    renderWithOptions(
        NavOptions {
            setFeatures(NavigationBarFeature(), AlwaysDismissible)
            excludeFeature(TabBarFeature::class)
        },
        render(presentation) { view -> PdfReaderScreen(this, view) }
    )
}

/**
 * The bar items are set from inside the content lambda, so they are applied again each time that
 * lambda recomposes.
 */
@Composable
private fun PdfReaderScreen(renderContext: RenderContext, view: PdfReaderPresentation) {
    // The bar's back item from the start, not only once the file has loaded: a failed load is left by it too.
    renderContext.BackButton()

    // The lambda runs only once the task has produced its model, so the title, the share button
    // and the reader all wait for it.
    ScreenContent(renderContext, view.state) { model ->

        (renderContext.feature(NavigationBarFeature::class) as NavigationBarFeature).apply {
            setTitle(renderContext, model.title)
            showBackButton(renderContext)
            // Sets the bar's end items to the one share button, which passes the document and the
            // model's title text to the platform share helper.
            setRightButtons(
                renderContext,
                TopBarButton(
                    icon = AppIcons.share().apply {
                        // The icon's accessibility text comes from the model's action button, not
                        // from the title.
                        contentDescription = AccessibilityProvider.of(model.actionButton.text)
                    },
                    onClick = {
                        sharePdf(
                            renderContext.context(),
                            model.document,
                            model.title.text()
                        )
                    }
                )
            )
        }

        // Page rendering errors reach this lambda and are dropped, so a page that fails to render
        // stays blank.
        PdfReader(
            modifier = Modifier.fillMaxSize(),
            filePath = model.document.filePath
        ) {
            // noop
        }
    }
}

/**
 * The onError handler is used only for page rendering; a failed file load is not reported through
 * it.
 */
@Composable
private fun PdfReader(
    modifier: Modifier = Modifier,
    filePath: String,
    onError: (Exception) -> Unit
) {
    // The loader is remembered, so its state survives recomposition; a new path reuses the same
    // loader through the keyed effect below.
    val loader = remember { PdfFileLoader() }

    // Keyed on the path: a different path cancels the running load and starts another, while
    // recomposing with the same path does not reload.
    LaunchedEffect(filePath) {
        loader.load(filePath)
    }

    // Reading the value here makes this composable recompose each time the loader moves to another
    // load state.
    return PdfReaderContent(
        modifier = modifier,
        loadState = loader.state.value,
        onError = onError
    )
}

@Composable
private fun PdfReaderContent(
    modifier: Modifier,
    loadState: PdfFileLoader.LoadState,
    onError: (Exception) -> Unit
) {
    // Before loading and for an empty result nothing is drawn, not even a message.
    when (loadState) {
        is PdfFileLoader.LoadState.Initial, is PdfFileLoader.LoadState.Empty -> Unit // noop

        is PdfFileLoader.LoadState.Loaded -> {
            // Pages render on the IO dispatcher, which keeps the bitmap work off the main thread.
            val pdfState = rememberPdfReaderState(loadState.renderer, Dispatchers.IO)

            val lazyState = rememberLazyListState()
            // The zoom state wraps the list state so the gestures can ask whether the list can
            // still scroll and can scroll it themselves.
            val zoomState = rememberPdfReaderZoomState(lazyState)

            Surface {
                // The box supplies the pixel bounds the zoom modifier uses to centre a double tap
                // and to limit the pan.
                BoxWithConstraints {
                    LazyColumn(
                        modifier = modifier.zoom(zoomState = zoomState, constraints = constraints),
                        state = lazyState
                    ) {
                        val pageCount = pdfState.pageCount
                        // Keys are page indices, so a page keeps its remembered bitmap while it
                        // stays composed; an item that leaves composition and returns is rendered
                        // again.
                        items(pageCount, key = { it }) { index ->
                            var page by remember { mutableStateOf<ImageBitmap?>(null) }

                            // Runs once per composed item, and is cancelled if the item leaves
                            // composition mid-render. Only IOException is passed on; any other
                            // exception is not caught here.
                            LaunchedEffect(Unit) {
                                try {
                                    page = pdfState.loadPage(index)
                                } catch (e: IOException) {
                                    onError(e)
                                }
                            }

                            val bitmap = page
                            // Until its bitmap arrives an item has no content and takes no height,
                            // so the list grows as pages finish.
                            if (bitmap != null) {
                                Column(modifier = Modifier.fillMaxWidth()) {
                                    // Extra space above the first page
                                    if (index == 0) {
                                        Spacer(modifier = Modifier.height(dimens().spacing.large))
                                    }
                                    ScreenComponent {
                                        Card(
                                            shape = MaterialTheme.shapes.large,
                                            elevation = SquareTheme.elevation
                                        ) {
                                            Image(
                                                bitmap = bitmap,
                                                contentDescription = null,
                                                modifier = Modifier.fillMaxWidth(),
                                                contentScale = ContentScale.FillWidth
                                            )
                                        }
                                    }
                                    // Extra space below the last page
                                    if (index == pageCount - 1) {
                                        Spacer(modifier = Modifier.height(dimens().spacing.large))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Keyed on Unit, this effect is set up once and closes the page state only when this
            // branch leaves composition.
            DisposableEffect(key1 = Unit) {
                onDispose {
                    pdfState.clear()
                }
            }
        }
    }
}

/**
 * ----------------------------------------------------------
 * EXTENSIONS
 * ----------------------------------------------------------
 */
private fun Modifier.zoom(zoomState: PdfReaderZoomState, constraints: Constraints): Modifier = composed {
    // The transform callback is not a suspending function, so list scrolls are launched in this
    // scope.
    val coroutineScope = rememberCoroutineScope()

    // Both handlers are keyed on the constraints, so a new size restarts them with the new bounds.
    this
        .pointerInput(constraints) {
            // Double tap toggles: any zoom above 1 resets to 1 with no pan, otherwise it jumps to
            // 3x and pans so the tapped point moves toward the centre.
            detectTapGestures(
                onDoubleTap = { offset ->
                    if (zoomState.scale > 1f) {
                        zoomState.scale = 1f
                        zoomState.pan = Offset(0f, 0f)
                    } else {
                        zoomState.scale = 3f
                        val center = Pair(constraints.maxWidth / 2, constraints.maxHeight / 2)
                        // Example: in 1080 by 2000 bounds, a tap at (900, 500) gives centre (540,
                        // 1000), panX = 360 × 3 = 1080 and panY = −500 × 3 = −1500, inside ±2000,
                        // so the pan becomes (−1080, 1500). The centre uses integer halves.
                        val panX = (offset.x - center.first) * zoomState.scale
                        // Only the vertical pan is limited, to the full height in either
                        // direction; the horizontal pan is left as computed.
                        val panY = ((offset.y - center.second) * zoomState.scale)
                            .coerceIn(-(center.second * 2f), center.second * 2f)
                        zoomState.pan = Offset(-panX, -panY)
                    }
                }
            )
        }
        .pointerInput(constraints) {
            // With panZoomLock off, pinch and drag act together; the scale never drops below 1.
            detectTransformGestures(panZoomLock = false) { _, pan, zoom, _ ->
                zoomState.scale = max(zoomState.scale * zoom, 1f)

                // A vertical drag scrolls the list while it can still scroll that way, otherwise it pans the page
                val drag = if (pan.y > 0f) {
                    // The pair holds the pan share first and the scroll share second. A downward
                    // drag scrolls back while the list can, and once it reaches the top the drag
                    // pans the page instead.
                    if (zoomState.canScrollBackward) Pair(0f, pan.y) else Pair(pan.y, 0f)
                } else {
                    // Upward drags, and a zero vertical move, check forward scrolling the same
                    // way.
                    if (zoomState.canScrollForward) Pair(0f, pan.y) else Pair(pan.y, 0f)
                }

                zoomState.pan = if (zoomState.scale > 1f) {
                    // The limit is the overflow, the scaled size minus the view size. For example,
                    // width 1000 at scale 2 gives maxX 1000, so x stays within ±650 (half the
                    // overflow plus 30%), while y stays within ±maxY/2 with no extra margin.
                    val maxX = constraints.maxWidth * zoomState.scale - constraints.maxWidth
                    val maxY = constraints.maxHeight * zoomState.scale - constraints.maxHeight
                    Offset(
                        (zoomState.pan.x + pan.x).coerceIn(-maxX / 2 * 1.3f, maxX / 2 * 1.3f),
                        (zoomState.pan.y + drag.first).coerceIn(-maxY / 2, maxY / 2)
                    )
                } else {
                    // At scale 1 any pan is cleared, so the page snaps back once pinching returns
                    // it to full size.
                    Offset(0f, 0f)
                }

                coroutineScope.launch {
                    // The value is negated because a downward drag scrolls back. It is divided by
                    // the scale so the list moves the finger's distance in unscaled units. A
                    // scroll is launched on every gesture event, with zero when the drag went to
                    // panning.
                    zoomState.scrollBy(-drag.second / zoomState.scale)
                }
            }
        }
        .graphicsLayer {
            // The layer transforms the whole list, so every visible page zooms and pans together,
            // around the layer's centre by default.
            scaleX = zoomState.scale
            scaleY = zoomState.scale

            translationX = zoomState.pan.x
            translationY = zoomState.pan.y
        }
}

/**
 * This name and the next two open the same screen with the same options as navigateToPdfReader.
 */
fun RenderContext.pushPdfReaderScreen(presentation: PdfReaderPresentation) = navigateToPdfReader(presentation)

fun RenderContext.showPdf(presentation: PdfReaderPresentation) = navigateToPdfReader(presentation)

fun RenderContext.renderPdfReader(presentation: PdfReaderPresentation) = navigateToPdfReader(presentation)

/**
 * Unlike the entry points above, this composes the screen in place, without navigating and without
 * applying the screen's navigation options.
 */
@Composable
internal fun RenderContext.showPdfReaderScreen(pdfView: PdfReaderPresentation) = PdfReaderScreen(this, pdfView)

/** [pushPdfReaderScreen] for the tasks whose result, handed on untyped, is the PDF to show. */
@JvmName("pushUntypedPdfReaderScreen")
fun RenderContext.pushPdfReaderScreen(presentation: Any?) = navigateToPdfReader(presentation as PdfReaderPresentation)

/** [navigateToPdfReader] in the form the benefits program and ticket purchase screens call it, the context first. */
@JvmName("navigateToPdfReaderIn")
fun navigateToPdfReader(renderContext: RenderContext, presentation: PdfReaderPresentation) =
    renderContext.navigateToPdfReader(presentation)

/** The same, for the tasks whose result, handed on untyped, is the PDF to show. */
@JvmName("navigateToUntypedPdfReaderIn")
fun navigateToPdfReader(renderContext: RenderContext, presentation: Any?) =
    renderContext.navigateToPdfReader(presentation as PdfReaderPresentation)

// The reader's state holders under the names the reader reads them by: the loader's state, the
// loaded document's renderer, a page's bitmap, the pages' release, the zoom's scale and pan, and
// the cards' elevation.

private val PdfFileLoader.state get() = getState()

private val PdfFileLoader.LoadState.Loaded.renderer get() = pdfRenderer

private suspend fun PdfReaderState.loadPage(index: Int) = renderPage(index)

private fun PdfReaderState.clear() = close()

/**
 * The gesture handlers write scale and pan, and the graphics layer reads them.
 */
private var PdfReaderZoomState.scale: Float
    get() = zoom
    set(value) {
        zoom = value
    }

private var PdfReaderZoomState.pan: Offset
    get() = offset
    set(value) {
        offset = value
    }

private val SquareTheme.elevation
    @Composable get() = pl.dorlelor.square.ui.ElevationTokens.cardElevation

// The screen's names for the viewer's model and the navigation bar: the loaded model is the PdfViewerModel the
// presentation's task yields (PdfViewerPresenter), its document the PDF's file; the back button is the bar's default
// back action and the right button the bar's end item.

private val PdfReaderPresentation.state get() = pdfState

private val pl.dorlelor.square.app.feature.pdf.presentation.PdfViewerModel.document get() = filePath

/**
 * This path string is what the loader opens.
 */
private val pl.dorlelor.square.app.widget.FilePath.filePath get() = path

@Composable
private fun ScreenContent(
    renderContext: RenderContext,
    state: pl.dorlelor.square.app.common.domain.GuardedTask,
    content: @Composable (pl.dorlelor.square.app.feature.pdf.presentation.PdfViewerModel) -> Unit,
) = pl.dorlelor.square.ui.widget.loader.SkeletonLoading(renderContext, single = state, skeleton = {}) {
    // The skeleton is empty, so nothing shows while the task runs; the cast throws if the task
    // yields anything other than a PdfViewerModel.
    content(it as pl.dorlelor.square.app.feature.pdf.presentation.PdfViewerModel)
}

private fun NavigationBarFeature.showBackButton(renderContext: RenderContext) = with(renderContext) { setDefaultBackAction() }

/**
 * The buttons are handed to the bar as one list, in the order given.
 */
private fun NavigationBarFeature.setRightButtons(
    renderContext: RenderContext,
    vararg buttons: pl.dorlelor.square.ui.widget.bar.top.TopBarItemModel,
) = with(renderContext) { setItems(buttons.toList()) }

private fun TopBarButton(icon: pl.dorlelor.square.ui.BrandedResources, onClick: () -> Unit) =
    pl.dorlelor.square.ui.widget.bar.top.TopBarItemModel(icon = icon, onClickListener = onClick)

/**
 * Gives the share helper a plain Android Context taken from the render context.
 */
private fun RenderContext.context(): android.content.Context = context

/**
 * The title may be null and is passed to the helper unchanged.
 */
private fun sharePdf(context: android.content.Context, document: pl.dorlelor.square.app.widget.FilePath, title: String?) =
    context.sharePdf(document, title)
