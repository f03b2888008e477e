/*
 * Static helpers shared by the neighbour-circle and second-hand tests. Some put AppSession into
 * the state that choosing a community or logging in would leave. Others find views by exact text,
 * read the texts of list rows and click inside the latest dialog. The session helpers write to the
 * AppSession singleton, so they belong after AppSession has been cleared. The view helpers search
 * depth-first and return the first match.
 */
package com.draneza.ecommunity.testing;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.EcommunityUserBean;
import com.draneza.ecommunity.bean.OpenPlatformUserBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.stub.StubServer;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Session and view helpers for the neighbour-circle and second-hand tests. */
public final class Neighbours {
	private Neighbours() {
	}

	/** Clears the app's static one-second double-tap guard (ViewUtil.isFastClick), which a previous test's tap leaves set. */
	public static void resetTapGuard() {
		try {
			// Reads the private static field by reflection and sets it to 0 with a null receiver,
			// since the field is static. A renamed field surfaces as an AssertionError.
			java.lang.reflect.Field last = com.draneza.ecommunity.util.ViewUtil.class.getDeclaredField("lastClickTime");
			last.setAccessible(true);
			last.setLong(null, 0L);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The area the community picker leaves chosen: 阳光花园 in city 1101. */
	public static void chooseArea(String id, String title) {
		AttentionAreaBean area = new AttentionAreaBean(id, title, "", "");
		// With city name 北京市, the same-city district header reads 全北京市 in SecondHandListsTest.
		area.setCityCode("1101");
		area.setCityName("北京市");
		AppSession.getInstance().setAttentionArea(area);
	}

	/** The session login and house binding leave: zhangsan (eid E0001) living in A001. */
	public static void loginZhangsan(StubServer server) {
		login(server, "zhangsan", "AP0001", "E0001", "张三", "A001");
	}

	public static void login(StubServer server, String userid, String apsid, String eid, String nickName, String roomArea) {
		AppSession s = AppSession.getInstance();
		s.setUserName(userid);
		// The user id is a token the server issues for userid, so later requests carry one that
		// the StubServer accepts.
		s.setUserId(server.issueToken(userid));
		// The beans are parsed from JSON by Gson, so only the named fields are set. The values are
		// put in unquoted, so they must not contain quote characters.
		s.openPlatformUser = new Gson().fromJson("{\"userid\":\"" + userid + "\",\"apsid\":\"" + apsid + "\"}", OpenPlatformUserBean.class);
		s.ecommunityUser = new Gson().fromJson("{\"id\":\"" + eid + "\",\"nickName\":\"" + nickName + "\"}", EcommunityUserBean.class);
		// A null roomArea leaves the bound rooms as they are. Otherwise one default room R101 with
		// flag 1 is added in that area.
		if (roomArea != null) {
			s.boundRooms.getBoundList().add(new Gson().fromJson("{\"roomId\":\"R101\",\"areaId\":\"" + roomArea
					+ "\",\"flag\":\"1\",\"isDefault\":\"Y\"}", RoomBean.class));
		}
	}

	/** Clicks the item with this text on the action sheet or alert shown last. */
	public static void clickInDialog(String text) {
		// The latest dialog created, whether showing or not. With none at all, dialog is null and
		// the next line throws a NullPointerException.
		Dialog dialog = ShadowDialog.getLatestDialog();
		View item = find(dialog.getWindow().getDecorView(), text);
		if (item == null) {
			throw new AssertionError("no \"" + text + "\" in the dialog");
		}
		item.performClick();
	}

	/** Whether the dialog shown last is showing and holds this text. */
	public static boolean dialogShows(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns false instead of failing when no dialog exists or it has been dismissed.
		return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
	}

	/** The view under view whose text is text, or null. */
	public static View find(View view, String text) {
		// The whole text must match exactly. A view's own text is checked before its children, in
		// child order.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The text of view id in each data row of a list (header rows skipped). */
	public static List<String> texts(ListView list, int id) {
		ListAdapter adapter = list.getAdapter();
		List<String> result = new ArrayList<String>();
		// An unset adapter gives an empty list, so Wait.until can poll before any data has loaded.
		if (adapter == null) {
			return result;
		}
		// Starts past the header views, because the adapter of a ListView with headers counts them
		// as positions.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			result.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return result;
	}

	/** The row view of the data row at index (header rows skipped). */
	public static View row(ListView list, int index) {
		// For example, with one header view, index 0 maps to adapter position 1.
		int position = list.getHeaderViewsCount() + index;
		return list.getAdapter().getView(position, null, list);
	}
}
