package pl.sylano.cameraxfragmentsdk.fragments

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.OptIn
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pl.sylano.cameraxfragmentsdk.data.ImageWrapper
import pl.sylano.cameraxfragmentsdk.databinding.CameraFragmentBinding
import pl.sylano.cameraxfragmentsdk.exceptions.CameraException
import pl.sylano.cameraxfragmentsdk.utils.Logger
import pl.sylano.cameraxfragmentsdk.utils.PreviewFrameProcessor
import pl.sylano.cameraxfragmentsdk.utils.imageToBitmap

/**
 * [Fragment] that shows the camera preview and binds the given use cases to its view lifecycle.
 * Class exposes [takePhoto] method to get a [ImageWrapper] with image captured from camera.
 */
class CameraFragment(
    private var preview: Preview? = null,
    private var imageCapture: ImageCapture? = null,
    private var imageAnalysis: ImageAnalysis? = null,
    videoCapture: androidx.camera.video.VideoCapture<*>? = null,
    /**
     * If [lensFacingBack] is set to true, then camera image is captured with back lens.
     * By default, it's true.
     */
    private var lensFacingBack: Boolean? = true,
) : Fragment() {

    private val TAG = "CAM_FRAG"

    /**
     * Provider for current camera instances.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Currently bound camera.
     */
    internal var camera: Camera? = null

    /**
     * Current [ViewPort] instance.
     */
    private var viewPort: ViewPort? = null

    /**
     * [Fragment]'s binding.
     */
    private var binding: CameraFragmentBinding? = null

    private var zoomLevel: Int? = null

    /**
     * Called when the camera can't be bound or started.
     */
    var onCameraError: ((exception: CameraException) -> Unit)? = null

    /**
     * If true, then camera supports tapping on preview to focus camera at given point.
     */
    var tapToFocusEnabled: Boolean = true

    /**
     * If [pinchToZoomEnabled] is set to true, then camera supports pinch to zoom feature.
     */
    var pinchToZoomEnabled: Boolean = true

    /**
     * If set to true, a hierarchy change listener is installed on the preview view.
     */
    private val hierarchyFitterEnabled: AtomicBoolean = AtomicBoolean(false)

    private val REQUIRED_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA
    )

    private var permissionCallback: ((Map<String, Boolean>) -> Unit)? = null

    /**
     * The selector is built once, when the fragment is constructed. True picks the back lens;
     * false or null picks the front. Changing lensFacingBack later does not change the bound
     * camera.
     */
    private val cameraSelector = CameraSelector.Builder()
        .requireLensFacing(if (lensFacingBack == true) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT)
        .build()

    private val initialized = AtomicBoolean(false)

    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    // Executor for the preview surface provider
    private val previewExecutor by lazy { view?.context?.applicationContext?.mainExecutor ?: Executors.newSingleThreadExecutor() }

    // Counter to keep camera open attempts
    private val openAttempts = AtomicInteger(0)

    /**
     * The listener is created on the first onResume and enabled in onResume and disabled in
     * onPause, always in pairs.
     */
    private val orientationListener by lazy(CameraFactory(this))
    /**
     * The launcher is registered in a property initializer because registerForActivityResult must
     * run before the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap: Map<String, Boolean> ->
        // This callback handles the results from the permission request.
        permissionCallback?.invoke(permissionsMap)

        // We check if all requested permissions were granted.
        val allPermissionsGranted = permissionsMap.values.all { it }

        // Only a full grant restarts initialisation. A denial leaves the camera unbound and raises
        // no onCameraError, though permissionCallback still receives the map.
        if (allPermissionsGranted) {
            // If all permissions are granted, we proceed to initialize the camera.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                startCamera()
            }
        }
    }

    /**
     * Pinch events go to the scale detector first, whatever tap-to-focus is set to. With
     * tap-to-focus off, every event returns true.
     */
    private fun handleTouch(scaleGestureDetector: ScaleGestureDetector, view: View, event: MotionEvent): Boolean {
        if (pinchToZoomEnabled) {
            scaleGestureDetector.onTouchEvent(event)
        }
        if (tapToFocusEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Logger.logDebug(TAG, "Action Down")
                }
                MotionEvent.ACTION_UP -> {
                    Logger.logDebug(TAG, "Action Up")

                    // Get the MeteringPointFactory from PreviewView
                    val factory = binding!!.cameraPreview.meteringPointFactory

                    // Create a MeteringPoint from the tap coordinates
                    val point = factory.createPoint(event.x, event.y)

                    // Create a MeteringAction from the MeteringPoint, you can configure it to specify the metering mode
                    val action = FocusMeteringAction.Builder(point).build()

                    // Trigger the focus and metering. The result can be observed via the returned ListenableFuture.
                    camera?.cameraControl?.startFocusAndMetering(action)
                }
                else -> {
                    view.performClick()
                    // With tap-to-focus on, any action other than down or up is reported as not
                    // consumed.
                    return false
                }
            }
        }
        view.performClick()
        return true
    }

    /**
     * Simple method to log all given camera state use cases.
     */
    private fun logCameraState() {
        Logger.logInfo(TAG, "-----------------------")
        Logger.logInfo(TAG, "Camera state error: ${camera?.cameraInfo?.cameraState?.value?.error} ")
        Logger.logInfo(TAG, "Prev res: ${preview?.resolutionInfo?.resolution} ")
        Logger.logInfo(TAG, "Image analysis res: ${imageAnalysis?.resolutionInfo?.resolution} ")
        Logger.logInfo(TAG, "Image capture res: ${imageCapture?.resolutionInfo?.resolution} ")
        Logger.logInfo(TAG, "Video capture res: null")
        Logger.logInfo(TAG, "Video: null, Preview: " +
            "${preview?.hashCode()}, Image: ${imageCapture?.hashCode()}, Analysis: ${imageAnalysis?.hashCode()}")
        // Each bound flag is null when its use case or the provider is null.
        val isImageBind = imageCapture?.let { cameraProvider?.isBound(it) }
        val isAnalysisBind = imageAnalysis?.let { cameraProvider?.isBound(it) }
        val isPreviewBind = preview?.let { cameraProvider?.isBound(it) }
        Logger.logInfo(TAG, "Video is bound: null, Preview is bound ${isPreviewBind}, " +
            "Image is bound ${isImageBind}, Analysis is bound: ${isAnalysisBind}")
        Logger.logInfo(TAG, "-----------------------")
    }

    /**
     * Return [ImageWrapper] with cropped bitmap and rotation degree set.
     */
    private fun toCapturedImage(image: ImageProxy): ImageWrapper? {
        // This reads the preview view size when the capture callback runs, so the fragment's view
        // must still exist at that point.
        val orientation = requireContext().resources.configuration.orientation
        val isTargetFacingBack = this.getLensFacingBack()
        val previewViewWidth: Int = binding!!.cameraPreview.width
        val previewViewHeight: Int = binding!!.cameraPreview.height

        val processor = PreviewFrameProcessor(orientation,
            isTargetFacingBack,
            Size(previewViewWidth, previewViewHeight))

        // A null from imageToBitmap or processFrame becomes null for the caller.
        return image.imageToBitmap()?.let {
            val rect = image.cropRect
            processor.processFrame(it, rect, image.imageInfo.rotationDegrees)
        }?.let { ImageWrapper(it, image.imageInfo.rotationDegrees, getLensFacingBack()) }
    }

    /**
     * Returns false when the fragment was constructed with lensFacingBack set to null, matching
     * the selector, which treats null as front.
     */
    fun getLensFacingBack(): Boolean = lensFacingBack == true

    /**
     * Take a photo with the [ImageCapture] use case passed to the constructor.
     * @param photoExecutor executor on which the capture callbacks run.
     * @param onImageCaptured called with the processed captured image.
     * @param onError called when the capture fails.
     */
    fun takePhoto(
        photoExecutor: Executor,
        onImageCaptured: (ImageWrapper) -> Unit,
        onError: ((cause: ImageCaptureException) -> Unit),
    ) {
        // The bound flag is null when imageCapture or the provider is null, and then no capture
        // is taken.
        val isBinderSet = imageCapture?.let { cameraProvider?.isBound(it) }
        Logger.logInfo(TAG, "Take photo is bound: $isBinderSet")
        imageCapture?.takePicture(photoExecutor, object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                super.onCaptureSuccess(image)
                // When the bitmap cannot be produced, the image is closed and neither callback is
                // called.
                val capturedImage = toCapturedImage(image) ?: run {
                    image.close()
                    return
                }
                onImageCaptured(capturedImage)
                // The image is closed only after onImageCaptured returns, on both paths, so the
                // capture pipeline can release the buffer.
                image.close()
            }

            override fun onError(exception: ImageCaptureException) {
                super.onError(exception)
                Log.e(TAG, exception.toString())
                onError.invoke(exception)
            }
        })
    }

    /**
     * Build default use case group with accessible [Preview], [ImageCapture] and [ImageAnalysis]
     * to apply it with [ProcessCameraProvider.bindToLifecycle].
     */
    private fun buildUseCaseGroup(): UseCaseGroup.Builder {
        val viewPortSize = 0
        val previewUseCase = preview?.hashCode() ?: 0
        val imageCaptureUseCase = imageCapture?.hashCode() ?: 0
        val imageAnalysisUseCase = imageAnalysis?.hashCode() ?: 0
        Logger.logDebug(TAG, "V: $viewPortSize, Pr: $previewUseCase, Img: $imageCaptureUseCase, Analysis: $imageAnalysisUseCase")
        val useCaseGroupBuilder = UseCaseGroup.Builder()
        // Null use cases are skipped, so the group holds only the use cases passed to the
        // constructor, in the order preview, capture, analysis.
        preview?.let(useCaseGroupBuilder::addUseCase)
        imageCapture?.let(useCaseGroupBuilder::addUseCase)
        imageAnalysis?.let(useCaseGroupBuilder::addUseCase)
        return useCaseGroupBuilder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CameraFragmentBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        orientationListener.disable()
    }

    override fun onResume() {
        super.onResume()
        orientationListener.enable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.logDebug(TAG, "Preview: ${preview?.hashCode() ?: 0}")
        // The surface provider is attached before binding so preview frames have a target. The
        // lazy executor is first resolved here, while the view exists, so it uses the main
        // executor.
        preview?.setSurfaceProvider(previewExecutor, binding!!.cameraPreview.surfaceProvider)
        // The flag is read once per view creation, so changing it later does not affect an
        // existing view.
        if (this.hierarchyFitterEnabled.get()) {
            Logger.logInfo(TAG, "Install hierarchy fitter called!")
            val previewView = binding!!.cameraPreview
            previewView.setOnHierarchyChangeListener(PreviewHierarchyListener(previewView))
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            startCamera()
        }
    }

    /**
     * Obtains the camera provider, checks the camera permission and binds the use cases.
     * Requests the permission when it is not granted yet.
     */
    internal suspend fun startCamera() {
        Logger.logInfo(TAG, "Start camera opening!")
        // The provider is awaited before the permission check, so the capabilities are logged even
        // when the permission is still missing.
        cameraProvider = ProcessCameraProvider.getInstance(requireContext().applicationContext).await()
        Logger.logDebug(TAG, "CamProv: ${cameraProvider?.hashCode() ?: 0}")
        cameraProvider?.let { logCameraCapabilities(it) }
        val allPermissionsGranted = REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(requireContext().applicationContext, it) == PackageManager.PERMISSION_GRANTED
        }
        if (!allPermissionsGranted) {
            Logger.logInfo(TAG, "Permissions not granted!")
            // Initialisation stops here. The launcher callback calls this method again once every
            // permission is granted.
            permissionLauncher.launch(REQUIRED_PERMISSIONS)
            return
        }
        Logger.logInfo(TAG, "Permissions granted!")
        // Touch handling is installed only after the permission check passes.
        setupTouchListener()
        // Everything is unbound first, so use cases bound by an earlier run, such as a re-created
        // view or the permission path, are released before being bound again.
        cameraProvider?.unbindAll()
        Logger.logInfo(TAG, "Unbind all cases")
        Logger.logInfo(TAG, "-----------------------")
        bindUseCases(cameraProvider)
    }

    /**
     * Binds the use cases to the view lifecycle. On [IllegalStateException] the binding is retried
     * after a short delay, at most 5 times.
     */
    private suspend fun bindUseCases(cameraProvider: ProcessCameraProvider?, onCameraBound: (() -> Unit)? = null) {
        try {
            // The viewport may be null, and then the group is built without one.
            viewPort = binding!!.cameraPreview.viewPort // build a viewport based on the dimension defined by the attached view.
            Logger.logDebug(TAG, "Start camera thread: ${Thread.currentThread().name}")
            val useCaseGroupBuilder = buildUseCaseGroup().apply {
                viewPort?.let {
                    Logger.logDebug(TAG, "Viewport attached")
                    setViewPort(it)
                }
            }
            val useCaseGroup = useCaseGroupBuilder.build()
            Logger.logDebug(TAG, "${useCaseGroup.useCases}, viewport: ${viewPort?.hashCode() ?: 0}")
            // Binding to the view lifecycle owner ties the camera to the view, not to the
            // fragment, so it closes when the view is destroyed.
            camera = cameraProvider?.bindToLifecycle(viewLifecycleOwner, cameraSelector, useCaseGroup)
            logCameraState()
            onCameraBound?.invoke()
            // A successful bind resets the counter, so a later failure gets a fresh five retries.
            openAttempts.set(0)
        } catch (exc: IllegalArgumentException) {
            val errMessage = "Use case binding failed: $exc"
            Logger.logInfo(TAG, errMessage)
            onCameraError?.invoke(CameraException.CaptureException("During binding " +
                "use cases to lifecycle error happened. Camera won't work properly: $errMessage"))
        } catch (exc: IllegalStateException) {
            // Each IllegalStateException counts one attempt: attempts 1 to 5 wait 200 ms and
            // retry, and the sixth reports an InitException. That makes at most six bind calls and
            // about 1 s of waiting. The counter is not reset after giving up, so later failures
            // report at once until a bind succeeds.
            val attempt = openAttempts.addAndGet(1)
            if (attempt > 5) {
                val errMessage = "Try to open camera more than 5 times! Can't open correctly camera."
                Log.e(TAG, errMessage)
                onCameraError?.invoke(CameraException.InitException(errMessage))
                return
            }
            Logger.logDebug(TAG, "Wrong state: $exc")
            delay(200)
            // The retry is a recursive suspending call whose depth is bounded by the attempt limit
            // above.
            bindUseCases(cameraProvider, onCameraBound)
        } catch (exc: Exception) {
            val errMessage = "Exception when camera starting: $exc"
            Logger.logDebug(TAG, errMessage)
            onCameraError?.invoke(CameraException.ConfigException(errMessage))
        }
    }

    /**
     * Methods logs the supported format and resolutions for camera capture session.
     */
    @OptIn(ExperimentalCamera2Interop::class)
    private fun logCameraCapabilities(cameraProvider: ProcessCameraProvider) {
        val cameraManager = ContextCompat.getSystemService(requireContext(), CameraManager::class.java) as CameraManager
        // This queries the first available camera, which may not be the one chosen by
        // cameraSelector. Indexing throws when no camera is available.
        val cameraId = Camera2CameraInfo.from(cameraProvider.availableCameraInfos[0]).cameraId
        val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
        val scalerStreamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        Logger.logDebug(TAG, "Formats: ${scalerStreamConfigurationMap?.outputFormats?.toList()}")
        val imageFormatRes = scalerStreamConfigurationMap
            ?.getOutputSizes(ImageFormat.YUV_420_888)?.toSet()
        Logger.logInfo(TAG, "Image format YUV_420_888 supported res: $imageFormatRes")
        val previewRes = scalerStreamConfigurationMap
            ?.getOutputSizes(SurfaceTexture::class.java)?.toSet()
        Logger.logInfo(TAG, "Preview supported res: $previewRes")
    }

    private fun setupTouchListener() {
        // 1. Create an instance of the ZoomGestureListener handler.
        val zoomGestureListener = ZoomGestureListener(this)

        // 2. Create a ScaleGestureDetector to detect pinch-zoom gestures.
        // We pass in the applicationContext and the listener to be managed.
        val scaleGestureDetector = ScaleGestureDetector(requireContext().applicationContext, zoomGestureListener)

        // 3. Set a touch listener on the PreviewView to intercept all touch events.
        binding!!.cameraPreview.setOnTouchListener { view, event ->
            // 4. Pass the touch event to the gesture handling.
            handleTouch(scaleGestureDetector, view, event)
        }
    }

    companion object {
        /**
         * The orientation listener stores the device's quarter turns (0-3) here; Java reaches the
         * private property through this accessor.
         */
        @JvmStatic
        fun setZoomLevel(fragment: CameraFragment, level: Int) {
            fragment.zoomLevel = level
        }

        /**
         * Returns the YUV_420_888 output sizes of the first available camera, swapped to portrait
         * when the screen is in portrait, sorted from the largest one.
         */
        @OptIn(ExperimentalCamera2Interop::class)
        fun getSupportedSizes(context: Context): List<Size> {
            // get() blocks the calling thread until the provider is ready. In portrait, for
            // example at 1080x2400, a 1920x1080 size becomes 1080x1920. Sizes are sorted by their
            // longer side, so 4000x3000 comes before 1920x1080. A missing map or size array yields
            // an empty list.
            val height = context.resources.displayMetrics.heightPixels
            val width = context.resources.displayMetrics.widthPixels
            val cameraManager = ContextCompat.getSystemService(context, CameraManager::class.java) as CameraManager
            val cameraId = Camera2CameraInfo.from(
                ProcessCameraProvider.getInstance(context).get().availableCameraInfos[0]
            ).cameraId
            return cameraManager
                .getCameraCharacteristics(cameraId)
                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(ImageFormat.YUV_420_888)
                ?.toList()
                ?.map { if (width < height) Size(it.height, it.width) else it }
                ?.sortedByDescending { maxOf(it.width, it.height) } ?: emptyList()
        }
    }

}
