/*
 * Stand-in for the Pangle ad SDK (not the real SDK): what a load asks for.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static final int TYPE_BANNER = 1;
    private String codeId;
    private boolean supportDeepLink;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private int downloadType;
    private int nativeAdType;
    private int adCount;

    /**
     * Unlike Pangle's AdSlot, which offers getters such as getCodeId, this stub exposes its
     * settings only through this text, which its loader logs.
     */
    @Override
    public String toString() {
        return "codeId " + codeId + ", deep link " + supportDeepLink + ", image " + imgAcceptedWidth + "x" + imgAcceptedHeight
                + ", download type " + downloadType + ", native type " + nativeAdType + ", " + adCount + " ad";
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            slot.downloadType = downloadType;
            return this;
        }

        public Builder setNativeAdType(int nativeAdType) {
            slot.nativeAdType = nativeAdType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
