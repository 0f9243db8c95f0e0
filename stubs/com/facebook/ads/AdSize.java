// Stand-in for Facebook Audience Network's AdSize.
package com.facebook.ads;

public enum AdSize {
	BANNER_320_50
}
