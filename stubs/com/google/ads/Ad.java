// Stand-in for the ad service's library: not the real one. An ad that the listener's callbacks receive.
package com.google.ads;

public interface Ad {
}
