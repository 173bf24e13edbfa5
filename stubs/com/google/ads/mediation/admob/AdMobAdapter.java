// Stand-in for Google's mobile ads SDK: serves no ad. Only a class key for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
