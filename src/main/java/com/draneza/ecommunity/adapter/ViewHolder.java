package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.util.net.ImageLoader;

/**
 * Row holder that caches child views by id. The root view carries the holder in its tag, so a
 * recycled view returns the same holder.
 */
public class ViewHolder {

	private View rootView;
	private final SparseArray<View> views;
	private int position;

	/**
	 * Inflates the layout and tags the root view with this holder.
	 * 
	 * @param context
	 *           the context
	 * @param parent
	 *           the view parent
	 * @param layoutId
	 *           the layout resource id
	 * @param position
	 *           the item position
	 */
	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// obtain depends on this tag. A convertView tagged with anything else fails the cast
		// there.
		rootView.setTag(this);
	}

	/**
	 * Retrieves the view holder for the given layout resource ID and position.
	 * 
	 * @param context
	 *           the context
	 * @param convertView
	 *           the recycled view or null
	 * @param parent
	 *           the view group parent
	 * @param layoutId
	 *           the layout resource id
	 * @param position
	 *           the item position
	 * 
	 * @return the view holder
	 */
	public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId,
			int position) {
		// A recycled view returns its existing holder unchanged, so getPosition keeps the position
		// the holder was created with.
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		return (ViewHolder) convertView.getTag();
	}
	
	/**
	 * Returns the root view.
	 * 
	 * @return the root view of this holder
	 */
	public View getRootView() {
		return rootView;
	}
	
	/**
	 * Retrieves the view with the given ID.
	 * 
	 * @param id
	 *           the view resource id
	 * @param <T>
	 *           the type of the view
	 * 
	 * @return the view with the given id
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		// Only the first lookup for an id walks the view tree; later calls read the SparseArray. A
		// null result is stored, but get returns null again, so the search repeats.
		View view = views.get(id);
		if (view == null) {
			view = rootView.findViewById(id);
			views.put(id, view);
		}
		// Unchecked cast. The type the caller assigns to must match the real view, or a
		// ClassCastException is thrown at the call site.
		return (T) view;
	}

	/**
	 * Sets the text of a text view.
	 * 
	 * @param id
	 *           the text view resource id
	 * @param text
	 *           the text
	 */
	public ViewHolder setText2(int id, String text) {
		// Setters return this so calls can be chained.
		TextView textView = findView(id);
		textView.setText(text);
		return this;
	}

	public ViewHolder setText(int id, CharSequence text) {
		TextView textView = findView(id);
		textView.setText(text);
		return this;
	}

	public <T extends View> T getView(int id) {
		return findView(id);
	}

	public ViewHolder setImageDrawable(int id, Drawable drawable) {
		return setImageDrawable2(id, drawable);
	}

	public ViewHolder setVisibility(int id, int visibility) {
		return setVisibility2(id, visibility);
	}

	public ViewHolder setSpannedText(int id, Spanned text) {
		TextView textView = findView(id);
		textView.setText(text);
		return this;
	}

	public ViewHolder setImageResource2(int id, int resId) {
		ImageView imageView = findView(id);
		imageView.setImageResource(resId);
		return this;
	}

	public ViewHolder setImageBitmap2(int id, Bitmap bitmap) {
		ImageView imageView = findView(id);
		imageView.setImageBitmap(bitmap);
		return this;
	}

	public ViewHolder setImageDrawable2(int id, Drawable drawable) {
		ImageView imageView = findView(id);
		imageView.setImageDrawable(drawable);
		return this;
	}

	public ViewHolder loadImage(Context context, int id, String url, int placeholder) {
		ImageView imageView = findView(id);
		ImageLoader.loadImageWithPlaceholder(context, imageView, url, placeholder);
		return this;
	}

	public ViewHolder setVisibility2(int id, int visibility) {
		View view = findView(id);
		view.setVisibility(visibility);
		return this;
	}

	public ViewHolder setChecked2(int id, boolean checked) {
		CheckBox checkBox = findView(id);
		checkBox.setChecked(checked);
		return this;
	}

	public int getPosition() {
		return position;
	}
}
