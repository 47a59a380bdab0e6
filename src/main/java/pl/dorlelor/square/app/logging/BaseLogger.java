/*
 * Abstract subtype of SquareLogger.LogWriter with no members, adding no behaviour of its own.
 */
package pl.dorlelor.square.app.logging;

import pl.dorlelor.square.SquareLogger;

public abstract class BaseLogger extends SquareLogger.LogWriter {
}
