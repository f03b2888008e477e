/*
 * Lists FactBean names, inflating a new settingfacts_item row on every getView call. Two cases
 * blank a row's text: the row at selectedPosition, and the last row when editable is false. A move
 * takes two steps: selectItem blanks the chosen row, then removeSelected drops it from the list
 * and resets the mark to -1.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.FactBean;

import java.util.List;

public class FactAdapter extends BaseAdapter {
	boolean editable=true;
	/**
	 * -1 means no row is marked, since no position matches it.
	 */
	public int selectedPosition = -1;
	private Context context;
	public List<FactBean> facts;
	private TextView textView;

	@Override
	public Object getItem(int position) {
		return getFact(position);
	}

	public FactAdapter(Context context, List<FactBean> facts) {
		this.context = context;
		this.facts = facts;
	}

	@Override
	public int getCount() {
		return facts == null ? 0 : facts.size();
	}

	public FactBean getFact(int psoition) {
		// A null or empty list gives null; otherwise an index out of range throws from List.get.
		return (facts != null && facts.size() != 0) ? facts.get(psoition)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View inflate = LayoutInflater.from(context).inflate(
				R.layout.settingfacts_item, null);
		textView = (TextView) inflate.findViewById(R.id.text_item);
		FactBean fact = getFact(position);
		textView.setText(fact.getName());

		if (!editable && position==facts.size()-1) {
			textView.setText("");
		}
		if (selectedPosition == position) {
			textView.setText("");
		}

		return inflate;
	}

	public List<FactBean> getFacts() {
		return facts;
	}

	public void addFact(FactBean fact) {
		facts.add(fact);
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		System.out.println("set remove  = " + position);
		selectedPosition = position;
		notifyDataSetChanged();
	}

	/** Marks the row being moved away (its text blanked); removeSelected then removes it. */
	public void selectItem(int position) {
		setSelectedPosition(position);
	}

	/**
	 * Must follow selectItem with a valid index: while selectedPosition is still -1,
	 * List.remove(int) throws IndexOutOfBoundsException.
	 */
	public void removeSelected() {
		facts.remove(selectedPosition);
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	/**
	 * Swaps the list without notifying, so the caller must call notifyDataSetChanged for the view
	 * to refresh.
	 */
	public void setFacts(List<FactBean> facts) {
		this.facts = facts;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	
}
