// Stand-in for Facebook Audience Network (a service, not rebuilt).
package com.facebook.ads;

public interface Ad {
}
