/*
 * Runs an offline face-liveness check frame by frame. Each bitmap goes through an ML Kit face
 * detector, and the head angles or eye-open probabilities of the single detected face become a
 * 0–100 progress value for the chosen challenge, stored with the frame in the frames manager.
 * Completion has two stages. Once the movement is complete and a frontal pose has been seen,
 * detection is switched off; later frames are stored at 100% until enough have passed to trigger
 * one vibration and a render of the collected frames. The atomic flags are shared state across
 * these calls, and reset restores them unless a render is running. The companion object checks for
 * the Play services face module, installs it if needed and reports progress through callbacks.
 */
package pl.sylano.offlineliveness.liveness.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusCodes
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate.InstallState
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import pl.sylano.offlineliveness.liveness.data.FrameInfo
import pl.sylano.offlineliveness.liveness.data.FrameResult
import pl.sylano.offlineliveness.liveness.data.LivenessChallenge
import pl.sylano.offlineliveness.liveness.data.LivenessError
import pl.sylano.offlineliveness.liveness.data.RectOfInterestOffset
import pl.sylano.offlineliveness.liveness.exceptions.LivenessException
import pl.sylano.offlineliveness.liveness.utils.BitmapUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs

/**
 * Frames enter only through processBitmap; the public setters and reset change the state that
 * processFrame reads on the next frame.
 */
internal class LivenessEngineImpl(
    context: Context,
    executor: Executor? = null
) : BitmapProcessor {

    private var reversed = false

    /**
     * Selects the progress formula in processFrame. While it is null, every single in-region face
     * falls to the else case and is reported as a HintException with onDetectFinished(false).
     */
    private var direction: LivenessChallenge? = null

    /**
     * Switched on only by setTimeout. Once on, the first processed frame starts the clock, and the
     * session ends at the first frame that arrives timeoutMillis or more after it.
     */
    private var timeoutEnabled = false

    private var resetOnProgress = true

    private var debounceMillis = 125

    private var vibrationEnabled = true

    private val movementDetector = MovementDetectorImpl(context)

    private val framesManager = FramesManagerImpl(context)

    /**
     * True while frames go through the detector. It is cleared once the challenge is finished and
     * busy is set; later frames then take the collection branch that counts up to the render.
     */
    private val detecting = AtomicBoolean(true)

    /**
     * Set on the first frame that passes the BLINK check, so a blink is recorded only once per
     * session.
     */
    private val movementDetected = AtomicBoolean(false)

    /**
     * Latches true once the face is seen inside the region of interest. After that,
     * checkFaceInBounds no longer tests and just returns true.
     */
    private val insideFrame = AtomicBoolean(false)

    private val vibrated = AtomicBoolean(false)

    /**
     * Counts frames in the post-detection branch. The 13th such frame, the first above
     * NO_FACE_THRESHOLD of 12, triggers the render.
     */
    private val noFaceCount = AtomicInteger(0)

    /**
     * Set by the timeout or by the render trigger. Once it is true, later frames only report
     * onDetectFinished(true) until reset clears it.
     */
    private val completed = AtomicBoolean(false)

    private val lastDetectionTime = AtomicLong(0L)

    /**
     * -1 means the timeout clock has not started. Reset sets it back, so the next frame restarts
     * the clock.
     */
    private val startTime = AtomicLong(-1L)

    private val timeoutMillis = AtomicLong()

    private val lastTimestamp = AtomicLong()

    private val threadCount = Runtime.getRuntime().availableProcessors()

    /**
     * Receives the render work passed to framesManager.render. A single-thread executor is created
     * when the caller supplies none.
     */
    private val executor = executor ?: Executors.newSingleThreadExecutor()

    /**
     * Fixed pool of twice the core count, for example 8 threads on 4 cores, with an unbounded
     * queue. It runs the detector's work while processFrame blocks waiting for the result.
     */
    private val threadPool = ThreadPoolExecutor(
        threadCount * 2,
        threadCount * 2,
        30L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>()
    )

    /**
     * All-classification mode supplies the eye-open probabilities that the BLINK challenge reads.
     */
    private val faceDetector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setExecutor(threadPool)
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .build()
    )

    /**
     * VibratorManager is the route from Android 12 (S) onward; older versions read the Vibrator
     * service directly.
     */
    private val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    } else {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Wraps the bitmap and rotation into a frame and runs processFrame on the calling thread,
     * together with this engine's executor.
     */
    override fun processBitmap(
        videoName: String,
        filePath: String,
        bitmap: Bitmap,
        rotation: Int,
        index: Int,
        rectOfInterestOffset: RectOfInterestOffset?,
        onInsideFrame: ((Boolean) -> Unit)?,
        onDetectFinished: (success: Boolean) -> Unit,
        onRenderFinished: (path: String) -> Unit,
        onProcessChanged: (progress: Float) -> Unit,
        onFailureDetected: (exception: LivenessException) -> Unit,
        onProgressReset: (() -> Unit)?,
        onPoseChecked: ((Boolean) -> Unit)?,
        onNoFaceTimeout: (() -> Unit)?,
        onRenderFailure: (Throwable) -> Unit,
    ) {
        processFrame(
            frame = FrameResult.Frame(bitmap, rotation),
            executor = executor,
            videoName = videoName,
            filePath = filePath,
            rectOfInterestOffset = rectOfInterestOffset,
            onInsideFrame = onInsideFrame,
            onDetectFinished = onDetectFinished,
            onProcessChanged = onProcessChanged,
            onFailureDetected = onFailureDetected,
            onRenderFinished = onRenderFinished,
            onProgressReset = onProgressReset,
            onPoseChecked = onPoseChecked,
            onNoFaceTimeout = onNoFaceTimeout,
            onRenderFailure = onRenderFailure
        )
    }

    /**
     * Runs on the caller's thread and can block it for up to 5 seconds while waiting on the
     * detector. onDetectFinished(false) is reported only for an unmatched direction or a thrown
     * detection error; the other exits that report pass true.
     */
    private fun processFrame(
        frame: FrameResult.Frame,
        executor: Executor,
        videoName: String,
        filePath: String,
        rectOfInterestOffset: RectOfInterestOffset?,
        onInsideFrame: ((Boolean) -> Unit)?,
        onDetectFinished: (success: Boolean) -> Unit,
        onProcessChanged: (progress: Float) -> Unit,
        onFailureDetected: (exception: LivenessException) -> Unit,
        onRenderFinished: (path: String) -> Unit,
        onProgressReset: (() -> Unit)?,
        onPoseChecked: ((Boolean) -> Unit)?,
        onNoFaceTimeout: (() -> Unit)?,
        onRenderFailure: (Throwable) -> Unit,
    ) {
        // Checked before anything else, so the timeout ends the session even while detection runs.
        // Example: timeoutMillis 10000 with the first frame at t means the first frame at or after
        // t+10000 reports "timeout" to onRenderFinished and marks the session completed.
        if (timeoutEnabled && !completed.get()) {
            if (startTime.get() < 0) startTime.set(System.currentTimeMillis())
            lastTimestamp.set(System.currentTimeMillis())
            if (lastTimestamp.get() - startTime.get() >= timeoutMillis.get()) {
                onRenderFinished("timeout")
                onDetectFinished(true)
                completed.set(true)
                return
            }
        }
        // Frames arriving within the debounce interval are skipped while detection runs
        val currentTimeMillis = System.currentTimeMillis()
        if (abs(currentTimeMillis - lastDetectionTime.get()) <= debounceMillis && detecting.get()) {
            lastDetectionTime.set(currentTimeMillis)
            onDetectFinished(true)
            lastDetectionTime.get()
            return
        }
        if (completed.get()) {
            onDetectFinished(true)
            return
        }
        val inputImage = frame.toInputImage()
        if (detecting.get()) {
            try {
                val faceFuture = faceDetector.process(inputImage)
                // Waits at most 5 seconds. A timeout, an interrupt, a failed task or a cancelled
                // task is turned into a LivenessException in the catch blocks below.
                val facesList = Tasks.await(faceFuture, 5L, TimeUnit.SECONDS)
                // Only exactly one face counts. Zero or several faces clear the collected frames,
                // so frame collection starts over.
                if (facesList!!.size == 1) {
                    val faceRect = facesList[0].boundingBox
                    // An early return here means no progress is reported for frames where the face
                    // is outside the region.
                    if (!checkFaceInBounds(
                            faceRect,
                            rectOfInterestOffset,
                            inputImage.width,
                            inputImage.height,
                            onInsideFrame,
                        )
                    ) {
                        onDetectFinished(true)
                        return
                    }
                    val yEuler = facesList[0].headEulerAngleY
                    val xEuler = facesList[0].headEulerAngleX
                    val leftOpenProb = facesList[0].leftEyeOpenProbability
                    val rightOpenProb = facesList[0].rightEyeOpenProbability
                    // Falls back to 0 when the InputImage has no backing media image.
                    val currentTimestamp = inputImage.mediaImage?.timestamp ?: 0L
                    val rotation = inputImage.rotationDegrees
                    // Sets framesManager.busy when the head is near frontal; busy must be set
                    // before detection can be switched off.
                    checkHeadPose(yEuler, xEuler, onPoseChecked)
                    // Stays 0 when the head turns against the challenge. For example, UP with
                    // xEuler -5 skips the formula.
                    var progress = 0.0f
                    when (direction) {
                        LivenessChallenge.UP -> if (0.0f <= xEuler) {
                            // Progress is the angle as a percentage of that direction's threshold,
                            // capped at 100. With a threshold of 20 degrees, xEuler 12 gives 60
                            // and xEuler 30 gives 100.
                            val movement = abs(xEuler / movementDetector.upThreshold) * 100
                            progress = movement.coerceAtMost(100.0f)
                        }

                        // LEFT and DOWN accept only angles at or below zero, while UP and RIGHT
                        // accept angles at or above zero, so the sign of the Euler angle selects
                        // the direction.
                        LivenessChallenge.LEFT -> if (0.0f >= yEuler) {
                            val movement = abs(yEuler / movementDetector.leftThreshold) * 100
                            progress = movement.coerceAtMost(100.0f)
                        }

                        LivenessChallenge.RIGHT -> if (0.0f <= yEuler) {
                            val movement = abs(yEuler / movementDetector.rightThreshold) * 100
                            progress = movement.coerceAtMost(100.0f)
                        }

                        LivenessChallenge.DOWN -> if (0.0f >= xEuler) {
                            val movement = abs(xEuler / movementDetector.downThreshold) * 100
                            progress = movement.coerceAtMost(100.0f)
                        }

                        // BLINK leaves progress at 0. Instead it sets finished and
                        // movementDetected once isWithinBounds accepts both eye probabilities and
                        // the head angles; a null probability skips the check for that frame.
                        LivenessChallenge.BLINK -> if (leftOpenProb != null && rightOpenProb != null) {
                            if (MovementDetectorImpl.isWithinBounds(
                                    leftOpenProb,
                                    movementDetector.leftEyeThreshold,
                                    rightOpenProb,
                                    movementDetector.rightEyeThreshold,
                                    yEuler,
                                    xEuler,
                                ) && !movementDetected.get())
                            {
                                framesManager.finished.set(true)
                                movementDetected.set(true)
                            }
                        }

                        // DETECT_ONLY finishes on the first single face inside the region; the
                        // finished flag keeps "face_detected" from being reported twice.
                        LivenessChallenge.DETECT_ONLY -> {
                            if (!framesManager.finished.get()) {
                                framesManager.finished.set(true)
                                onRenderFinished("face_detected")
                            }
                            onDetectFinished(true)
                            return
                        }

                        else -> {
                            // Reached when direction is null or is a challenge with no case above.
                            onFailureDetected(LivenessException.HintException())
                            onDetectFinished(false)
                            return
                        }
                    }
                    onProcessChanged(progress)

                    // Stores the pose and progress with the frame; the YUV buffers are null
                    // because the source is a bitmap.
                    val outputFrame = FrameInfo(
                        eulerX = xEuler,
                        eulerY = yEuler,
                        bmp = inputImage.bitmapInternal,
                        bufferY = null,
                        bufferU = null,
                        bufferV = null,
                        width = inputImage.width,
                        height = inputImage.height,
                        timestamp = currentTimestamp,
                        rotation = rotation,
                        accomplishPercent = progress,
                    )

                    // Frames are appended while the list holds at most FRAMES_LIMIT entries, so it
                    // can reach 1025, and never while a render is running.
                    if (framesManager.frames.size <= FRAMES_LIMIT && !framesManager.rendering.get()) {
                        framesManager.frames.add(outputFrame)
                    }

                    // If the manager reports the head as stationary at 10% progress or more, busy,
                    // finished and the in-frame latch are cleared. A frontal pose and a new
                    // in-region check must then happen again before detection can stop.
                    if (resetOnProgress) {
                        if (progress >= 10.0f && direction != null) {
                            if (framesManager.isStationary()) {
                                onProgressReset?.invoke()
                                framesManager.busy.set(false)
                                onPoseChecked?.invoke(false)
                                framesManager.finished.set(false)
                                insideFrame.set(false)
                            }
                        }
                    }

                    // Full angle progress alone is not enough; the manager must also report more
                    // than REQUIRED_MOVEMENTS (6) frames.
                    val movementEnough = progress >= 100.0f && framesManager.getFrameCount() > REQUIRED_MOVEMENTS

                    // For BLINK, continuing needs both flags set. For other challenges, the run
                    // block sets finished only when movementEnough is true. Any frame that fails
                    // this reports true and waits for more frames.
                    if ((if (direction == LivenessChallenge.BLINK) !(movementDetected.get() && framesManager.finished.get()) else !(movementEnough && run {
                            framesManager.finished.set(true)
                            true
                        })) || !framesManager.finished.get()) {
                        onDetectFinished(true)
                        return
                    }
                    // At this point the challenge is finished. Detection stops only if a frontal
                    // pose has set busy; otherwise frames keep being detected until one is seen.
                    if (framesManager.rendering.get()) {
                        onDetectFinished(true)
                        return
                    } else if (framesManager.busy.get()) {
                        if (detecting.get()) {
                            // From the next frame on, processFrame takes the branch below, which
                            // collects frames without detection.
                            detecting.set(false)
                            onDetectFinished(true)
                            return
                        }
                    } else {
                        onDetectFinished(true)
                        return
                    }
                } else {
                    framesManager.clearFrames()
                    onDetectFinished(true)
                    return
                }
            } catch (e: TimeoutException) {
                e.message
                onFailureDetected(LivenessException.FailureCauseException(e))
                onDetectFinished(false)
                return
            } catch (e: InterruptedException) {
                e.message
                onFailureDetected(LivenessException.ErrorCauseException(e))
                onDetectFinished(false)
                return
            } catch (e: ExecutionException) {
                e.message
                onFailureDetected(LivenessException.CauseException(e))
                onDetectFinished(false)
                return
            } catch (e: CancellationException) {
                e.message
                onFailureDetected(LivenessException.CauseException(e))
                onDetectFinished(false)
                return
            }
        } else {
            val rotation = inputImage.rotationDegrees
            // After detection stops, each frame is stored at 100% progress with zero angles and a
            // zero timestamp, and 100 is reported as progress.
            val outputFrame = FrameInfo(
                eulerX = 0.0f,
                eulerY = 0.0f,
                bmp = inputImage.bitmapInternal,
                bufferY = null,
                bufferU = null,
                bufferV = null,
                width = inputImage.width,
                height = inputImage.height,
                timestamp = 0L,
                rotation = rotation,
                accomplishPercent = 100.0f
            )
            onProcessChanged(100.0f)
            if (framesManager.frames.size <= FRAMES_LIMIT && !framesManager.rendering.get()) {
                framesManager.frames.add(outputFrame)
            }

            noFaceCount.get()
            // completed is set before rendering, so frames arriving later return early at the
            // completed check instead of starting another render.
            if (noFaceCount.incrementAndGet() > NO_FACE_THRESHOLD && !completed.get()) {
                Thread.currentThread().name
                if (!completed.get()) {
                    completed.set(true)
                    onNoFaceTimeout?.invoke()
                    vibrateOnce()
                    // The render runs with this engine's executor and reports the output path or
                    // the failure through the supplied callbacks.
                    framesManager.render(reversed, executor, videoName, filePath, onRenderFinished, onRenderFailure)
                }
            }
            onDetectFinished(true)
        }
    }

    /**
     * If the clock is not already running, it starts at the next processed frame.
     */
    fun setTimeout(timeoutMillis: Long) {
        timeoutEnabled = true
        this.timeoutMillis.set(timeoutMillis)
    }

    private fun FrameResult.Frame.toInputImage() = InputImage.fromBitmap(bitmap, rotation)

    /**
     * Synchronized so two callers cannot both pass the vibrated check. The effect is a 100 ms
     * one-shot at amplitude 1, the lowest non-zero amplitude.
     */
    @Synchronized
    private fun vibrateOnce() {
        if (vibrationEnabled && vibrated.get().not()) {
            vibrated.set(true)
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    100,
                    1
                )
            )
        }
    }

    private fun checkHeadPose(
        yEuler: Float,
        xEuler: Float,
        onPoseChecked: ((Boolean) -> Unit)?,
    ) {
        // Yaw within ±7 and pitch within ±8 degrees count as frontal. Busy is never cleared here;
        // only reset and the stationary-reset branch clear it.
        if (yEuler in -7.0f..7.0f &&
            xEuler in -8.0f..8.0f
        ) {
            framesManager.busy.set(true)
            onPoseChecked?.invoke(true)
        }
    }

    /**
     * Returns true without testing when no region is given or when the face has already been
     * inside the region once.
     */
    private fun checkFaceInBounds(
        faceRect: Rect,
        rectOfInterestOffset: RectOfInterestOffset?,
        imageWidth: Int,
        imageHeight: Int,
        onInsideFrame: ((Boolean) -> Unit)?,
    ): Boolean = if (rectOfInterestOffset != null && !insideFrame.get()) {
        // Offsets are fractions of the image, with height used for the horizontal bounds and width
        // for the vertical ones. Example: width 640 and height 480 with left and right offsets of
        // 0.1 give left 48 and right 432.
        val left = rectOfInterestOffset.leftOffsetPercent * imageHeight
        val top = rectOfInterestOffset.topOffsetPercent * imageWidth
        val right = imageHeight * (1.0f - rectOfInterestOffset.rightOffsetPercent)
        val bottom = imageWidth * (1.0f - rectOfInterestOffset.bottomOffsetPercent)
        val rectOfInterest = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        BitmapUtils.rotateRect(faceRect, faceRect.centerX(), faceRect.centerY(), 90)
        val isInsideFrame = rectOfInterest.contains(faceRect)
        if (!insideFrame.get()) {
            insideFrame.set(isInsideFrame)
        }
        // The caller learns the result of this test. Once it is true, later calls take the else
        // branch and no longer invoke onInsideFrame.
        insideFrame.get().also { onInsideFrame?.invoke(it) }
    } else {
        true
    }

    /**
     * Does nothing while a render is running. Otherwise it restores every per-session flag, the
     * no-face count and the timeout clock. It keeps the direction, timeout, debounce and
     * reset-on-progress settings and leaves the frames held by framesManager untouched.
     */
    fun reset() {
        if (framesManager.rendering.get()) return
        framesManager.rendering.set(false)
        framesManager.finished.set(false)
        framesManager.busy.set(false)
        movementDetected.set(false)
        insideFrame.set(false)
        vibrated.set(false)
        noFaceCount.set(0)
        detecting.set(true)
        completed.set(false)
        startTime.set(-1L)
    }

    fun setDirection(direction: LivenessChallenge) {
        this.direction = direction
    }

    fun setDebounceMillis(millis: Int) {
        debounceMillis = millis
    }

    fun setResetOnProgress(reset: Boolean) {
        resetOnProgress = reset
    }

    /**
     * Holds the frame limits and the Play services module functions; none of these functions touch
     * an engine instance.
     */
    companion object ModelInstaller {
        private const val FRAMES_LIMIT = 1024
        private const val NO_FACE_THRESHOLD = 12
        private const val REQUIRED_MOVEMENTS = 6

        /**
         * Requests installation of the given optional modules and maps each status update to
         * progressListener. onModelsAvailable(true) is called right after the request is
         * submitted, before any update arrives.
         */
        fun installModules(
            client: ModuleInstallClient,
            optionalModules: OptionalModuleApi,
            onModelsAvailable: ((Boolean) -> Unit)?,
            progressListener: ((Int, LivenessError) -> Unit)?,
        ) {
            client.installModules(
                ModuleInstallRequest.newBuilder()
                    .addApi { optionalModules.optionalFeatures.toList().toTypedArray() }
                    .setListener { progress ->
                        if (progress.errorCode != ModuleInstallStatusCodes.SUCCESS || progress.installState == InstallState.STATE_FAILED || progress.installState == InstallState.STATE_CANCELED) {
                            // An error code, a failed state or a cancelled state is reported as 0%
                            // with the status code string, and the rest of that update is skipped.
                            val error = LivenessError.Failure(
                                message = ModuleInstallStatusCodes.getStatusCodeString(progress.errorCode)
                            )
                            progressListener?.invoke(0, error)
                            return@setListener
                        }
                        progress.progressInfo?.let {
                            // The percentage is bytesDownloaded scaled by 100 over totalBytesToDownload.
                            val percentage = (it.bytesDownloaded * 100 / it.totalBytesToDownload).toInt()
                            // A completed install at 100% is reported with
                            // LivenessError.Unavailable; other successful updates report their
                            // percentage with LivenessError.Timeout.
                            if (percentage == 100 && progress.errorCode == ModuleInstallStatusCodes.SUCCESS && progress.installState == InstallState.STATE_COMPLETED) {
                                progressListener?.invoke(percentage, LivenessError.Unavailable)
                            } else if (progress.errorCode != ModuleInstallStatusCodes.SUCCESS) {
                                progressListener?.invoke(percentage, LivenessError.Failure())
                            } else progressListener?.invoke(
                                percentage,
                                LivenessError.Timeout
                            )
                        }
                    }.build()
            )
            onModelsAvailable?.invoke(true)
        }

        /**
         * Checks whether the ML Kit face feature module is present. A successful answer goes to
         * ModelInstallCallback, which may start an install; failure or cancellation reports false
         * and 0% with a Failure or Cancelled error.
         */
        fun ensureModelsAvailable(
            context: Context,
            onRequiredModelsAvailable: (Boolean) -> Unit,
            retryOnFailure: Boolean = true,
            installClient: ModuleInstallClient? = null,
            onModelsAvailable: ((Boolean) -> Unit)? = null,
            progressListener: ((Int, LivenessError) -> Unit)? = null,
        ) {
            // A supplied client takes precedence over the one from ModuleInstall.getClient, so a
            // substitute client can be passed in.
            val client = installClient ?: ModuleInstall.getClient(context)
            val optionalMod = OptionalModuleApi { arrayOf(com.google.mlkit.common.sdkinternal.OptionalModuleUtils.FEATURE_FACE) }
            val callback = ModelInstallCallback(
                onRequiredModelsAvailable = onRequiredModelsAvailable,
                retryOnFailure = retryOnFailure,
                installClient = client,
                optionalModules = optionalMod,
                onModelsAvailable = onModelsAvailable,
                progressListener = progressListener,
            )
            client.areModulesAvailable(optionalMod)
                .addOnSuccessListener(callback)
                .addOnFailureListener { exception ->
                    onRequiredModelsAvailable(false)
                    progressListener?.invoke(
                        0,
                        LivenessError.Failure(cause = exception)
                    )
                }
                .addOnCanceledListener {
                    onRequiredModelsAvailable(false)
                    progressListener?.invoke(
                        0,
                        LivenessError.Cancelled
                    )
                }
                .addOnCompleteListener { }
        }
    }
}
