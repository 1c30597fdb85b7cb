// Stand-in for the ad service's library: not the real one. Only its ErrorCode type is used; nothing here fails.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
	}
}
