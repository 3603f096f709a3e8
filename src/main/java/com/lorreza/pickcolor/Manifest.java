/*
 * Holds the string names of two custom permissions as constants, grouped in a nested class for
 * lookup elsewhere.
 */
package com.lorreza.pickcolor;

public final class Manifest
{
    public static final class permission
    {
        public static final String TT_PANGOLIN="com.lorreza.pickcolor.openadsdk.permission.TT_PANGOLIN";
        public static final String ins="com.lorreza.pickcolor.com.huawei.openaliance.ad.app.ins";
    }
}
