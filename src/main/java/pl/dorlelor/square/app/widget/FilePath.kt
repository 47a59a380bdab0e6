package pl.dorlelor.square.app.widget

/**
 * Holds any string as given, empty included; nothing here checks or normalises it.
 */
class FilePath(val path: String) {
    /** The same string, read as a website address. */
    val url: String
        get() = path
}

/** A website address (what openWebsite and the router's showToast take). */
typealias WebsiteModel = FilePath

typealias ExternalServiceModel = FilePath
