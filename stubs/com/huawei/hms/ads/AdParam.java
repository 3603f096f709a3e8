/*
 * Builder gathers per-slot bidding params and tMax; build copies them into an AdParam.
 */
package com.huawei.hms.ads;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Huawei ads SDK's request parameters (see stubs/adstub/StubAds). */
public class AdParam {
    final Map<String, BiddingParam> biddingParams;
    final int tMax;

    AdParam(Builder builder) {
        biddingParams = new HashMap<String, BiddingParam>(builder.biddingParams);
        tMax = builder.tMax;
    }

    public static class Builder {
        private final Map<String, BiddingParam> biddingParams = new HashMap<String, BiddingParam>();
        private int tMax;

        public Builder addBiddingParamMap(String slotId, BiddingParam param) {
            biddingParams.put(slotId, param);
            return this;
        }

        public Builder setTMax(int tMax) {
            this.tMax = tMax;
            return this;
        }

        public AdParam build() {
            return new AdParam(this);
        }
    }
}
