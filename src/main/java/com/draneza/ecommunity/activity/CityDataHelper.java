/*
 * Loads province and city lists in two chained requests to the same address endpoint, acting as
 * its own result handler. loadingType records which request is outstanding so handleSuccess knows
 * where to store the answer; after cities arrive it calls showProvinces on the activity, which
 * then reads names through getProvince and getCity.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.SpinnerItem;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市数据：依次请求地区接口的省份（"provice"）和全部城市（"cityByProvice"），城市按所属省份编码归类
 */
class CityDataHelper extends ResultHandler<String> {

	final ProvinceAndCitySelectActivity activity;
	private final List<SpinnerItem> provinces = new ArrayList<SpinnerItem>();
	private final List<SpinnerItem> cities = new ArrayList<SpinnerItem>();
	/** 正在请求的一级："provice"或"cityByProvice" */
	private String loadingType;

	CityDataHelper(ProvinceAndCitySelectActivity activity) {
		this.activity = activity;
	}

	void load() {
		request("provice");
	}

	private void request(String type) {
		// Set before the request goes out; only one request is in flight at a time because the
		// second starts from the first one's success.
		loadingType = type;
		HashMap<String, Object> params = new HashMap<String, Object>(2);
		params.put("type", type);
		params.put("code", "");
		activity.netAction.request("https://app.example/ehome/app/version2-3/getDimAddress.do",
				String.class, params, activity, this);
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		List<SpinnerItem> items = null;
		try {
			items = JsonBeanParser.parseList(SpinnerItem.class,
					new JSONObject(response.getData()).optJSONArray("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A parse error or a missing data array yields an empty list, so the chain still advances
		// and the screen still shows, just with fewer entries.
		if (items == null) {
			items = new ArrayList<SpinnerItem>();
		}
		// 省份之后再取城市，城市取到后显示省份列表
		if ("provice".equals(loadingType)) {
			provinces.addAll(items);
			request("cityByProvice");
		} else {
			cities.addAll(items);
			activity.showProvinces();
		}
	}

	List<String> getProvince() {
		List<String> names = new ArrayList<String>(provinces.size());
		for (SpinnerItem province : provinces) {
			names.add(province.getName());
		}
		return names;
	}

	/**
	 * 省份名称下的城市名称
	 */
	List<String> getCity(String provinceName) {
		List<String> names = new ArrayList<String>();
		for (SpinnerItem province : provinces) {
			if (province.getName().equals(provinceName)) {
				for (SpinnerItem city : cities) {
					// Cities are linked by comparing the province's id with each city's
					// provinceCode; if two provinces share a name, their cities are combined.
					if (province.getId().equals(city.getProvinceCode())) {
						names.add(city.getName());
					}
				}
			}
		}
		return names;
	}
}
