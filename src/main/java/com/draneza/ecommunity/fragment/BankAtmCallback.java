/*
 * Turns the nearby-outlet JSON reply into list rows for FindBankAndAtmFragment. It drops duplicate
 * entries, then copies up to 20 of them with converted coordinates and a resolved type. It fills
 * the adapter with that list and stores the same list on the host activity. An empty or missing
 * list shows the bankAndAtmNoFind message, and errors show the response message. Both success
 * paths end by updating the pull-refresh time.
 */
package com.draneza.ecommunity.fragment;

import com.amap.api.services.core.LatLonPoint;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.FindBankAndAtmActivity;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.bean.MyNearInfo;
import com.draneza.ecommunity.bean.NearResult;
import com.draneza.ecommunity.util.CoordinateConverter;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class BankAtmCallback extends ResultHandler<String> {

	final FindBankAndAtmFragment fragment;

	BankAtmCallback(FindBankAndAtmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		NearResult result = JsonBeanParser.parseObject(NearResult.class,
				response.getData());
		// A null or empty spalist skips straight to the not-found message below.
		if (result.getSpalist() != null
				&& result.getSpalist().size() != 0) {
			fragment.onError(1002);
			// 去掉列表中重复的数据
			Set<MyNearInfo> set = new LinkedHashSet<>();
			// The LinkedHashSet keeps the first copy of each entry in server order. What counts as
			// a duplicate is decided by MyNearInfo's equals and hashCode, so with identity
			// equality nothing is removed.
			List<MyNearInfo> nearList = result.getSpalist();
			for (MyNearInfo myNearInfo : nearList) {
				set.add(myNearInfo);
			}
			// The same list object is emptied and refilled, so result.getSpalist() now holds the
			// deduplicated entries, e.g. [A, B, A, C] becomes [A, B, C].
			nearList.clear();
			for (MyNearInfo myNearInfo : set) {
				nearList.add(myNearInfo);
			}
			result.setSpalist(nearList);
			// At most the first 20 entries are copied, and every copy gets BD-09 to GCJ-02
			// coordinate conversion.
			if (nearList.size() > 0) {
				List<MyNearInfo> list = new ArrayList<>();
				for (int i = 0; i < Math.min(20, nearList.size()); i++) {
					// Each entry is copied rather than edited, so the converted coordinates never
					// overwrite the parsed ones; 25 unique entries yield 20 copies.
					MyNearInfo info = result.getSpalist().get(i);
					MyNearInfo values = new MyNearInfo();
					values.setAddr(info.getAddr());
					values.setBrchname(info.getBrchname());
					values.setBrchno(info.getBrchno());
					values.setDistance(info.getDistance());
					LatLonPoint targetPoint = CoordinateConverter.bd09ToGcj02(new LatLonPoint(
							info.getLatitude(), info.getLongitude()));
					values.setLatitude(targetPoint.getLatitude() + "");
					values.setLongitude(targetPoint.getLongitude() + "");
					// The type is resolved with the activity context while copying and stored on
					// the copy.
					values.setType(info.getType(fragment.activity));
					list.add(values);
				}
				result.setSpalist(list);
			}
			// The adapter receives the capped, converted list, the same object that is then stored
			// on the host.
			fragment.nearAdapter.replaceItems(result.getSpalist());
			// The host keeps the lists for its map button: LeftAndRightOptionActivity in
			// leftNearList/rightNearList, the older FindBankAndAtmActivity in bankList/atmList.
			// "bank" fills the first; any other type the second.
			if (fragment.activity instanceof FindBankAndAtmActivity) {
				if ("bank".equals(fragment.type)) {
					((FindBankAndAtmActivity) fragment.activity).bankList = result.getSpalist();
				} else {
					((FindBankAndAtmActivity) fragment.activity).atmList = result.getSpalist();
				}
			} else if ("bank".equals(fragment.type)) {
				((LeftAndRightOptionActivity) fragment.activity).leftNearList = result
						.getSpalist();
			} else {
				((LeftAndRightOptionActivity) fragment.activity).rightNearList = result
						.getSpalist();
			}
		} else {
			fragment.onResult(1003, fragment.getString(R.string.bankAndAtmNoFind));
		}
		// Runs for both found and not-found replies.
		fragment.updateRefreshTime();
	}
	
	@Override
	protected void showError(Response<String> response) {
		super.showError(response);
		// super.showError runs first, then the fragment shows the response message as its 1003
		// result.
		fragment.onResult(1003, response.getMessage());
	}

}
