/*
 * Stand-in for the Play services ads SDK's AdRequest, which no registry here serves; there is no
 * ad service here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
