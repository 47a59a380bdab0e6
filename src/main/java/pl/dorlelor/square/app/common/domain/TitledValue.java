/*
 * Coded value that also carries a title.
 */
package pl.dorlelor.square.app.common.domain;

public interface TitledValue extends CodedValue {
    String getTitle();
}
