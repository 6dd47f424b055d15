/* Stand-in for AndEngine's Text: a shape sized by the font's measure of its text. */
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont.getTextWidth(pText.toString()), pFont.getTextHeight(pText.toString()));
		this.mText = pText;
	}

	public CharSequence getText() { return this.mText; }
}
