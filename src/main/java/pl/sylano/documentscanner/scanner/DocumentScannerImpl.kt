/*
 * Finds a document in camera frames or bitmaps with ML Kit, crops it, and checks whether the crop
 * shows an MRZ side or a face side before it hands a rotated bitmap to the caller. For each frame,
 * runDetection runs object detection and keeps the largest box whose width-to-height ratio is near
 * DOCUMENT_RATIO. A size check and a counter of qualifying frames then decide whether the crop
 * stage runs. The crop goes either to text recognition (recognizeMrz, detectMrz, verifyTextWidth)
 * or to face plus text detection (detectWithoutMrz, detectNoMrzSide). Volatile flags and counters
 * carry state from frame to frame, and the companion object checks for and requests the Play
 * services face and OCR modules and holds the confidence and crop helpers.
 */
package pl.sylano.documentscanner.scanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.Image

import androidx.annotation.Keep

import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusCodes
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate.InstallState
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

import java.util.concurrent.ExecutionException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

import pl.sylano.documentscanner.data.DetectedDocument
import pl.sylano.documentscanner.data.DetectorInput
import pl.sylano.documentscanner.data.ObjectBounds
import pl.sylano.documentscanner.data.ScanError
import pl.sylano.documentscanner.data.ScanFailure
import pl.sylano.documentscanner.data.ScannerError
import pl.sylano.documentscanner.data.fromRect
import pl.sylano.documentscanner.utils.BenchmarkLogger
import pl.sylano.documentscanner.utils.DocumentUtils
import pl.sylano.documentscanner.utils.TagLogger
import pl.sylano.documentscanner.utils.rotateBitmap
import pl.sylano.documentscanner.utils.yuvToBitmap

class DocumentScannerImpl : DocumentDetector {
    /**
     * When true, detectMrz first requires at least MIN_BLOCKS_SIZE text blocks and a passing
     * isConfidenceGood check, and only then applies the text width test.
     */
    @Volatile
    private var mrzConfidenceCheck: Boolean = false

    /**
     * When true, a detected face is accepted only if text recognition on the same crop also
     * returns at least MIN_BLOCKS_SIZE_NO_MRZ blocks with good confidence.
     */
    @Volatile
    private var faceConfidenceCheck: Boolean = false

    /**
     * Latch set by detectMrz or detectNoMrzSide when a document is accepted. This class never
     * clears it, so every later runDetection call only reports frame completion and returns.
     */
    @Volatile
    private var documentDetected: Boolean = false
    private val objectDetector: ObjectDetector

    /**
     * Qualifying frames seen so far. Only a frame with no matching object resets it to zero, so
     * frames rejected as too small keep the count.
     */
    @Volatile
    private var correctDetections: Int = 0

    /**
     * Bitmap of the most recent frame that passed the latch check, written before object detection
     * runs.
     */
    @Volatile
    private var lastBitmap: Bitmap? = null

    /**
     * Mapped by isConfidenceGood to the average actually required: 0.7 becomes 0.7 × 0.25 + 0.55 =
     * 0.725.
     */
    private var mrzConfidenceThreshold: Float = 0.7f

    private var faceConfidenceThreshold: Float = 0.7f
    private val textRecognizer: TextRecognizer
    private val faceDetector: FaceDetector

    /**
     * With 3, the first three qualifying frames only raise correctDetections to 3 and return. The
     * fourth is the first to be cropped, and because the count is not reset after a crop, each
     * later qualifying frame is cropped as well.
     */
    @Volatile
    private var requiredCorrectDetections: Int = 3

    init {
        // The object, text and face clients all share one pool of twice the core count with an
        // unbounded queue. Core and maximum sizes are equal, so the keep-alive never removes
        // threads.
        val cores = Runtime.getRuntime().availableProcessors()

        // Create an Executor with a thread pool
        val executor = ThreadPoolExecutor(
            cores * 2, // Core pool size
            cores * 2, // Maximum pool size
            30, // Thread keep-alive time (in seconds)
            TimeUnit.SECONDS,
            LinkedBlockingQueue()
        )
        // SINGLE_IMAGE_MODE treats each frame on its own, which fits the single blocking
        // Tasks.await per frame in runDetection.
        val options = ObjectDetectorOptions.Builder()
            .setExecutor(executor)
            .setDetectorMode(ObjectDetectorOptions.SINGLE_IMAGE_MODE)
            .build()
        objectDetector = ObjectDetection.getClient(options)
        textRecognizer = TextRecognition.getClient(TextRecognizerOptions.Builder().setExecutor(executor).build())
        // Only whether any face exists is used later (detectNoMrzSide checks isNotEmpty), so no
        // landmarks or classification are requested.
        val faceOptions = FaceDetectorOptions.Builder()
            .setExecutor(executor)
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .build()
        faceDetector = FaceDetection.getClient(faceOptions)
    }

    private val detectionState = DocumentUtils()

    fun setMrzConfidence(
        mrzConfidenceCheck: Boolean,
        confidenceThreshold: Float
    ) {
        // The threshold is written before the volatile flag, so a detection thread that reads the
        // new flag also sees the new threshold.
        this.mrzConfidenceThreshold = confidenceThreshold
        this.mrzConfidenceCheck = mrzConfidenceCheck
    }

    fun setFaceConfidence(
        faceConfidenceCheck: Boolean,
        confidenceThreshold: Float
    ) {
        // Same order as setMrzConfidence: the threshold goes first, then the volatile flag that
        // publishes it.
        this.faceConfidenceThreshold = confidenceThreshold
        this.faceConfidenceCheck = faceConfidenceCheck
    }

    @Keep
    override fun detect(
        correctDetectionsBeforeCrop: Int,
        checkMrz: Boolean,
        minDim: Int,
        mediaImage: Image,
        imageRotation: Int,
        onFailure: (ScanFailure) -> Unit,
        onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (ObjectBounds) -> Unit,
        onDocumentCropCompleted: (DetectedDocument?) -> Unit,
        onBitmapDetected: ((Bitmap) -> Unit)?,
        cropMargin: Float,
    ) {
        // Wraps the camera image and its rotation so that all three detect overloads go through
        // runDetection.
        runDetection(
            correctDetectionsBeforeCrop,
            checkMrz,
            minDim,
            DetectorInput.MediaImageDetectorInput(mediaImage, imageRotation),
            onFailure,
            onFrameProcessCompleted,
            onObjectDetected,
            onDocumentCropCompleted,
            onBitmapDetected,
            cropMargin
        )
    }

    /**
     * Each return path, including every catch, calls onFrameProcessCompleted exactly once, so a
     * caller gets one completion signal per call. The calling thread blocks on ML Kit tasks for up
     * to 5 s during object detection, then up to 3 s (MRZ branch) or 6 s (face branch).
     */
    private fun runDetection(
        correctDetectionsBeforeCrop: Int,
        checkMrz: Boolean,
        minDim: Int,
        detectorInput: DetectorInput,
        onFailure: (ScanFailure) -> Unit,
        onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (ObjectBounds) -> Unit,
        onDocumentCropCompleted: (DetectedDocument?) -> Unit,
        onBitmapDetected: ((Bitmap) -> Unit)?,
        cropMargin: Float,
    ) {
        // After a document has been accepted, frames are ignored without any analysis.
        if (documentDetected) {
            onFrameProcessCompleted()
            return
        }
        val detectionStartTime = System.currentTimeMillis()
        // Prepare the input image for this frame
        val inputImage = when (detectorInput) {
            is DetectorInput.BitmapDetectorInput -> {
                InputImage.fromBitmap(
                    detectorInput.bitmap,
                    detectorInput.rotation
                )
            }

            is DetectorInput.MediaImageDetectorInput -> {
                // Camera images are turned into bitmaps here, so both input kinds become
                // bitmap-backed InputImages and bitmapInternal is available for the crop stage.
                val image = detectorInput.image.yuvToBitmap(90)
                InputImage.fromBitmap(image, detectorInput.rotation)
            }
        }
        lastBitmap = inputImage.bitmapInternal
        BenchmarkLogger.record("Bitmap dim", "${lastBitmap?.width}x${lastBitmap?.height}")
        // Pass the analyzed bitmap to the caller
        lastBitmap?.let {
            // The callback runs synchronously before object detection, so it also sees frames that
            // are rejected later.
            onBitmapDetected?.invoke(it)
        }
        try {
            // Waits up to 5 s. A timeout, a failed task or an interrupt goes to the matching catch
            // below.
            val detectedObjectList = Tasks.await(
                objectDetector.process(inputImage),
                5,
                TimeUnit.SECONDS
            )
            // Search detected object with max area
            var maxAreaObject: DetectedObject? = null
            var maxArea = 0
            // The comparison is strict, so among boxes of equal area the first one wins. An empty
            // list leaves maxAreaObject null.
            for (detectedObject in detectedObjectList) {
                val area = detectedObject.boundingBox.width() * detectedObject.boundingBox.height()
                if (area > maxArea) {
                    maxArea = area
                    maxAreaObject = detectedObject
                }
            }
            // Only the largest box is tested; smaller ones are not tried when it fails. Example:
            // an 800×500 box gives 1.6, which is 0.014 from DOCUMENT_RATIO and so passes. Accepted
            // ratios lie between about 1.386 and 1.786, so a box taller than wide never passes.
            val objectMaxArea = maxAreaObject?.takeIf {
                // Additional check if object aspect ratio matches document aspect ratio
                abs(
                    it.boundingBox.width().toFloat() / it.boundingBox.height()
                            - DOCUMENT_RATIO
                ) <= ASPECT_RATIO_PRECISION
            }
            // Losing the object breaks the run of qualifying frames, so the counter starts again
            // from zero.
            if (objectMaxArea == null) {
                BenchmarkLogger.record("Object", "NOT FOUND")
                resetCorrectDetections()
                onFrameProcessCompleted()
                return
            }
            val objectWidth = objectMaxArea.boundingBox.width()
            val objectHeight = objectMaxArea.boundingBox.height()
            // Save image rotation to later use in crop function
            val rotation = inputImage.rotationDegrees
            TagLogger.logQuietly("SCAN_D", "Width: $objectWidth, height: $objectHeight")
            BenchmarkLogger.record("Object box dim", "${objectWidth}x$objectHeight")
            // Check document dimension
            if (maxOf(objectWidth, objectHeight) <= minDim) {
                // Example with minDim 300: a 280×180 box fails because 280 ≤ 300, and a box
                // exactly 300 wide fails too. The counter is left as it is.
                TagLogger.logInfo("SCAN_D", "To small document dimension!")
                BenchmarkLogger.record("Info", "Too small dimension")
                onFailure(ScanFailure.DimensionFailure(ScanError.TO_SMALL_DIMENSION))
                onFrameProcessCompleted()
                return
            }
            // Qualifying frames are counted before any crop, so a single stray detection never
            // reaches text or face analysis.
            if (correctDetections < requiredCorrectDetections) {
                correctDetections++
                TagLogger.logQuietly("SCAN_D", "Correct: $correctDetections")
                BenchmarkLogger.record("Correct detection", "$correctDetections")
                onFrameProcessCompleted()
                return
            }
            // Crop the detected document and run text detection on it
            val bitmap = inputImage.bitmapInternal
            if (bitmap == null) {
                onFrameProcessCompleted()
                return
            }

            // cropMargin is clamped inside cropBitmap, so callers may pass any value.
            val croppedBitmap = cropBitmap(
                bitmap,
                rotation,
                objectMaxArea.boundingBox,
                cropMargin
            )
            if (croppedBitmap == null) {
                onFrameProcessCompleted()
                return
            }
            // The crop is wrapped with the frame's rotation, so the text and face detectors read
            // it in the same orientation as the object detector did.
            val croppedImage = InputImage.fromBitmap(croppedBitmap, rotation)
            TagLogger.logQuietly("SCAN_D", "Bitmap start detecting")
            val momentObjectBounds = ObjectBounds(objectMaxArea.boundingBox)
            val documentDetectionTime = System.currentTimeMillis() - detectionStartTime
            TagLogger.logInfo("TIME_I", "Process time: ${documentDetectionTime}ms")
            BenchmarkLogger.record("Object det. time", "${documentDetectionTime}ms")
            // Fires only for frames that reach the crop stage, before text or face analysis
            // decides whether a document is accepted.
            onObjectDetected(momentObjectBounds)
            // correctDetectionsBeforeCrop is passed on as minTextBlocks, the number of wide text
            // blocks that verifyTextWidth demands.
            if (checkMrz) {
                recognizeMrz(
                    croppedImage,
                    rotation,
                    objectMaxArea,
                    correctDetectionsBeforeCrop,
                    onFailure,
                    onDocumentCropCompleted
                )
            } else {
                detectWithoutMrz(croppedImage, rotation, onFailure, onDocumentCropCompleted)
            }
        } catch (e: TimeoutException) {
            // Exceptions are logged, the benchmark is dumped and onFailure is told, then the frame
            // is completed so the caller can continue.
            BenchmarkLogger.record("Exception", "TimeOutException")
            BenchmarkLogger.dump()
            onFailure(ScanFailure.ScannerFailure(e))
            onFrameProcessCompleted()
            return
        } catch (e: ExecutionException) {
            BenchmarkLogger.record("Exception", "ExecutionException|MLKitException")
            BenchmarkLogger.dump()
            onFailure(ScanFailure.MlKitFailure(e))
            onFrameProcessCompleted()
            return
        } catch (e: InterruptedException) {
            BenchmarkLogger.record("Exception", "InterruptedException")
            BenchmarkLogger.dump()
            onFailure(ScanFailure.ScannerFailure(e))
            onFrameProcessCompleted()
            return
        } catch (e: Exception) {
            // This also receives exceptions that escape recognizeMrz or detectWithoutMrz, such as
            // a NullPointerException or an IllegalArgumentException from Bitmap.createBitmap.
            BenchmarkLogger.record("Exception", "Other: $e")
            BenchmarkLogger.dump()
            onFailure(ScanFailure.ScannerFailure(e))
            onFrameProcessCompleted()
            return
        }
        // Only frames that reached text or face analysis and returned without an exception get
        // here and have their full time recorded.
        val detectionTime = System.currentTimeMillis() - detectionStartTime
        BenchmarkLogger.record("Detection full time", "${detectionTime}ms")
        BenchmarkLogger.dump()
        onFrameProcessCompleted()
    }

    /**
     * A null recognition result returns silently. On acceptance, the latch is set before
     * onMrzDetected is invoked.
     */
    private fun detectMrz(
        bitmap: Bitmap,
        rotation: Int,
        visionText: Text?,
        objectBoundingBox: Rect,
        minTextBlocks: Int,
        onMrzDetected: (DetectedDocument) -> Unit,
    ) {
        if (visionText == null) {
            return
        }
        val blocks = visionText.textBlocks
        // With the confidence check on, the block count and the confidence test both have to pass
        // before verifyTextWidth runs. With it off, only the width test decides.
        val textWidthVerified = if (mrzConfidenceCheck) {
            if (blocks.size < MIN_BLOCKS_SIZE) {
                false
            } else {
                TagLogger.logQuietly("DOCUMENT_SCANNER_D", "Blocks size: ${blocks.size}")
                if (!isConfidenceGood(blocks, mrzConfidenceThreshold)) {
                    false
                } else {
                    TagLogger.logQuietly("DOCUMENT_SCANNER_D", "Confidence GOOD")
                    verifyTextWidth(blocks, minTextBlocks, objectBoundingBox)
                }
            }
        } else {
            verifyTextWidth(blocks, minTextBlocks, objectBoundingBox)
        }
        if (textWidthVerified && !documentDetected) {
            documentDetected = true
            // The crop is turned upright for 90 and 270 degrees only. A crop at 180 degrees is
            // passed on as it is.
            val rotatedBitmap = if (rotation == 90 || rotation == 270) {
                bitmap.rotateBitmap(rotation.toFloat())
            } else {
                bitmap
            }
            // The third argument is true on this MRZ path and false in detectNoMrzSide.
            val detectedDocument = DetectedDocument(
                rotatedBitmap,
                rotation,
                true
            )
            TagLogger.logQuietly("SCAN_D", "Mrz side detected")
            onMrzDetected(detectedDocument)
        }
    }

    // Requires the first text blocks to span most of the document width
    private fun verifyTextWidth(
        blocks: List<Text.TextBlock>,
        minTextBlocks: Int,
        objectBoundingBox: Rect,
    ): Boolean {
        // With minTextBlocks 0, this check passes but the loop takes no blocks, so the result is
        // false.
        if (blocks.size < minTextBlocks) {
            return false
        }
        var matchedBlocks = 0
        // Blocks with the largest bottom coordinate, the lowest on the crop, come first, blocks
        // without a box come last, and only the first minTextBlocks are examined.
        for (block in blocks.sortedByDescending { it.boundingBox?.bottom }.take(minTextBlocks)) {
            // A block without a box is skipped but still uses one of the taken slots, so
            // matchedBlocks can no longer reach minTextBlocks.
            val textBox = block.boundingBox ?: continue
            // Example: a 700-pixel text line over a 900-pixel object gives 0.78 and counts. A
            // 600-pixel line gives 0.67 and stops the loop with false.
            val textWidth = textBox.width().toFloat() / objectBoundingBox.width()
            TagLogger.logQuietly("DOCUMENT_SCANNER_D", "Text width: $textWidth")
            if (textWidth < 0.7F) {
                break
            }
            if (++matchedBlocks == minTextBlocks) {
                TagLogger.logQuietly("DOCUMENT_SCANNER_D", "MRZ conditions matched ")
                return true
            }
        }
        return false
    }

    private fun recognizeMrz(
        inputImage: InputImage,
        rotation: Int,
        boundingBox: DetectedObject,
        minTextBlocks: Int,
        onFailure: (ScanFailure) -> Unit,
        onMrzDetected: (DetectedDocument) -> Unit,
    ) {
        // Waits up to 3 s. The exceptions caught below are reported through onFailure but do not
        // stop runDetection from completing the frame.
        try {
            // Recognize text on the cropped document
            val detectedText = Tasks.await(
                textRecognizer.process(inputImage),
                3,
                TimeUnit.SECONDS
            )
            // The crop was wrapped with InputImage.fromBitmap, so bitmapInternal holds the cropped
            // bitmap here.
            detectMrz(
                inputImage.bitmapInternal!!,
                rotation,
                detectedText,
                boundingBox.boundingBox,
                minTextBlocks,
                onMrzDetected
            )

        } catch (e: TimeoutException) {
            BenchmarkLogger.record("Mrz exception", "$e")
            onFailure(ScanFailure.ScannerFailure(e))
        } catch (e: InterruptedException) {
            BenchmarkLogger.record("Mrz exception", "$e")
            onFailure(ScanFailure.ScannerFailure(e))
        } catch (e: ExecutionException) {
            BenchmarkLogger.record("Mrz exception", "$e")
            onFailure(ScanFailure.MlKitFailure(e))
        }
    }

    private fun detectWithoutMrz(
        inputImage: InputImage,
        rotation: Int,
        onFailure: (ScanFailure) -> Unit,
        onNoMrzDetected: (DetectedDocument) -> Unit,
    ) {
        try {
            // Faces and text are awaited one after the other, each for up to 3 s, so this branch
            // can block for about 6 s.
            val detectedFaces = Tasks.await(
                faceDetector.process(inputImage),
                3,
                TimeUnit.SECONDS
            )
            val textResult = Tasks.await(
                textRecognizer.process(inputImage),
                3,
                TimeUnit.SECONDS
            )
            // The text result is passed even when the face confidence check is off;
            // detectNoMrzSide then ignores it.
            detectNoMrzSide(
                detectedFaces,
                textResult,
                inputImage.bitmapInternal,
                rotation,
                onNoMrzDetected
            )
        } catch (e: TimeoutException) {
            BenchmarkLogger.record("No mrz exception", "$e")
            onFailure(ScanFailure.ScannerFailure(e))
        } catch (e: InterruptedException) {
            BenchmarkLogger.record("No mrz exception", "$e")
            onFailure(ScanFailure.ScannerFailure(e))
        } catch (e: ExecutionException) {
            BenchmarkLogger.record("No mrz exception", "$e")
            onFailure(ScanFailure.MlKitFailure(e))
        }
    }

    private fun detectNoMrzSide(
        detectedFaces: List<*>,
        textResult: Text?,
        bitmap: Bitmap?,
        rotation: Int,
        onDetected: (DetectedDocument) -> Unit,
    ) {
        if (bitmap == null) {
            return
        }
        // Without a face the result is false. With a face and the check off it is true. With the
        // check on, the text needs at least MIN_BLOCKS_SIZE_NO_MRZ blocks and a passing
        // isConfidenceGood at faceConfidenceThreshold.
        val faceDetected = if (detectedFaces.isNotEmpty()) {
            if (!faceConfidenceCheck) {
                true
            } else if (textResult != null) {
                val blocks = textResult.textBlocks
                // The null test guards against the Java list that ML Kit returns.
                if (blocks == null || blocks.size < MIN_BLOCKS_SIZE_NO_MRZ) {
                    false
                } else {
                    TagLogger.logQuietly("DOCUMENT_SCANNER_D", "Blocks size: ${blocks.size}")
                    isConfidenceGood(blocks, faceConfidenceThreshold)
                }
            } else {
                false
            }
        } else {
            false
        }

        if (faceDetected && !documentDetected) {
            documentDetected = true
            // Same upright rotation as in detectMrz: 90 and 270 degrees are rotated, and 180 is
            // passed on unchanged.
            val rotatedBitmap = if (rotation == 90 || rotation == 270) {
                bitmap.rotateBitmap(rotation.toFloat())
            } else {
                bitmap
            }
            val document = DetectedDocument(rotatedBitmap, rotation, false)
            TagLogger.logQuietly("SCAN_D", "No Mrz side detected")
            onDetected(document)
        }
    }

    /**
     * Also called from runDetection when a frame has no matching object.
     */
    @Synchronized
    fun resetCorrectDetections() {
        correctDetections = 0
    }

    /**
     * Entry point for callers that have already built a DetectorInput of either kind.
     */
    @Keep
    fun detect(
        correctDetectionsBeforeCrop: Int,
        checkMrz: Boolean,
        minDim: Int,
        detectorInput: DetectorInput,
        onFailure: (ScanFailure) -> Unit,
        onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (ObjectBounds) -> Unit,
        onDocumentCropCompleted: (DetectedDocument?) -> Unit,
        onBitmapDetected: ((Bitmap) -> Unit)?,
        cropMargin: Float,
    ) {
        runDetection(
            correctDetectionsBeforeCrop,
            checkMrz, minDim,
            detectorInput,
            onFailure,
            onFrameProcessCompleted,
            onObjectDetected,
            onDocumentCropCompleted,
            onBitmapDetected,
            cropMargin
        )
    }

    /**
     * Entry point for bitmaps. The bitmap goes to ML Kit with the given rotation and skips the YUV
     * conversion.
     */
    @Keep
    fun detect(
        correctDetectionsBeforeCrop: Int,
        checkMrz: Boolean,
        minDim: Int,
        bitmap: Bitmap,
        rotation: Int,
        onFailure: (ScanFailure) -> Unit,
        onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (ObjectBounds) -> Unit,
        onDocumentCropCompleted: (DetectedDocument?) -> Unit,
        onBitmapDetected: ((Bitmap) -> Unit)?,
        cropMargin: Float,
    ) {
        runDetection(
            correctDetectionsBeforeCrop,
            checkMrz,
            minDim,
            DetectorInput.BitmapDetectorInput(
                bitmap, rotation
            ),
            onFailure,
            onFrameProcessCompleted,
            onObjectDetected,
            onDocumentCropCompleted,
            onBitmapDetected,
            cropMargin
        )
    }

    companion object {
        /**
         * Target width-to-height ratio of the object box, with ASPECT_RATIO_PRECISION as the
         * allowed absolute difference.
         */
        private const val DOCUMENT_RATIO = 1.5857725F
        private const val ASPECT_RATIO_PRECISION = 0.2F
        /**
         * Minimum text blocks for the MRZ confidence path; MIN_BLOCKS_SIZE_NO_MRZ is the minimum
         * for the face path.
         */
        private const val MIN_BLOCKS_SIZE = 10
        private const val MIN_BLOCKS_SIZE_NO_MRZ = 6

        /**
         * Starts the module install and returns without waiting for it. Progress arrives later
         * through handleInstallStatus.
         */
        internal fun requestModules(
            installClient: ModuleInstallClient,
            optModules: OptionalModuleApi,
            onRequiredModelsAvailable: ((Boolean) -> Unit)?,
            progress: ((progress: Int, error: ScannerError?) -> Unit)?,
        ) {
            // The api given to addApi is an OptionalModuleApi whose features are copied from
            // optModules by toFeatureArray.
            val installRequest = ModuleInstallRequest.newBuilder()
                .addApi { toFeatureArray(optModules) }
                .setListener { status: ModuleInstallStatusUpdate ->
                    handleInstallStatus(progress, status)
                }.build()
            // onRequiredModelsAvailable is invoked with true as soon as the request is issued,
            // before any module has been downloaded.
            installClient.installModules(installRequest)
            onRequiredModelsAvailable?.invoke(true)
            TagLogger.logInfo("DOCUMENT_SCANNER_D", "Installing required modules")
        }

        /**
         * Converts each install status update into a progress callback with a percentage and a
         * ScannerError value.
         */
        private fun handleInstallStatus(
            progress: ((progress: Int, error: ScannerError?) -> Unit)?,
            status: ModuleInstallStatusUpdate
        ) {
            when {
                // A non-success code or a failed or cancelled state reports 0 together with the
                // text of the status code.
                status.errorCode != ModuleInstallStatusCodes.SUCCESS || status.installState == InstallState.STATE_FAILED || status.installState == InstallState.STATE_CANCELED -> {
                    val statusString =
                        ModuleInstallStatusCodes.getStatusCodeString(status.errorCode)
                    progress?.invoke(0, ScannerError.MessageError(message = statusString))
                }

                else -> {
                    // Updates that carry no progress information produce no callback.
                    val progressInfo = status.progressInfo ?: return
                    // Long arithmetic truncates. For example, 2,500,000 of 10,000,000 bytes gives
                    // 25.
                    val progressProcess =
                        progressInfo.bytesDownloaded * 100 / progressInfo.totalBytesToDownload
                    when {
                        progressProcess.toInt() == 100 && status.errorCode == ModuleInstallStatusCodes.SUCCESS && status.installState == InstallState.STATE_COMPLETED -> {
                            progress?.invoke(progressProcess.toInt(), ScannerError.NotSupportedError)
                        }

                        status.errorCode != ModuleInstallStatusCodes.SUCCESS -> {
                            progress?.invoke(progressProcess.toInt(), ScannerError.MessageError())
                        }

                        else -> {
                            progress?.invoke(progressProcess.toInt(), ScannerError.CancelledError)
                        }
                    }
                }
            }
        }

        /**
         * These are the face and OCR features behind faceDetector and textRecognizer, checked
         * before scanning starts.
         */
        private fun getOptionalFeatures(): Array<Feature> = arrayOf(
            com.google.mlkit.common.sdkinternal.OptionalModuleUtils.FEATURE_FACE,
            com.google.mlkit.common.sdkinternal.OptionalModuleUtils.FEATURE_OCR
        )

        /**
         * Copies the module's feature array into a new array for the install request.
         */
        private fun toFeatureArray(optModules: OptionalModuleApi): Array<Feature> {
            return optModules.optionalFeatures
                .toList()
                .toTypedArray()
        }

        /**
         * First checks whether the face and OCR modules are present, then either requests them or
         * calls onRequiredModelsAvailable(false). When modules are requested, onModulesRequested
         * gets true and onRequiredModelsAvailable is not called.
         */
        fun requestRequiredModels(
            context: Context,
            onRequiredModelsAvailable: (wasRequested: Boolean) -> Unit,
            chooseActionOnInstalled: Boolean = true,
            installClient: ModuleInstallClient? = null,
            onModulesRequested: ((Boolean) -> Unit)? = null,
            progress: ((progress: Int, error: ScannerError?) -> Unit)? = null,
        ) {
            // An injected client takes precedence; otherwise the Play services client for the
            // context is used.
            val actualInstallClient = installClient ?: ModuleInstall.getClient(context)
            val optModules = OptionalModuleApi { getOptionalFeatures() }
            // Check whether the required modules are already installed
            actualInstallClient
                .areModulesAvailable(optModules)
                .addOnSuccessListener { response ->
                    if (!response.areModulesAvailable() && chooseActionOnInstalled) {
                        // Some of the required modules are not installed yet, request them
                        requestModules(
                            actualInstallClient,
                            optModules,
                            onModulesRequested,
                            progress,
                        )
                    } else { // Otherwise just proceed
                        // Reached both when the modules are present and when they are missing but
                        // chooseActionOnInstalled is false.
                        TagLogger.logInfo("DOCUMENT_SCANNER_D", "Modules available")
                        onRequiredModelsAvailable(false)
                    }
                }.addOnFailureListener { exc ->
                    // Something went wrong, not requesting modules download
                    onRequiredModelsAvailable(false)
                    // If the availability check fails, no download is requested and the exception
                    // is passed on as a MessageError.
                    progress?.invoke(0, ScannerError.MessageError(exc))
                }.addOnCanceledListener {
                    // Task was cancelled, not requesting modules download
                    onRequiredModelsAvailable(false)
                    // A cancelled check reports UnknownError with progress 0.
                    progress?.invoke(0, ScannerError.UnknownError)
                }
                .addOnCompleteListener { }
        }

        /**
         * Collects the confidence of every element in every line of every block, trims outliers
         * when the spread is high, and compares the average with a threshold mapped from the
         * caller's value.
         */
        private fun isConfidenceGood(
            blocks: List<Text.TextBlock>,
            confidenceThreshold: Float,
        ): Boolean {
            val confidences = blocks
                .flatMap { it.lines }
                .flatMap { it.elements }
                .map { it.confidence }
            // An empty list also passes this test, so a result with no elements counts as good
            // confidence.
            if (confidences.all { it == 0F }) {
                TagLogger.logInfo(
                    "DOCUMENT_SCANNER_D",
                    "There is problem with models confidence - skip check"
                )
                return true
            }
            val size = confidences.size
            TagLogger.logQuietly("DOCUMENT_SCANNER_D", "All elements:${confidences.size} ")
            val average = confidences.average()
            TagLogger.logQuietly("DOCUMENT_SCANNER_D", "Avg: $average")
            var squaredDeviations = 0.0
            for (confidence in confidences) {
                squaredDeviations += (confidence - average).pow(2.0)
            }
            val standardDeviation = sqrt(squaredDeviations / confidences.size)
            TagLogger.logQuietly("DOCUMENT_SCANNER_D", "SD: $standardDeviation")
            // Example with 20 elements: indices 2 to 18, so the sorted sublist keeps the 16 middle
            // values.
            val fromIndex = (0.1 * size).roundToInt()
            val toIndex = (size * 0.9).roundToInt()
            // With a high spread, drop the lowest and highest 10% of confidences
            val reducedAverage = if (standardDeviation > 0.15) {
                // Trimming applies only when the standard deviation is above 0.15. Below that, the
                // plain mean is used.
                val reducedConfidences = confidences.sorted().subList(fromIndex, toIndex)
                TagLogger.logQuietly("DOCUMENT_SCANNER_D", "Reduce elements:${reducedConfidences.size}")
                reducedConfidences.average()
            } else {
                confidences.average()
            }
            TagLogger.logQuietly("DOCUMENT_SCANNER_D", "Reduce avg: $reducedAverage")
            // The caller's threshold is mapped into the range 0.55 to 0.80. For example, 0.7
            // requires 0.725 and 0 requires 0.55.
            return reducedAverage >= confidenceThreshold * 0.25 + 0.55
        }

        /**
         * Converts the detector box into bitmap coordinates for the given rotation, widens it by
         * the clamped margin, and cuts that region out of the bitmap.
         */
        private fun cropBitmap(
            bitmap: Bitmap,
            rotation: Int,
            boundingBox: Rect,
            cropMargin: Float,
        ): Bitmap? {
            // Example: 0.3 becomes 0.15 and −0.1 becomes 0, so the margin never shrinks the box.
            val margin = cropMargin.coerceIn(0F, 0.15F)
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            val rawExtent = RectF(boundingBox)
            val rect = Rect().also {
                rawExtent.roundOut(it)
            }
            val cropBounds = when (rotation) {
                0 -> {
                    rect.fromRect().scaleWithinBounds(bitmapWidth, bitmapHeight, margin)
                }

                90 -> {
                    // For 90 degrees the box is rebuilt through the fromRect helpers, which swap
                    // origin and size and mirror against the bitmap height before the margin is
                    // applied.
                    rect.fromRect().swapOrigin().swapSize().mirrorVertically(bitmapHeight).scaleWithinBounds(bitmapWidth, bitmapHeight, margin)
                }

                180 -> {
                    // Rotating by 180 degrees about the centre maps (x, y) to (W − x, H − y). For
                    // example, with a 1000×600 bitmap, (100, 50, 400, 250) becomes (600, 350, 900,
                    // 550).
                    val rotationMatrix = Matrix().apply {
                        setRotate(
                            180F,
                            bitmapWidth / 2F,
                            bitmapHeight / 2F
                        )
                    }
                    rotationMatrix.mapRect(rawExtent)
                    Rect().let {
                        rawExtent.roundOut(it)
                        it.fromRect().scaleWithinBounds(bitmapWidth, bitmapHeight, margin)
                    }
                }

                270 -> {
                    // Example with width 1000: the box (100, 50, 400, 250) becomes left 750, top
                    // 100, right 950, bottom 400.
                    Rect(bitmapWidth - rect.bottom, rect.left, bitmapWidth - rect.top, rect.right).fromRect().scaleWithinBounds(bitmapWidth, bitmapHeight, margin)
                }

                else -> null
            }
            // Any rotation other than 0, 90, 180 or 270 gives an empty rect, and
            // Bitmap.createBitmap then throws IllegalArgumentException because its width must be
            // positive.
            val cropRect = cropBounds?.toRect() ?: Rect()
            TagLogger.logQuietly(
                "BITMAP_CROP",
                "Margin: $margin, rw: ${cropRect.width()}, rh: ${cropRect.height()}"
            )
            return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height())
        }
    }
}
