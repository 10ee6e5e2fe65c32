/*
 * Stand-in for the ad service's SDK: the banner height asked for.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
