/*
 * Marker interface for transfer options; it has no members.
 */
package pl.dorlelor.square.app.feature.payments.transfers;

public interface TransferOptions {
}
