/*
 * Transfer-request screen contract that is exactly TransferRequestView and adds no members.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.request;

import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestView;

public interface TransferRequestContract extends TransferRequestView {}
