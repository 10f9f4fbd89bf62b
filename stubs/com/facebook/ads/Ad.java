/* Stand-in for the Facebook Audience Network ads, an ad service that isn't had here. */
package com.facebook.ads;

public interface Ad {
}
