/*
 * Stand-in for the ad service's SDK: the error that every ad request ends with, since no ad is
 * ever served here.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    public final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
