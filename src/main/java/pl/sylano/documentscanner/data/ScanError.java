/*
 * Two kinds of scan failure: a too-small dimension and an unknown one.
 */
package pl.sylano.documentscanner.data;

public enum ScanError {
    TO_SMALL_DIMENSION,
    UNKNOWN
}
