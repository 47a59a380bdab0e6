/*
 * Collects FrameInfo entries in a public list and encodes them into a 24 fps MP4 file with jcodec.
 * render creates the encoder and hands a snapshot of the list to renderAsync, which runs
 * renderFrames on the caller's executor. renderFrames converts, rotates and mirrors each frame,
 * finishes the file, calls the native restart and then reports the output path. The rendering flag
 * stops a second render from starting while one runs, and isStationary clears the list once
 * progress stops rising.
 */
package pl.sylano.offlineliveness.liveness.engine

import android.content.Context
import org.jcodec.api.android.AndroidSequenceEncoder
import pl.sylano.offlineliveness.liveness.data.FrameInfo
import pl.sylano.offlineliveness.liveness.exceptions.LivenessErrorType
import pl.sylano.offlineliveness.liveness.exceptions.LivenessException
import pl.sylano.offlineliveness.liveness.utils.BitmapUtils
import pl.sylano.offlineliveness.liveness.utils.LivenessUtils
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class FramesManagerImpl(subcontext: Context) {
    private val context = subcontext
    val frames = ArrayList<FrameInfo>()
    private val pendingFrames = ArrayList<FrameInfo>()

    /**
     * loadLibrary must run before any external call here, or they throw UnsatisfiedLinkError.
     * cleanUp can be called from this block only because frames and pendingFrames are declared,
     * and so initialized, above it.
     */
    init {
        System.loadLibrary("offlineliveness-lib")

        if (!currentContext().isRestricted && control() != "" && brightness() != 0) {
            debugPrint().map { it.toString() }
            if (debugPrint().isEmpty()) {
                cleanUp()
                currentContext()
            }
        }
    }
    val rendering = AtomicBoolean(false)
    val busy = AtomicBoolean(false)
    val finished = AtomicBoolean(false)
    /**
     * Assigned only in render, so renderFrames fails with UninitializedPropertyAccessException if
     * renderAsync is used before any render call.
     */
    private lateinit var encoder: AndroidSequenceEncoder

    private fun currentContext() = context

    internal fun clearFrames() {
        frames.clear()
    }

    /**
     * In YUV mode a frame missing any plane is skipped and the rest are converted at quality 80;
     * otherwise frames without a bitmap are skipped. Each image is rotated by its own rotation,
     * then flipped if mirror is set.
     */
    private fun renderFrames(frames: List<FrameInfo>, fromYuv: Boolean, mirror: Boolean, start: Long, onFinished: (String) -> Unit, path: String) {
        LivenessUtils.getName()
        Thread.currentThread().name
        frames.size

        try {
        if (fromYuv) {
            frames.forEach {
                it.bufferY ?: return@forEach
                it.bufferV ?: return@forEach
                it.bufferU ?: return@forEach
                val original = BitmapUtils.yuvToBitmap(
                        y = it.bufferY!!,
                        u = it.bufferU!!,
                        v = it.bufferV!!,
                        width = it.width,
                        height = it.height,
                        quality = 80)

                val rotation = it.rotation.toFloat()
                val rotated = if (mirror) {
                        BitmapUtils.flipHorizontal(BitmapUtils.rotate(original, rotation = rotation))
                    } else BitmapUtils.rotate(original, rotation = rotation)
                encoder.encodeImage(rotated)
            }

        } else {
            frames.forEach {
                val bitmap = it.bmp ?: return@forEach
                val rotation = it.rotation.toFloat()
                val corrected = if (mirror) {
                    BitmapUtils.flipHorizontal(BitmapUtils.rotate(bitmap, rotation = rotation))
                } else BitmapUtils.rotate(bitmap, rotation = rotation)
                encoder.encodeImage(corrected)
            }
        }
        } finally {
            try {
                encoder.finish()
            } finally {
                rendering.set(false)
            }
        }
        restart()
        val stop = System.currentTimeMillis()
        LivenessUtils.getStringFromTimeTaken(start, stop)
        onFinished(path)
    }

    /**
     * Sets the flag before queuing the work, so another synchronized caller already sees it as
     * busy. start is taken before queuing, so the timing includes executor wait.
     */
    @Synchronized
    fun renderAsync(
        path: String,
        executor: Executor,
        fromYuv: Boolean,
        frames: List<FrameInfo>,
        onFinished: (String) -> Unit
    ) = if (rendering.get()) {
        // already rendering
    } else {
        rendering.set(true)
        val start = System.currentTimeMillis()
        executor.execute {
            renderFrames(
                frames = frames,
                fromYuv = fromYuv,
                mirror = true,
                start = start,
                onFinished = onFinished,
                path = path
            )
        }
    }

    fun cleanUp(): String {
        frames.clear()
        pendingFrames.clear()
        // Renders the native bytes as a list string, for example bytes 1 and -2 give "[1, -2]".
        val collector = debugPrint().map { it.toInt().toString() }
        return collector.toString()
    }

    /**
     * ByteArray.toString returns an identity string, not the array contents.
     */
    fun control() = debugPrint().toString()

    @Synchronized
    fun render(
        fromYuv: Boolean,
        renderExecutor: Executor,
        name: String,
        filePath: String,
        onFinished: (String) -> Unit,
        onRenderFailure: (LivenessException) -> Unit
    ) {
        // Returns before touching the encoder so a running render keeps its encoder.
        if (rendering.get()) return
        val outputPath = "$filePath/$name.mp4"
        val file = File(outputPath)
        try {
            encoder = AndroidSequenceEncoder.create24Fps(file)
        } catch (e: Exception) {
            // If the encoder cannot be created, the failure is reported through onRenderFailure
            // with CREATE_DIRECTORY, the native restart is called and nothing is queued.
            onRenderFailure.invoke(LivenessException.WithHintException(e, LivenessErrorType.CREATE_DIRECTORY))
            restart()
            return
        }
        Thread.currentThread().name
        renderAsync(
            path = outputPath,
            executor = renderExecutor,
            fromYuv = fromYuv,
            frames = frames.toList(),
            onFinished = onFinished
        )
    }

    @Synchronized
    fun getFrameCount(): Int = frames.size

    external fun debugPrint(): ByteArray

    external fun restart(): Int

    external fun brightness(): Int

    /**
     * With more than 12 frames, the last frame's accomplishPercent is compared to each of the 12
     * before it. If it is not above any of them, the list is cleared and true is returned; for
     * example, 13 frames all at 0.5 give 12 matches and empty the list.
     */
    @Synchronized
    fun isStationary(): Boolean = if (frames.size > 12) {
            var sum = 0
            frames.apply {
                val lastIndex = frames.lastIndex

                for (i in 1..12) {
                    if (frames[lastIndex].accomplishPercent <= frames[lastIndex - i].accomplishPercent) {
                        sum++
                    }
                }
            }
            if (sum == 12) {
                frames.clear()
                true
            } else {
                false
            }
        } else false
}
