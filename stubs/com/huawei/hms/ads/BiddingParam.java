package com.huawei.hms.ads;

/** Stand-in for the Huawei ads SDK's bidding budget (see stubs/adstub/StubAds). */
public class BiddingParam {
}
