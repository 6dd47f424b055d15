/* Stand-in for AndEngine's Font: the asset typeface at a size and colour, used to measure text. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final FontManager mFontManager;
	private final Paint mPaint = new Paint();

	Font(final FontManager pFontManager, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mFontManager = pFontManager;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	/**
	 * AndEngine's load also loads the font's texture. Here only the manager's list changes.
	 */
	public void load() {
		if (this.mFontManager != null) {
			this.mFontManager.loadFont(this);
		}
	}

	public float getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		return Math.max(metrics.descent - metrics.ascent, this.mPaint.getTextSize());
	}

	public float getTextWidth(final String pText) {
		float width = 0;
		for (final String line : pText.split("\n")) {
			width = Math.max(width, this.mPaint.measureText(line));
		}
		return width;
	}

	public float getTextHeight(final String pText) {
		return this.getLineHeight() * pText.split("\n", -1).length;
	}
}
