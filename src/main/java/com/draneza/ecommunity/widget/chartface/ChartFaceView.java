/*
 * Shows a grid of face images followed by one delete cell, and edits whatever EditText is bound.
 * Tapping a face inserts its bracketed code at the cursor, already turned into an image span by
 * EmojiParser. Tapping the last cell removes either the whole code just before the cursor or a
 * single character. Taps do nothing until bindEditText has been called.
 */
package com.draneza.ecommunity.widget.chartface;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draneza.ecommunity.R;

/**
 * 表情面板：点表情把编码插到输入框光标处并显示成图片，最后一格删除光标前的表情或字
 */
public class ChartFaceView extends LinearLayout implements AdapterView.OnItemClickListener {

	private EmojiParser emojiParser;
	private EditText editText;

	public ChartFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_face_chart, this, true);
		emojiParser = EmojiParser.getInstance(context);
		GridView gridView = (GridView) findViewById(R.id.user_grid_view);
		gridView.setAdapter(new FaceAdapter());
		gridView.setOnItemClickListener(this);
	}

	public void bindEditText(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editText == null) {
			return;
		}
		Editable text = editText.getText();
		// A negative selection start means there is no cursor, so text is inserted at the end.
		int cursor = editText.getSelectionStart() < 0 ? text.length() : editText.getSelectionStart();
		// The delete cell sits at index faceNames.size(), one past the last face, which matches
		// the extra cell FaceAdapter adds.
		if (position == emojiParser.faceNames.size()) {
			// 删除键
			if (cursor > 0) {
				int length = emojiParser.codeLengthBefore(text, cursor);
				// Example: for text "ab[f001]" with cursor 8, length is 6 and "[f001]" is deleted;
				// with cursor 2, length is 0 and only "b" goes.
				text.delete(cursor - (length > 0 ? length : 1), cursor);
			}
			return;
		}
		String code = emojiParser.getCode(emojiParser.faceNames.get(position));
		// The inserted Spanned still holds the code as text, so codeLengthBefore can find it
		// later.
		text.insert(cursor, emojiParser.parse(getContext(), code));
	}

	/** 表情加最后一格删除键 */
	class FaceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra cell for the delete key.
			return emojiParser.faceNames.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled through convertView, and the image is set on every call so a
				// recycled cell never keeps a stale face.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_face, parent, false);
			}
			ImageView faceView = (ImageView) convertView.findViewById(R.id.item_iv_face);
			if (position == emojiParser.faceNames.size()) {
				faceView.setImageResource(R.drawable.face_del_icon);
			} else {
				faceView.setImageResource(emojiParser.getResId(emojiParser.faceNames.get(position)));
			}
			return convertView;
		}
	}
}
