package pl.dorlelor.square.lib

/**
 * Read after a `when` used as a statement, so the compiler requires every branch.
 */
val <T> T.exhaustive: T
    get() = this
