package pl.dorlelor.square.app.widget

/**
 * Holds any string as given, empty included; nothing here checks or normalises it.
 */
class FilePath(val path: String)
