/*
 * Turns a CommunicationBase into an outgoing system action. A CommunicationText dials its text as
 * a phone number. A CommunicationContent opens a chooser to send mail to its action address. Both
 * paths end in startActivitySafely, so a missing handler is logged and not thrown.
 */
package pl.dorlelor.square.app.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import pl.dorlelor.square.app.feature.communication.CommunicationBase
import pl.dorlelor.square.app.feature.communication.CommunicationContent
import pl.dorlelor.square.app.feature.communication.CommunicationText

private fun sendEmail(context: Context, content: CommunicationContent) {
    val email = Intent(Intent.ACTION_SEND).apply {
        type = "*/*"

        // EXTRA_EMAIL takes a list of recipients, so the single action address is wrapped in a
        // one-element array; subject and body are added only when non-null.
        putExtra(Intent.EXTRA_EMAIL, arrayOf(content.action))
        content.title?.also { putExtra(Intent.EXTRA_SUBJECT, it) }
        content.message?.also { putExtra(Intent.EXTRA_TEXT, it) }
    }

    val emailIntent = Intent.createChooser(email, null)
    context.startActivitySafely(emailIntent)
}

private fun dialPhone(context: Context, text: CommunicationText) {
    val dialIntent = Intent().apply {
        action = Intent.ACTION_DIAL
        // The text goes into the tel: URI as is, and ACTION_DIAL only fills the dialer, so no call
        // permission is needed.
        data = Uri.parse("tel:${text.text}")
    }

    context.startActivitySafely(dialIntent)
}

/**
 * Any subtype other than these two falls through the when and does nothing.
 */
fun CommunicationBase.startCommunication(context: Context) {
    when (this) {
        is CommunicationText -> dialPhone(context, this)
        is CommunicationContent -> sendEmail(context, this)
    }
}

/**
 * The extension above compiles to the same JVM signature, startCommunication(CommunicationBase,
 * Context), so this overload needs its own JVM name to avoid a clash.
 */
@JvmName("startCommunicationOf")
fun startCommunication(communication: CommunicationBase, context: Context) = communication.startCommunication(context)

fun communicate(communication: CommunicationBase, context: Context) = communication.startCommunication(context)
