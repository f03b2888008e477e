/*
 * Parses the label type list for ModifyUserInfoActivity and splits it into selected and unselected
 * FactBean lists, based on the labels already stored on the session user, then passes both lists
 * to the fact view. Any parsing failure is caught and only printed.
 */
package com.draneza.ecommunity.activity;

import android.text.TextUtils;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.FactBean;
import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONObject;

class SortTypeCallback extends ResultHandler<String>  {
	SortTypeCallback(ModifyUserInfoActivity activity) {this.activity = activity;}
	private final ModifyUserInfoActivity activity;
	@Override
	protected void handleSuccess(final Response<String> response) {
		try {
			final JSONObject response1 = new JSONObject(response.getData());
			activity.typeList = JsonBeanParser.parseList(TypeBean.class, response1.optJSONArray("data"));
			// An empty type list reports noSort through onResult, but processing goes on, so
			// setFacts still runs.
			if (activity.typeList.size() <= 0) {
				activity.onResult(1003, activity.getString(R.string.noSort));
			}
			final String factsList = AppSession.getInstance().ecommunityUser.getLable();
			String[] factArry = null;
			// The stored labels form a comma-separated string of type names. For example, "A,B"
			// checked against types A, B and C gives A and B as selected (state 1) and C as
			// unselected (state 0).
			if (!TextUtils.isEmpty(factsList)) {
				factArry = factsList.split(",");
			}
			// With no stored labels, every type goes into the unselected list.
			if ((factArry == null) || (factArry.length == 0)) {
				for (int i = 0; i < activity.typeList.size(); i++) {
					activity.unselectedFacts.add(new FactBean(i, activity.typeList.get(i).getName(), i, 0));
				}
			}
			else {
				for (int i = 0; i < activity.typeList.size(); i++) {
					boolean selected = false;
					// Names are matched exactly, including case. Both lists are appended to and
					// never cleared here, so they must be empty beforehand to avoid duplicate
					// entries.
					for (final String element : factArry) {
						if (element.equals(activity.typeList.get(i).getName())) {
							selected = true;
						}
					}
					if (selected) {
						activity.selectedFacts.add(new FactBean(i, activity.typeList.get(i).getName(), i, 1));
					}
					else {
						activity.unselectedFacts.add(new FactBean(i, activity.typeList.get(i).getName(), i, 0));
					}
				}
			}
			activity.factView.setFacts(activity.selectedFacts, activity.unselectedFacts);
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
