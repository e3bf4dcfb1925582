// Stand-in for the Prebid Mobile SDK (not served): an ad unit whose demand fetch answers no bids,
// as no ad server is reached.
package org.prebid.mobile;

import java.util.Collections;

import org.prebid.mobile.api.data.BidInfo;

public abstract class AdUnit {
    protected final String configId;

    protected AdUnit(String configId) {
        this.configId = configId;
    }

    /**
     * Synchronous callback; Prebid's is asynchronous.
     */
    public void fetchDemand(OnFetchDemandResult listener) {
        listener.onComplete(new BidInfo(ResultCode.NO_BIDS, Collections.emptyMap()));
    }
}
