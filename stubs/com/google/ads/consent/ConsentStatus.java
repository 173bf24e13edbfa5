// Stand-in for Google's consent library: asks nothing. The consent states a user can be in.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
