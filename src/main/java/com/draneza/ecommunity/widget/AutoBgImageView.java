/*
 * Image view whose background, when set through setBackgroundDrawable, is wrapped in a one-layer
 * LayerDrawable that follows the view's state. Pressed while enabled tints the background with a
 * lighting filter. Disabled fades it to alpha 100 of 255, and any other state draws it unchanged.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自带半透background的ImageView
 * 
 */
public class AutoBgImageView extends ImageView
{

	public AutoBgImageView(Context context)
	{
		super(context);
	}

	public AutoBgImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public AutoBgImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Each background passed here is wrapped, so the view always holds a PressedEffectDrawable
	 * around the given drawable.
	 */
	@Override
	public void setBackgroundDrawable(Drawable bg)
	{
		super.setBackgroundDrawable(new PressedEffectDrawable(bg));
	}

	protected class PressedEffectDrawable extends LayerDrawable
	{
		/**
		 * LightingColorFilter multiplies each RGB channel by 0xCC/0xFF, about 80%, and adds 1,
		 * which darkens the pressed background.
		 */
		protected ColorFilter disabledFilter = new LightingColorFilter(0xFFCCCCCC, 1);
		protected int disabledAlpha = 100;

		public PressedEffectDrawable(Drawable originDrawable)
		{
			super(new Drawable[] { originDrawable });
		}

		/* 覆写父类方法 */
		@Override
		protected boolean onStateChange(int[] states)
		{
			boolean enabled = false;
			boolean pressed = false;
			for (int state : states)
			{
				if (state == android.R.attr.state_enabled)
				{
					enabled = true;
				} else if (state == android.R.attr.state_pressed)
				{
					pressed = true;
				}
			}
			// mutate() gives this drawable its own state so the filter and alpha changes do not
			// spread to other drawables sharing the same constant state.
			mutate();
			if (enabled && pressed)
			{
				setColorFilter(disabledFilter);
				setAlpha(255);
			} else if (!enabled)
			{
				setColorFilter(null);
				setAlpha(disabledAlpha);
			} else
			{
				setColorFilter(null);
				setAlpha(255);
			}
			invalidateSelf();
			return super.onStateChange(states);
		}

		/* 覆写父类方法 */
		@Override
		public boolean isStateful()
		{
			// Reporting itself as stateful makes the view forward state changes, which is what
			// calls onStateChange.
			return true;
		}
	}
}
