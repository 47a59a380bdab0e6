/*
 * Request helpers that tag a parameter map with the build environment and version, pick the
 * request timeout, and drop a slash from API paths.
 */
package pl.dorlelor.square.app.network

import pl.dorlelor.square.app.AppConfiguration2

@Suppress("MagicNumber")
fun MutableMap<String, String>.putEnvironmentTags(
    environment: AppConfiguration2.Environment,
    kmpVersion: String,
    kmpBranch: String,
) {
    if (kmpVersion.isEmpty() || kmpBranch.isEmpty()) return

    // On master the version string itself is used; any other branch is cut down to letters, digits
    // and underscores, so "feature/AB-12" becomes "featureAB12".
    val versionTag = if (kmpBranch == "master") kmpVersion else kmpBranch.replace(Regex("[^a-zA-Z0-9_]"), "")

    val envTag = when (environment) {
        AppConfiguration2.Environment.SPRINT -> "sprint"
        AppConfiguration2.Environment.TEST -> "test"
        AppConfiguration2.Environment.RC -> "rc"
        AppConfiguration2.Environment.PRODUCTION -> "prod"
        else -> return
    }

    put("tag_with_version[env]", envTag)
    put("tag_with_version[ver]", versionTag)
}

fun AppConfiguration2.getRequestTimeout(): Int {
    return if (isDebug && environment == AppConfiguration2.Environment.LOCALHOST) {
        20
    } else {
        60
    }
}

fun String.normalizeApiPath(): String {
    // removes the first slash unless nothing follows "v004"
    if (substringAfter("v004").isNotEmpty()) {
        return replaceFirst("/", "")
    }

    return this
}
