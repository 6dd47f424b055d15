/* Stand-in for AndEngine's AnalogOnScreenControl: the analog stick, its values kept within the unit circle; clicks are not reported. */
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnalogOnScreenControl extends BaseOnScreenControl {
	/**
	 * pOnControlClickMaximumMilliseconds is dropped, so onControlClick is never called here;
	 * AndEngine calls it for a short tap on the control.
	 */
	public AnalogOnScreenControl(final float pX, final float pY, final Camera pCamera, final TextureRegion pControlBaseTextureRegion, final TextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final long pOnControlClickMaximumMilliseconds, final VertexBufferObjectManager pVertexBufferObjectManager, final IAnalogOnScreenControlListener pAnalogOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates, pVertexBufferObjectManager, pAnalogOnScreenControlListener);
	}

	@Override
	protected void onUpdateControlKnob(final float pValueX, final float pValueY) {
		final float length = (float) Math.sqrt(pValueX * pValueX + pValueY * pValueY);
		super.onUpdateControlKnob(length > 1 ? pValueX / length : pValueX, length > 1 ? pValueY / length : pValueY);
	}

	public interface IAnalogOnScreenControlListener extends IOnScreenControlListener {
		void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl);
	}
}
