/*
 * Loads the search keywords, which also set AppSession's foreignApartmentOpened flag, then
 * rebuilds the fragment's menu items. Failures change nothing.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

import org.json.JSONObject;

class TabFourthStringCallback extends ResultHandler<String> {
	
	final TabFourthFragment fragment;
	
	TabFourthStringCallback( TabFourthFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	protected void handleSuccess(Response<String> response) {
			try {
				JSONObject json = new JSONObject(response.getData());
				List<String> keywords = JsonBeanParser.parseList(String.class,
						json.optJSONArray("data"));
				// A non-empty list replaces searchKeywords and sets the flag true. A null or empty
				// list sets it false but keeps the previous keywords.
				if (keywords != null && keywords.size() > 0) {
					AppSession.getInstance().searchKeywords = keywords;
					AppSession.getInstance().foreignApartmentOpened = true;
				} else {
					AppSession.getInstance().foreignApartmentOpened = false;
				}
				// Runs in both cases; an exception while parsing skips it and leaves the flag
				// unchanged.
				fragment.initMenuItems();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	}
	
	@Override
	protected void handleFailure(Response<String> response,
			ResultListener resultListener, String errorCode, Dialog dialog) {
	}

}
