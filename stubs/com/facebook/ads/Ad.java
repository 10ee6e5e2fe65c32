/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which is not rebuilt: no ad is ever served.
 */
package com.facebook.ads;

public interface Ad {
}
