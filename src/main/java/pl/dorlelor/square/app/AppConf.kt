package pl.dorlelor.square.app

/**
 * The app's configuration under the name the profile's context screen uses.
 */
typealias AppConf = AppConfiguration2
