/*
 * Keeps two grids of facts, the user's in the first and the rest in the second, and moves a fact
 * to the other grid when it is tapped. setFacts fills both adapters, and getSelectedFacts reads
 * back the first adapter's list. onItemClick snapshots the tapped cell, appends the fact to the
 * other adapter while that adapter is marked not editable, and posts a runnable. animateFact flies
 * the snapshot across the window; when it lands, the target adapter is made editable again and the
 * selection is removed from the source.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.FactAdapter;
import com.draneza.ecommunity.bean.FactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签设置：上面是用户的标签，下面是其他标签，点一个标签就移到另一组
 */
public class SettingFactView extends LinearLayout implements AdapterView.OnItemClickListener {

	GridView firstList, secondList;
	FactAdapter firstAdapter, secondAdapter;

	public SettingFactView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.settingfacts_view, this, true);
		// Both section titles come from the view's XML attributes; a missing attribute gives a
		// null title.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingFactView);
		((TextView) findViewById(R.id.user_option_name)).setText(a.getString(R.styleable.SettingFactView_userOptionName));
		((TextView) findViewById(R.id.other_option_name)).setText(a.getString(R.styleable.SettingFactView_otherOptionName));
		a.recycle();
		firstList = (GridView) findViewById(R.id.user_grid_view);
		secondList = (GridView) findViewById(R.id.other_grid_view);
		firstAdapter = new FactAdapter(context, new ArrayList<FactBean>());
		secondAdapter = new FactAdapter(context, new ArrayList<FactBean>());
		firstList.setAdapter(firstAdapter);
		secondList.setAdapter(secondAdapter);
		firstList.setOnItemClickListener(this);
		secondList.setOnItemClickListener(this);
	}

	/** 已选的标签和其余的标签 */
	public void setFacts(List<FactBean> selected, List<FactBean> unselected) {
		firstAdapter.setFacts(selected);
		secondAdapter.setFacts(unselected);
		firstAdapter.notifyDataSetChanged();
		secondAdapter.notifyDataSetChanged();
	}

	public List<FactBean> getSelectedFacts() {
		return firstAdapter.getFacts();
	}

	/**
	 * 点中的标签先加到另一组末尾（空着），它的图像从点中的位置飞过去，飞到后才显示，并从原来一组删掉
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One listener serves both grids, so the clicked parent decides the source and the
		// destination.
		FactAdapter from = parent == firstList ? firstAdapter : secondAdapter;
		FactAdapter to = parent == firstList ? secondAdapter : firstAdapter;
		FactBean fact = from.getFact(position);
		ImageView image = new ImageView(getContext());
		// The cell's current drawing, at its own size, becomes the flying image.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		image.setImageBitmap(bitmap);
		int[] location = new int[2];
		// The start point, in window coordinates.
		view.getLocationInWindow(location);
		// The target adapter is marked not editable before the fact is added, and becomes editable
		// again only in the animation's end action.
		to.setEditable(false);
		to.addFact(fact);
		post(parent == firstList ? new FactAnimRunnableA(this, image, location, fact, position)
				: new FactAnimRunnableB(this, image, location, fact, position));
	}

	/** image从location（窗口坐标）移到target；移完后clickedList一组删掉选中的行，另一组显示末尾的fact */
	void animateFact(final ImageView image, int[] location, int[] target, FactBean fact, GridView clickedList) {
		final FactAdapter from = clickedList == firstList ? firstAdapter : secondAdapter;
		final FactAdapter to = clickedList == firstList ? secondAdapter : firstAdapter;
		// The overlay goes into the root view so that it can move across both grids.
		final ViewGroup window = (ViewGroup) getRootView();
		window.addView(image, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		image.setX(location[0]);
		image.setY(location[1]);
		// A 300 ms move. The end action runs once, after the move completes.
		image.animate().x(target[0]).y(target[1]).setDuration(300).withEndAction(new Runnable() {
			@Override
			public void run() {
				// The order matters. The overlay is removed first, then the target is notified so
				// the new fact is drawn, and last the fact is removed from the source, so the fact
				// appears to land.
				window.removeView(image);
				to.setEditable(true);
				to.notifyDataSetChanged();
				from.removeSelected();
			}
		});
	}
}
