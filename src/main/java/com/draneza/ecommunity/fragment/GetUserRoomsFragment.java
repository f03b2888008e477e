/*
 * Holds a form of name, ID card and phone for a host to read. The fields are looked up in
 * onViewCreated, validateInput checks them in order and toasts the first problem, and the getters
 * return the current text; nothing is loaded or sent from here.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.widget.TitleEditText;

public class GetUserRoomsFragment extends BaseFragment {
	private TitleEditText nameEdit;
	private TitleEditText idCardEdit;
	private TitleEditText phoneEdit;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_get_user_rooms;
	}

	@Override
	protected void onViewCreated() {
		nameEdit = (TitleEditText) findViewById2(R.id.name);
		idCardEdit = (TitleEditText) findViewById2(R.id.id_card);
		phoneEdit = (TitleEditText) findViewById2(R.id.phone);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected boolean showTitleBar() {
		return false;
	}

	public boolean validateInput() {
		// Checks stop at the first failure, so only one message shows at a time.
		if (StringUtil.isEmpty(nameEdit.getText().toString())) {
			DialogUtil.showToast(getString(R.string.pleaseInputUserName));
			return false;
		}
		if (StringUtil.isEmpty(idCardEdit.getText().toString())) {
			DialogUtil.showToast(getString(R.string.pleaseInputIdCard));
			return false;
		}

		if (!StringUtil.isValidIdCard(idCardEdit.getText().toString())) {
			DialogUtil.showToast(getString(R.string.pleaseInputCorrectIdCard));
			return false;
		}

		// The phone has no separate empty check; isValidPhone alone decides.
		if (!StringUtil.isValidPhone(phoneEdit.getText().toString())) {
			DialogUtil.showToast(getString(R.string.pleaseInputCorrectPhone));
			return false;
		}

		return true;
	}

	/**
	 * The getters rely on onViewCreated having run, since the fields are null before that.
	 */
	public String getName() {
		return nameEdit.getText();
	}

	public String getIdCard() {
		return idCardEdit.getText();
	}

	public String getPhone() {
		return phoneEdit.getText();
	}

}
