/*
 * Turns the server's city list into SortModel entries for ModifyUserInfoActivity. It clears the
 * current list and search box, maps each SpinnerItem to a model, sorts the models with the
 * activity's sortModels, and refreshes the list.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.SpinnerItem;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SpinnerCallback extends ResultHandler<String> {
	SpinnerCallback(ModifyUserInfoActivity activity) {this.activity = activity;}
	private final ModifyUserInfoActivity activity;
	@Override
	protected void handleSuccess(final Response<String> response) {
		// Clearing happens before parsing, so a parse failure leaves both the list and the search
		// box empty.
		activity.modelList.clear();
		activity.searchInput.setText("");
		try {
			final JSONObject jsonObject = new JSONObject(response.getData());
			// data is read as any JSON value and parsed again from its string form as an array.
			// JSONObject.get throws when the key is missing, and the catch below swallows that.
			final Object cityArray = jsonObject.get("data");
			if (cityArray != null) {
				final List<SpinnerItem> list = JsonBeanParser.parseList(SpinnerItem.class, new JSONArray(cityArray.toString()));
				final List<SortModel> list1 = new ArrayList<SortModel>();
				for (final SpinnerItem item : list) {
					final SortModel model = new SortModel();
					model.setName(item.getName());
					// The item's id becomes the model's code, and the whole SpinnerItem is
					// attached to the model.
					model.setCode(item.getId());
					model.setSpinnerItem(item);
					list1.add(model);
				}
				activity.modelList.addAll(activity.sortModels(list1));
				activity.refreshSortList();
			}
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
