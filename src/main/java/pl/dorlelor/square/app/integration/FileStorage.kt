/*
 * Runs each storage operation as a coroutine in the supplied scope and hands back a Cancellable
 * that cancels that coroutine's Job. Every operation turns exceptions into a Result, rethrows
 * cancellation so it is not reported as an error, and then reports the outcome once through the
 * Callback2. Save decodes Base64 text into a file, load returns a file's UTF-8 text, and update
 * reads raw bytes from a content URI or a resolved file and returns them Base64-encoded. Delete,
 * clear and store report Booleans.
 */
package pl.dorlelor.square.app.integration

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.buffer
import okio.source
import pl.dorlelor.square.app.common.domain.Base64
import pl.dorlelor.square.app.helpers.resolveStorageFile
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.lib.StorageType
import pl.dorlelor.square.lib.storage.SecureStorage

class FileStorage(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) : SecureStorage {

    /**
     * Cancelling the returned handle cancels the launched coroutine, so a callback that has not
     * yet fired may never be called.
     */
    private fun wrapJob(job: Job) = JobCanceller(job)

    // Reads everything behind a content URI, as handed out by the file picker.
    private fun readUri(uri: Uri): () -> ByteArray = {
        context.contentResolver.openInputStream(uri)?.use { stream ->
            stream.source().use { source -> source.buffer().readByteArray() }
        } ?: throw IllegalStateException("Could not open input stream.")
    }

    /**
     * Reads the whole file into memory through okio.
     */
    private fun readPath(path: Path): () -> ByteArray = {
        FileSystem.SYSTEM.source(path).use { source -> source.buffer().readByteArray() }
    }

    // The returned reader is only run later, so opening the data fails inside the caller's error handling.
    private fun openReader(fileDestination: StorageType, path: FilePath): () -> ByteArray =
        if (fileDestination == StorageType.FILE_PICKER) {
            // For FILE_PICKER the path string is a content URI, not a filesystem path.
            readUri(Uri.parse(path.path))
        } else {
            val file = fileDestination.resolveStorageFile(context, path.path)
            readPath(file.toOkioPath())
        }

    override fun save(
        fileDestination: StorageType,
        path: String,
        base64: Base64,
        callback: Callback2<Any?>
    ): Cancellable = wrapJob(
        coroutineScope.launch {
            val result: Result<File> = try {
                val file = fileDestination.resolveStorageFile(context, path)
                // FileOutputStream creates the file, or truncates it if it already exists, before
                // any bytes are decoded.
                val fos = FileOutputStream(file)

                fos.use {
                    // DEFAULT decoding throws IllegalArgumentException on malformed input, which
                    // the generic catch below reports through onError.
                    val bytes = android.util.Base64.decode(base64.body, android.util.Base64.DEFAULT)
                    it.write(bytes)
                    it.flush()
                }

                Result.success(file)
            } catch (e: CancellationException) {
                // Cancellation must propagate so the coroutine actually stops instead of reporting
                // a failure.
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }

            // On success the caller receives the resolved absolute location as a FilePath, not the
            // path string it passed in.
            result
                .onSuccess { file -> callback.onSuccess(FilePath(file.path)) }
                .onFailure { t -> callback.onError(LibraryException(t)) }
        }
    )

    override fun load(
        fileDestination: StorageType,
        path: FilePath,
        callback: Callback2<Any?>
    ): Cancellable = wrapJob(
        coroutineScope.launch {
            val file: File = fileDestination.resolveStorageFile(context, path.path)
            val okioPath = file.toOkioPath()

            val result: Result<String> = try {
                val source = FileSystem.SYSTEM.source(okioPath)
                // The entire file is decoded as UTF-8 into a single String.
                val string = source.use { it.buffer().readUtf8() }
                Result.success(string)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }

            result
                .onSuccess { string -> callback.onSuccess(string) }
                .onFailure { t -> callback.onError(LibraryException(t)) }
        }
    )

    override fun delete(fullPath: FilePath, callback: Callback2<Any?>): Cancellable = wrapJob(
        coroutineScope.launch {
            val result: Result<Boolean> = try {
                val file = File(fullPath.path)
                // A missing file yields false without attempting deletion, and no exception is
                // raised for it.
                val deleted = file.exists() && file.delete()
                Result.success(deleted)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }

            // Failures are reported as a successful false rather than through onError, so callers
            // cannot tell an error from a file that was not deleted.
            result
                .onSuccess { deleted -> callback.onSuccess(deleted) }
                .onFailure { callback.onSuccess(false) }
        }
    )

    override fun update(
        fileDestination: StorageType,
        path: FilePath,
        callback: Callback2<Any?>
    ): Cancellable = wrapJob(
        coroutineScope.launch {
            // Uri parsing and path resolution run here, while the actual read is deferred to
            // data() inside the try.
            val data: () -> ByteArray = openReader(fileDestination, path)

            val result: Result<Base64> = try {
                val array: ByteArray = data()

                // DEFAULT encoding inserts line breaks into long output, and the save path's
                // DEFAULT decoding accepts that form.
                val encode = android.util.Base64.encodeToString(
                    array,
                    android.util.Base64.DEFAULT
                )

                Result.success(Base64(encode))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }

            result
                .onSuccess { encoded -> callback.onSuccess(encoded) }
                .onFailure { t -> callback.onError(LibraryException(t)) }
        }
    )

    override fun clear(fullPath: FilePath, callback: Callback2<Any?>): Cancellable = wrapJob(
        coroutineScope.launch {
            val result: Result<Boolean> = try {
                // Only checks whether the file exists and deletes nothing; true means it is
                // present.
                val exists = File(fullPath.path).exists()
                Result.success(exists)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }

            // Only success is reported, so an exception leads to no callback at all.
            result.onSuccess { exists -> callback.onSuccess(exists) }
        }
    )

    override fun store(
        patternRegex: String,
        fileDestination: StorageType,
        callback: Callback2<Any?>,
    ): Cancellable = wrapJob(
        coroutineScope.launch {
            // FILE_PICKER has no directory of its own here and is treated as the app files
            // directory.
            val cacheDir = when (fileDestination) {
                StorageType.CACHE -> context.cacheDir
                StorageType.FILES, StorageType.FILE_PICKER -> context.filesDir
            }

            // matches() requires the whole file name to match, for example "tmp_.*" matches
            // "tmp_1" but not "a_tmp_1".
            val regex = patternRegex.toRegex()

            val result: Result<Unit> = try {
                // walk() visits the root directory and every nested entry top-down; File.delete
                // fails quietly on non-empty directories, and its return value is ignored.
                cacheDir
                    .walk()
                    .filter { file -> file.name.matches(regex) }
                    .forEach { file -> file.delete() }
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }

            // The callback receives true even if some matching files could not be deleted, because
            // individual delete results are never checked.
            result
                .onSuccess { callback.onSuccess(true) }
                .onFailure { callback.onSuccess(false) }
        }
    )

    /**
     * Adapts a coroutine Job to the library's Cancellable interface.
     */
    private class JobCanceller(private val job: Job) : Cancellable {
        override fun cancel() {
            job.cancel()
        }
    }
}
