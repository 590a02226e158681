/*
 * Stand-in for Google Mobile Ads' LoadAdError. The ad stand-ins never fail, so nothing creates one.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
