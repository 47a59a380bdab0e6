/*
 * Abstract base class with no members, so subclasses inherit nothing from it.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements;

public abstract class BillingsAndStatementsBase {
}
