/* Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: no ad is ever served. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
