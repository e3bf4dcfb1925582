// Stand-in for the Prebid Mobile SDK (not served): the answer to a demand fetch.
package org.prebid.mobile.api.data;

import java.util.Map;

import org.prebid.mobile.ResultCode;

public class BidInfo {
    private final ResultCode resultCode;
    private final Map<String, String> targetingKeywords;

    public BidInfo(ResultCode resultCode, Map<String, String> targetingKeywords) {
        this.resultCode = resultCode;
        this.targetingKeywords = targetingKeywords;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public Map<String, String> getTargetingKeywords() {
        return targetingKeywords;
    }
}
