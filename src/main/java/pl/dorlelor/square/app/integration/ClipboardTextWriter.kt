/*
 * Copies a string to the system clipboard as plain text.
 */
package pl.dorlelor.square.app.integration

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat
import pl.dorlelor.square.lib.StringConsumer

class ClipboardTextWriter(context: Context) : StringConsumer {
    /**
     * ContextCompat.getSystemService returns null when the service cannot be obtained. In that
     * case accept does nothing and drops the text without any error.
     */
    private val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)

    override fun accept(text: String) {
        clipboardManager?.setPrimaryClip(ClipData.newPlainText("copiedText", text))
    }
}
