/*
 * Launches system and external screens from a Context: the app store, web pages in a custom tab,
 * files and PDFs through a FileProvider, maps, shared text, links, and app and notification
 * settings. It also adds camera helpers and a foreground check. Most launches go through
 * startActivitySafely, which logs instead of throwing when no activity resolves. openAppStore
 * catches that case itself to fall back to a web page, and openWebsite drops URLs that fail to
 * parse. Content URIs use the authority packageName + ".provider", which must match a FileProvider
 * the app declares.
 */
package pl.dorlelor.square.app.helpers

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.browser.customtabs.CustomTabsIntent
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import kotlinx.coroutines.guava.await
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.feature.appstore.domain.AppStoreLink
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.widget.WebsiteModel
import pl.dorlelor.square.lib.FilePath
import java.io.File
import java.net.URL

/**
 * Suspends until the CameraX provider future completes, through the guava await bridge; a failed
 * future throws from here.
 */
internal suspend fun Context.awaitCameraProvider(): ProcessCameraProvider =
    ProcessCameraProvider.getInstance(this).await()

internal fun Context.isAppInForeground(): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // A null process list counts as not in the foreground.
    val appProcesses = activityManager.runningAppProcesses ?: return false

    val packageName = packageName
    // Only a process whose name equals the package name exactly counts.
    return appProcesses.any { it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && it.processName == packageName }
}

fun Context.openAppStore(appStoreLink: AppStoreLink) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appStoreLink.url))
        startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
        this.openWebsite(WebsiteModel(appStoreLink.fallbackUrl))
    }
}

fun Context.openFile(file: FilePath, title: String?) {
    // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
    // configured paths.
    val contentUri =
        FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", File(file.path))
    val intent = Intent(Intent.ACTION_VIEW)
    // The read grant lets the chosen app open the content URI, and NEW_TASK lets a non-activity
    // context start it.
    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
    intent.data = contentUri

    val chooserIntent = Intent.createChooser(intent, title)
    startActivitySafely(chooserIntent)
}

fun Context.openWebsite(websiteModel: WebsiteModel) {
    // The round trip through URL and URI rejects malformed strings; the exception is logged and
    // nothing opens.
    runCatching { Uri.parse(URL(websiteModel.url).toURI().toString()) }
        .onFailure { SquareLogger.debug(it) }
        .getOrNull()
        ?.let { CustomTabsIntent.Builder().build().launchUrl(this, it) }
}

fun Context.openMap(coordinates: LocationCoordinates) {
    val mapIntent = Intent(Intent.ACTION_VIEW).apply {
        val geoPosition = "${coordinates.latitude},${coordinates.longitude}"
        // The coordinates form both the position and the query, so latitude 52.2 and longitude
        // 21.0 give geo:52.2,21.0?q=52.2,21.0, which places a pin there.
        data = Uri.parse("geo:$geoPosition?q=$geoPosition")
    }

    startActivitySafely(mapIntent)
}

fun Context.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // A package: URI selects this app's details page.
        data = Uri.fromParts("package", packageName, null)
    }

    startActivitySafely(intent)
}

fun Context.checkCameras() {
    val cameraManager = ContextCompat.getSystemService(this, CameraManager::class.java)
    cameraManager?.cameraIdList
}

/**
 * Only ActivityNotFoundException is caught here; other exceptions, such as SecurityException,
 * still propagate to the caller.
 */
fun Context.startActivitySafely(intent: Intent) {
    try {
        startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
        SquareLogger.debug("Couldn't resolve activity from implicit intent: $intent")
    }
}

fun Context.sharePdf(file: FilePath, title: String?) {
    val uri = FileProvider.getUriForFile(
        this,
        applicationContext.packageName + ".provider",
        Uri.parse("file://${file.path}").toFile()
    )

    val newIntent = Intent()
    // Without this grant the receiving app could not read the content URI.
    newIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    newIntent.action = Intent.ACTION_SEND
    newIntent.putExtra(Intent.EXTRA_STREAM, uri)
    newIntent.type = "application/pdf"

    val chooserIntent = Intent.createChooser(newIntent, title)
    startActivitySafely(chooserIntent)
}

fun Context.shareText(text: String) {
    val newIntent = Intent()
    newIntent.action = Intent.ACTION_SEND
    newIntent.putExtra(Intent.EXTRA_TEXT, text)
    newIntent.type = "text/plain"

    val chooserIntent = Intent.createChooser(newIntent, null)
    startActivitySafely(chooserIntent)
}

fun Context.openUrl(url: String) {
    // The intent is launched directly, without a chooser wrapper, and the system resolves or asks
    // for the handler.
    val chooserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    startActivitySafely(chooserIntent)
}

fun Context.openNotificationSettings() {
    // From Android O the settings page reads the package from EXTRA_APP_PACKAGE.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
        startActivitySafely(intent)
    } else {
        // Older releases read the package and uid from these extras
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("app_package", packageName)
            putExtra("app_uid", applicationInfo.uid)
        }
        startActivitySafely(intent)
    }
}

/** [shareText] in the form the account details and benefits program screens call it, the context first. */
@JvmName("shareTextFrom")
fun shareText(context: Context, text: String) = context.shareText(text)

/** [openMap] in the form the ATM dashboard calls it, the context first. */
@JvmName("openMapFrom")
fun openMap(context: Context, coordinates: LocationCoordinates) = context.openMap(coordinates)

/** [openAppSettings] in the form the ATM dashboard calls it, the context as argument. */
@JvmName("openAppSettingsFrom")
fun openAppSettings(context: Context) = context.openAppSettings()

/** [openUrl] under the name the notification operations open a link by. */
fun Context.openLink(link: String) = openUrl(link)

/** [openUrl] under the name the external service opens a deep link by (the system resolves the app that takes it). */
fun Context.openDeepLink(link: String) = openUrl(link)
