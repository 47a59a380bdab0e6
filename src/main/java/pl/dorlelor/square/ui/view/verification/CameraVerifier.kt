/*
 * Runs CameraX frames through a document scanner and publishes each cropped document as JPEG bytes
 * on a shared flow. Construction picks an analysis size from the camera's supported sizes and
 * builds the use cases with it. If the identificationResult enables auto recognition, construction
 * also installs the analyzer at once. Each frame goes from analyzeImage to the scanner; a finished
 * crop is rotated, shrunk to the photo limits, encoded and emitted as DocumentCaptured. reset puts
 * DocumentReset on the same flow, and stop and startCamera remove and reinstall the analyzer.
 */
package pl.dorlelor.square.ui.view.verification

import android.content.Context
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import pl.dorlelor.square.app.feature.sylano.VerificationSettings
import pl.dorlelor.square.app.widget.ScanWidgetState
import pl.dorlelor.square.app.widget.ScanWidgetState.PermissionPrompt.CameraPrompt.CameraPromptWithBackButton
import pl.dorlelor.square.app.widget.ScanWidgetState.PermissionPrompt.CameraPrompt.CameraPromptWithGoBack
import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment
import pl.sylano.cameraxfragmentsdk.utils.toJpegBytes
import pl.sylano.documentscanner.data.DetectedDocument
import pl.sylano.documentscanner.data.DetectorInput
import pl.sylano.documentscanner.scanner.DocumentScannerImpl
import pl.sylano.documentscanner.utils.rotateBitmap

class CameraVerifier(
    private val applicationContext: Context,
    private val preview: Preview = Preview.Builder().build(),
    private val documentScanner: DocumentScannerWrapper,
    private val dispatcher: CoroutineDispatcher,
    private val cameraScannerModel: ScanWidgetState,
    private val settings: VerificationSettings,
) : VerificationCamera {
    /**
     * tryEmit never suspends here: the one-slot buffer drops the oldest undelivered event, so a
     * slow collector sees only the newest. With no collector the event is lost, because nothing is
     * replayed.
     */
    private val events: MutableSharedFlow<VerificationResult2.DocumentResult> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val frames = events.asSharedFlow()
    /**
     * Nothing changes it, so isReady always returns true.
     */
    private val _ready = true
    /**
     * Property initialisers run in order, so imageSize must stay above the two use cases built
     * from it.
     */
    private val imageSize = selectPreviewSize()
    private val imageCapture: ImageAnalysis = createImageCapture()
    private val previewUseCase: ImageCapture = ImageCapture.Builder().setTargetResolution(imageSize).build()

    init {
        startAnalysis()
    }

    override fun startCamera() {
        startAnalysis()
    }

    override fun isReady(): Boolean {
        return _ready
    }

    override fun getImageCapture(): Preview {
        return preview
    }

    override fun getFrames(): SharedFlow<VerificationResult2.DocumentResult> {
        return frames
    }

    override fun getImageAnalysis(): ImageAnalysis {
        return imageCapture
    }

    fun getPreviewUseCase(): ImageCapture {
        return previewUseCase
    }

    /**
     * DocumentReset shares the one-slot buffer, so it can displace a DocumentCaptured that no
     * collector has taken yet.
     */
    fun reset() {
        events.tryEmit(VerificationResult2.DocumentResult.DocumentReset)
    }

    /**
     * Removes only the analyzer, so frames stop reaching the scanner; startCamera reinstalls it
     * only when auto recognition is enabled.
     */
    override fun stop() {
        getImageAnalysis().clearAnalyzer()
    }

    private fun analyzeImage(imageProxy: ImageProxy) {
        // Kotlin's % keeps the sign, so a rotation of 90 gives 0, 270 gives 180 and 0 gives -90.
        val rotationDegrees = (imageProxy.imageInfo.rotationDegrees - 90) % 360

        // The scanner gets the adjusted rotation, but the cropped bitmap is turned by the frame's
        // own rotation before it is shrunk to the identificationResult's photo limits and encoded.
        // The MRZ check is asked for under CameraPromptWithBackButton, while the mirrored flag
        // follows CameraPromptWithGoBack.
        imageProxy.image?.let { image ->
            documentScanner.getScanner().a(
                singleDocumentFrameCount = 3,
                isGoBack = cameraScannerModel is CameraPromptWithBackButton,
                image = image,
                rotationDegrees = rotationDegrees,
                sync = {},
                inactivityHint = {},
                debug = {},
                processFinish = { mappedBitmap ->
                    val scaledBitmap = mappedBitmap.bitmap
                        .rotateBitmap(imageProxy.imageInfo.rotationDegrees.toFloat())
                        .scaleDown(
                            maxWidth = identificationResult.documentPhotoMaxWidth,
                            maxHeight = identificationResult.documentPhotoMaxHeight,
                        )

                    events.tryEmit(
                        VerificationResult2.DocumentResult.DocumentCaptured(
                            scaledBitmap.toJpegBytes(),
                            cameraScannerModel is CameraPromptWithGoBack
                        ),
                    )
                },
                blurIndicator = 0.07f,
            )
        }

        // Closing hands the buffer back to CameraX; with KEEP_ONLY_LATEST no further frame arrives
        // until this one is closed. A frame whose image is null skips scanning but still reaches
        // this close.
        imageProxy.close()
    }

    /**
     * With auto recognition off no analyzer is set, so getFrames carries only what reset emits.
     * setAnalyzer replaces any earlier analyzer, so the calls from init and startCamera leave a
     * single one.
     */
    private fun startAnalysis(): Unit = when (identificationResult.isDocumentAutoRecognizeEnabled) {
        true -> {
            getImageAnalysis().setAnalyzer(dispatcher.asExecutor()) { image ->
                analyzeImage(image)
            }
        }

        false -> {
            // no-op
        }
    }

    /**
     * KEEP_ONLY_LATEST drops frames that arrive while one is being analysed, so the scanner does
     * not build up a backlog.
     */
    private fun createImageCapture(): ImageAnalysis = ImageAnalysis
        .Builder()
        .setTargetResolution(imageSize)
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()

    /**
     * Ratios are compared as tenths cut down by integer division. 1080x1920 gives 10800/1920 = 5
     * and 9:16 gives 90/16 = 5, so they match; 1440x1920 gives 7, which matches 3:4 (30/4 = 7).
     */
    private fun isFittingSize(size: Size, w: Int, h: Int): Boolean {
        return size.width * 10 / size.height == w * 10 / h
                && size.height <= identificationResult.documentPhotoMaxHeight
                && size.width <= identificationResult.documentPhotoMaxWidth
    }

    /**
     * Tries 9:16, then 3:4, and takes the first ratio that has any fitting size. Failing both, it
     * takes any size within the photo limits, and failing that, every supported size. The tallest
     * size in the chosen group wins; an empty supported list makes maxBy throw
     * NoSuchElementException.
     */
    private fun selectPreviewSize(): Size {
        val supportedSizes = CameraFragment.getSupportedSizes(applicationContext)
        val favourableSizes = listOf(Size(9, 16), Size(3, 4))
            .firstNotNullOfOrNull { favourableSize ->
                supportedSizes
                    .filter {
                        isFittingSize(
                            size = it,
                            w = favourableSize.width,
                            h = favourableSize.height,
                        )
                    }
                    .takeIf(List<Size>::isNotEmpty)
            } ?: emptyList()

        val filteredSizes = favourableSizes.takeIf(List<Size>::isNotEmpty) ?: supportedSizes.filter {
            it.width <= identificationResult.documentPhotoMaxWidth
                    && it.height <= identificationResult.documentPhotoMaxHeight
        }.ifEmpty { supportedSizes }

        return filteredSizes.maxBy { it.height }
    }

    override fun getIdentificationResult(): VerificationSettings = settings
}

/** The wrapped scanner, as the verifier asks the wrapper for it. */
private fun DocumentScannerWrapper.getScanner(): DocumentScannerImpl = implementation

/**
 * The scanner's detect in the named form the verifier calls: the frame count is the detections
 * wanted before a crop, the back side is the side with the MRZ, and the blur indicator is the crop
 * margin (a fraction of the box, as the scanner reads it). The verifier asks for no minimum size,
 * so minDim is 0, and only a cropped document reaches processFinish.
 */
private fun DocumentScannerImpl.a(
    singleDocumentFrameCount: Int,
    isGoBack: Boolean,
    image: android.media.Image,
    rotationDegrees: Int,
    sync: () -> Unit,
    inactivityHint: (Any) -> Unit,
    debug: (Any) -> Unit,
    processFinish: (DetectedDocument) -> Unit,
    blurIndicator: Float,
) = detect(
    correctDetectionsBeforeCrop = singleDocumentFrameCount,
    checkMrz = isGoBack,
    minDim = 0,
    detectorInput = DetectorInput.MediaImageDetectorInput(image, rotationDegrees),
    onFailure = inactivityHint,
    onFrameProcessCompleted = sync,
    onObjectDetected = debug,
    onDocumentCropCompleted = { document -> document?.let(processFinish) },
    onBitmapDetected = null,
    cropMargin = blurIndicator,
)
