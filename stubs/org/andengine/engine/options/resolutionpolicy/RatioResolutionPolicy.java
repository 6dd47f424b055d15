/* Stand-in for AndEngine's RatioResolutionPolicy: the camera already matches the screen. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
