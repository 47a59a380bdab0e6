/*
 * Runs a timed face liveness check on camera frames. The analyzer turns each frame into a bitmap
 * and feeds it to a LivenessEngineImpl set to one challenge, which is picked from the prompt type.
 * Progress goes to the Compose state progress. A finished check is emitted on frames as VideoFace
 * with the video path, or as VerificationIdle on timeout. Analysis starts at construction, stop
 * detaches it and resets the engine, and startCamera attaches it again.
 */
package pl.dorlelor.square.ui.view.verification

import android.content.Context
import android.graphics.Bitmap
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import pl.dorlelor.square.app.feature.sylano.VerificationSettings
import pl.dorlelor.square.app.widget.ScanWidgetState.PermissionPrompt
import pl.dorlelor.square.lib.FilePath
import pl.sylano.documentscanner.utils.yuvToBitmap
import pl.sylano.offlineliveness.liveness.data.LivenessChallenge
import pl.sylano.offlineliveness.liveness.data.RectOfInterestOffset
import pl.sylano.offlineliveness.liveness.engine.LivenessEngineImpl
import pl.sylano.offlineliveness.liveness.exceptions.LivenessException

class LivenessCameraController(
    applicationContext: Context,
    private val imageAnalysis: ImageAnalysis = PreviewDefaults.defaultImageAnalysis(),
    private val preview: Preview = Preview.Builder().build(),
    private val dispatcher: CoroutineDispatcher,
    private val cameraScannerModel: PermissionPrompt.TimedPrompt,
    private val movieFilePath: String,
    private val interestArea: InterestArea,
    private val settings: VerificationSettings,
) : VerificationCamera {

    override fun getIdentificationResult(): VerificationSettings = settings
    /**
     * Reports true straight after construction because init starts analysis; stop sets it false
     * and startCamera sets it true again.
     */
    override fun isReady(): Boolean = started
    override fun getImageCapture(): Preview = preview
    override fun getImageAnalysis(): ImageAnalysis = imageAnalysis

    private var started = false

    /**
     * Holds at most one undelivered result for a slow collector and drops the older one, so
     * tryEmit always succeeds; with replay 0, a result emitted while nothing collects is lost.
     */
    private val frameChannel = MutableSharedFlow<VerificationResult2>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val frames: SharedFlow<VerificationResult2> = frameChannel.asSharedFlow()
    override fun getFrames(): SharedFlow<VerificationResult2> = frames

    override fun startCamera() {
        startAnalysis()
    }

    override fun stop() {
        imageAnalysis.clearAnalyzer()
        started = false
        livenessEngine.reset()
    }

    /**
     * Compose state written by the engine's progress callback on the analysis dispatcher, so any
     * composable reading it recomposes when it changes.
     */
    val progress = mutableStateOf(0f)

    /**
     * Each timed prompt subtype maps to one challenge; the same value configures the engine at
     * creation and names the video in every process call.
     */
    private fun toLivenessDirection(): LivenessChallenge = when (cameraScannerModel) {
        is PermissionPrompt.TimedPrompt.LongTimedPrompt -> LivenessChallenge.DOWN
        is PermissionPrompt.TimedPrompt.RepeatingTimedPrompt -> LivenessChallenge.LEFT
        is PermissionPrompt.TimedPrompt.DelayedTimedPrompt -> LivenessChallenge.RIGHT
        is PermissionPrompt.TimedPrompt.PersistentTimedPrompt -> LivenessChallenge.UP
        is PermissionPrompt.TimedPrompt.ShortTimedPrompt -> LivenessChallenge.BLINK
    }

    private fun processFrame(imageProxy: ImageProxy, bitmap: Bitmap) {
        // Converts the interest rectangle into fractional insets from each edge. For a 1000x2000
        // area with rect 100, 400, 900, 1600, the offsets are 0.1, 0.2, 0.1, 0.2. A zero width or
        // height gives Infinity or NaN rather than an exception.
        val interestAreaPercentage = RectOfInterestOffset(
            interestArea.interestAreaRect.left / interestArea.wholeAreaSize.width,
            interestArea.interestAreaRect.top / interestArea.wholeAreaSize.height,
            1f - (interestArea.interestAreaRect.right / interestArea.wholeAreaSize.width),
            1f - (interestArea.interestAreaRect.bottom / interestArea.wholeAreaSize.height)
        )

        // Only the progress, completion, render-failure and per-frame detection callbacks do real
        // work; the remaining callbacks are no-ops.
        livenessEngine.process(
            direction = toLivenessDirection().name,
            filePath = movieFilePath,
            bitmap = bitmap,
            rotationDegrees = imageProxy.imageInfo.rotationDegrees,
            rectOfInterestOffset = interestAreaPercentage,
            failedFrameAction = ImageProxyCloser(imageProxy),
            onSuccess = { filePath: String ->
                livenessEngine.reset()
                if (filePath == "timeout") {
                    // The engine is reset before either emit, and a completion path equal to
                    // "timeout" maps to idle instead of a video result.
                    frameChannel.tryEmit(VerificationResult2.VerificationIdle)
                } else {
                    frameChannel.tryEmit(VerificationResult2.VideoFace(FilePath(filePath)))
                }
            },
            progressAction = { progress.value = it },
            onVideoRenderError = FailureLogger,
            onLivenessNotDetected = NoOpAction,
            turnFlashOffAfterFrameConsumed = NoOpBooleanCallback,
            onEngineReset = NoOpUnitAction,
            mediaRenderError = RenderErrorLogger
        )
    }

    private fun handleImageProxy(imageProxy: ImageProxy) {
        // When the frame has no image or conversion yields null, the proxy is closed here, because
        // with keep-only-latest analysis an unclosed proxy stops further frames arriving.
        imageProxy.image?.yuvToBitmap(quality = 60, cropRect = imageProxy.cropRect)?.let {
            processFrame(imageProxy, it)
        } ?: imageProxy.close()
    }

    private fun startAnalysis() {
        // Frames are analyzed on the injected dispatcher through its executor, and setting the
        // analyzer again replaces the previous one.
        imageAnalysis.setAnalyzer(dispatcher.asExecutor(), ::handleImageProxy)
        started = true
    }

    /**
     * Configured once with the challenge from the prompt, reset on progress enabled, the movie
     * frames interval truncated to Int as debounce, and the prompt's duration as timeout.
     */
    private val livenessEngine = LivenessEngineImpl(applicationContext).apply {
        setDirection(toLivenessDirection())
        setResetOnProgress(true)
        setDebounceMillis(settings.movieFramesIntervalMiliseconds.toInt())
        setTimeout(cameraScannerModel.duration)
    }

    /**
     * Must stay below livenessEngine, because initializers run in declaration order and starting
     * analysis earlier could hand frames to an engine that is not yet initialized.
     */
    init {
        startAnalysis()
    }

    companion object
}

/**
 * The engine's processBitmap in the named form the controller calls: the direction names the
 * video, the frame index is not used by the engine, and failedFrameAction gets the per-frame
 * detection result (onDetectFinished), which every frame reports.
 */
private fun LivenessEngineImpl.process(
    direction: String,
    filePath: String,
    bitmap: Bitmap,
    rotationDegrees: Int,
    rectOfInterestOffset: RectOfInterestOffset,
    failedFrameAction: (Boolean) -> Unit,
    onSuccess: (String) -> Unit,
    progressAction: (Float) -> Unit,
    onVideoRenderError: (Exception) -> Unit,
    onLivenessNotDetected: () -> Unit,
    turnFlashOffAfterFrameConsumed: (Boolean) -> Unit,
    onEngineReset: () -> Unit,
    mediaRenderError: (LivenessException) -> Unit,
) = processBitmap(
    videoName = direction,
    filePath = filePath,
    bitmap = bitmap,
    rotation = rotationDegrees,
    index = 0,
    rectOfInterestOffset = rectOfInterestOffset,
    onInsideFrame = null,
    onDetectFinished = failedFrameAction,
    onRenderFinished = onSuccess,
    onProcessChanged = progressAction,
    onFailureDetected = mediaRenderError,
    onProgressReset = onEngineReset,
    onPoseChecked = turnFlashOffAfterFrameConsumed,
    onNoFaceTimeout = onLivenessNotDetected,
    onRenderFailure = { onVideoRenderError(it as? Exception ?: Exception(it)) },
)
