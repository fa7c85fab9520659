/*
 * ImageView that shows bitmap drawables with rounded corners, the corner size being a fraction of
 * the bitmap's shorter side. Each set drawable is kept as given, so a radius change re-rounds the
 * original rather than the rounded copy.
 */
package com.galnodex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galnodex.android.R;
import com.galnodex.android.util.ImageUtils;

public class RoundImageView extends ImageView {

	/**
	 * Fraction of the shorter bitmap side; the one-argument constructor leaves it at zero.
	 */
	private float mRadius;
	/**
	 * The drawable as it was given and the rounded one made of it, so a new radius rounds the
	 * given drawable afresh.
	 */
	private Drawable mSrcDrawable;
	private Drawable mRoundDrawable;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundImageView, defStyle, 0);

		float radius = typedArray.getFloat(R.styleable.RoundImageView_roundRadius, 0.5f);
		setCornerRadius(radius);

		typedArray.recycle();
	}

	public float getCornerRadius() {
		return mRadius;
	}

	public void setCornerRadius(float radius) {
		mRadius = radius;
		Drawable drawable = getDrawable();
		// Re-rounding the displayed rounded copy would round it twice, so the kept original is
		// passed instead.
		setImageDrawable(drawable == mRoundDrawable ? mSrcDrawable : drawable);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		mSrcDrawable = drawable;
		// Other drawable types are shown unchanged.
		if (drawable != null && drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawabe = (BitmapDrawable) drawable;
			Bitmap bitmap = bitmapDrawabe.getBitmap();
			// For example, a 200 by 100 bitmap with radius 0.5 gives a 50-pixel corner.
			int cornor = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) * mRadius);
			bitmap = ImageUtils.toRoundCorner(bitmap, cornor);
			drawable = new BitmapDrawable(getResources(), bitmap);
			mRoundDrawable = drawable;
		}
		super.setImageDrawable(drawable);
	}

}
