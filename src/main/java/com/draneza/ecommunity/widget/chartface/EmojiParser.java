/*
 * Holds one lazily created table of face images, found by reflection over R.drawable, where every
 * drawable named "f" plus three digits counts as a face. ChartFaceView builds its grid from the
 * sorted name list. getCode and parse turn names into bracketed codes and codes back into image
 * spans, and codeLengthBefore lets a delete key remove a whole code at once.
 */
package com.draneza.ecommunity.widget.chartface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.draneza.ecommunity.R;

/**
 * 表情编码与图片的对照。表情在文字中写作"[f001]"，编号对应R.drawable中同名的图片
 */
public class EmojiParser {

	private static EmojiParser instance;
	/**
	 * Group 1 captures the name without brackets, which is the drawable field name that getResId
	 * looks up.
	 */
	private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[(f\\d{3})\\]");

	/** 表情的图片名，按编号排序 */
	final List<String> faceNames = new ArrayList<String>();
	private final Context context;

	private EmojiParser(Context context) {
		// Holding the application context keeps the static instance from pinning the caller's
		// context.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		for (Field field : R.drawable.class.getFields()) {
			if (field.getName().matches("f\\d{3}")) {
				faceNames.add(field.getName());
			}
		}
		// Sorting orders faces by their three-digit number, whatever order reflection returned.
		Collections.sort(faceNames);
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; later calls ignore
	 * their context argument.
	 */
	public static synchronized EmojiParser getInstance(Context context) {
		if (instance == null) {
			instance = new EmojiParser(context);
		}
		return instance;
	}

	/** 表情在文字中的编码 */
	String getCode(String faceName) {
		return "[" + faceName + "]";
	}

	int getResId(String faceName) {
		try {
			// Reads the static int of the named field; any lookup failure, such as an unknown
			// name, yields 0.
			return R.drawable.class.getField(faceName).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 把文字中的表情编码换成图片
	 */
	public Spanned parse(Context context, String text) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		// Images are 20 dp square, for example 60 px at density 3.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		Matcher matcher = EMOJI_PATTERN.matcher(spannable);
		while (matcher.find()) {
			int resId = getResId(matcher.group(1));
			// Codes without a matching drawable stay as plain text.
			if (resId == 0) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, size, size);
			spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	public Spanned parseEmoji(Context context, String text) {
		return parse(context, text);
	}

	/** 光标前如果是一个表情编码，返回它的长度，否则返回0 */
	int codeLengthBefore(CharSequence text, int end) {
		// Searches backwards from the character just before end for the nearest '['.
		int start = text.toString().lastIndexOf('[', end - 1);
		if (start >= 0 && EMOJI_PATTERN.matcher(text.subSequence(start, end)).matches()) {
			return end - start;
		}
		return 0;
	}
}
