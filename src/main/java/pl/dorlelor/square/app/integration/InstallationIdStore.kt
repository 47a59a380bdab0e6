/*
 * Returns an installation id stored in a file, and deletes the file after a successful read.
 * Callers should keep the value, because the next call finds no file and returns null.
 */
package pl.dorlelor.square.app.integration

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

object InstallationIdStore {

    // The stored id is read only once; the file is removed after a successful read.
    fun getInstallationId(context: Context): String? = try {
        val installationId = readInstallationId(context)
        // run executes only for a non-null id, so the file is deleted only after a successful
        // read. The result of delete is not checked.
        installationId?.run { deleteInstallationFile(context) }
        installationId
    } catch (e: Exception) {
        null
    }

    private fun deleteInstallationFile(context: Context) {
        File(context.filesDir, "INSTALLATION").delete()
    }

    @Throws(IOException::class)
    private fun readInstallationId(context: Context): String? {
        val file = File(context.filesDir, "INSTALLATION")
        var bytes: ByteArray
        var id: String? = null
        if (file.exists()) {
            RandomAccessFile(file, "r").apply {
                // The whole file is read into a buffer sized from its length. toInt truncates
                // lengths beyond Int range.
                bytes = ByteArray(length().toInt())
                readFully(bytes)
                close()
            }
            // Decodes with the platform default charset, which is UTF-8 on Android.
            id = String(bytes)
        }
        return id
    }
}
