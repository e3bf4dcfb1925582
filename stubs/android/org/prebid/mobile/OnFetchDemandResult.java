// Stand-in for the Prebid Mobile SDK (not served): the demand fetch callback.
package org.prebid.mobile;

import org.prebid.mobile.api.data.BidInfo;

public interface OnFetchDemandResult {
    void onComplete(BidInfo bidInfo);
}
