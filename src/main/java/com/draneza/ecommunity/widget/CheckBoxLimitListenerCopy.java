/*
 * Limits the number of checked boxes in a ChecxBoxList to spanCount, and writes each change into
 * the ItemBean held as the box's tag.
 */
package com.draneza.ecommunity.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.draneza.ecommunity.bean.ItemBean;
import com.draneza.ecommunity.util.DialogUtil;

class CheckBoxLimitListenerCopy implements OnCheckedChangeListener {

	final ChecxBoxList owner;
	CheckBoxLimitListenerCopy(ChecxBoxList checxBoxList,CheckBox box){
		owner=checxBoxList;
		checkBox=box;
	};
	private final CheckBox checkBox;

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
				ItemBean bean = (ItemBean) checkBox.getTag();
				// When getSelectedCount already equals spanCount, for example 2 of 2, checking one
				// more shows the limit toast and reverts both the box and its bean to unselected.
				if (isChecked
						&& owner.getSelectedCount() == owner.spanCount) {
					DialogUtil.showToast("最多可选" + owner.spanCount + "项");
					checkBox.setChecked(false);
					bean.setSelected(false);
				} else {
					bean.setSelected(isChecked);
				}
		}
	}
