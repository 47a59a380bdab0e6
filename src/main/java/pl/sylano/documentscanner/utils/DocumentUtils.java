/*
 * An empty final class with no members.
 */
package pl.sylano.documentscanner.utils;

public final class DocumentUtils {
}
