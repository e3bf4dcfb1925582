// Stand-in for the Prebid Mobile SDK (not served): a banner ad unit of one size.
package org.prebid.mobile;

public class BannerAdUnit extends AdUnit {
    private final int width;
    private final int height;

    public BannerAdUnit(String configId, int width, int height) {
        super(configId);
        this.width = width;
        this.height = height;
    }
}
