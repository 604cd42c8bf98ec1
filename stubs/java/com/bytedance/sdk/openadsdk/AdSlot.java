// Stand-in for the Pangle/CSJ ad SDK's com.bytedance.sdk.openadsdk.AdSlot (the SDK is not served
// here): which ad a load asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private AdSlot() {
    }

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
