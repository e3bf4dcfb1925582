// Stand-in for the Prebid Mobile SDK (not served): the result codes PrebidBridgeService reads.
package org.prebid.mobile;

public enum ResultCode {
    SUCCESS,
    NO_BIDS
}
