package com.fenvabex.widgets.keboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.fenvabex.widgets.R;

import java.util.List;

/**
 * Paints icon drawables over keys whose label equals one of five fixed strings, on top of the
 * normal key drawing.
 */
public class MyKeyboardView extends KeyboardView {
	private Context context;
	
	public MyKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
 
	@Override
	public void onDraw(Canvas canvas) {
		// The stock drawing runs first so the icons land above the key backgrounds and labels.
		super.onDraw(canvas);
 
		List<Keyboard.Key> keys = this.getKeyboard().getKeys();
		for (Keyboard.Key key : keys) {
			CharSequence drawLabel = key.label;
			if ("退格".contentEquals(drawLabel)) {// 退格
				Drawable dr = context.getResources().getDrawable(R.drawable.keyboard_del_selector);
				// The icon is shifted 10 px down at the top and 15 px at the bottom; e.g. a key at
				// y=100 with height 60 gets top 110 and bottom 175.
				dr.setBounds(key.x, key.y + 10, key.x + key.width, key.y + key.height + 15);
				dr.draw(canvas);
			}
			if ("汉".contentEquals(drawLabel)) {
				Drawable dr = context.getResources().getDrawable(R.drawable.keyboard_han_selector);
				dr.setBounds(key.x, key.y + 10, key.x + key.width, key.y + key.height + 15);
				dr.draw(canvas);
			}
			if ("ABC".contentEquals(drawLabel)) {
				Drawable dr = context.getResources().getDrawable(R.drawable.keyboard_abc_change_selector);
				dr.setBounds(key.x, key.y + 10, key.x + key.width, key.y + key.height + 15);
				dr.draw(canvas);
			}
			if ("退格2".contentEquals(drawLabel)) {// 退格
				Drawable dr = context.getResources().getDrawable(R.drawable.keyboard_del_big_selector);
				dr.setBounds(key.x, key.y + 10, key.x + key.width, key.y + key.height + 15);
				dr.draw(canvas);
			}
			if ("letter".contentEquals(drawLabel)) {
				Drawable dr = context.getResources().getDrawable(R.drawable.keyboard_x_selector);
				dr.setBounds(key.x, key.y + 10, key.x + key.width, key.y + key.height + 15);
				dr.draw(canvas);
			}
		}
	}
 
}
