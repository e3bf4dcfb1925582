// Stand-in for the Prebid Mobile SDK (not served): the outcomes of initialisation.
package org.prebid.mobile.api.data;

public enum InitializationStatus {
    SUCCEEDED,
    SERVER_STATUS_WARNING,
    FAILED
}
