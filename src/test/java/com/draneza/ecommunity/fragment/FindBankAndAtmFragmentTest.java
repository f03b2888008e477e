/*
 * Opens LeftAndRightOptionActivity with page code 4003, which holds two FindBankAndAtmFragment
 * pages told apart by their type field, "bank" and "atm". The device location and the attention
 * area are set in setUp before any screen is built, so the lists, the static current location and
 * the branch screen all start from them. The first test then follows one branch through the map
 * screen to the route screen by replaying each started intent into a built activity. The last test
 * opens MyBankStationActivity for the chosen area and reads its detail rows.
 */
package com.draneza.ecommunity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.activity.MapActivity;
import com.draneza.ecommunity.activity.MyBankStationActivity;
import com.draneza.ecommunity.activity.TrafficWaysActivity;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.BusWay;
import com.draneza.ecommunity.bean.MyNearInfo;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Branches and ATMs near the device, the map they open with the routes to a marker, and the
 * branch of the chosen area. The served map view logs that it cannot load tiles offline and goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class FindBankAndAtmFragmentTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		AttentionAreaBean area = new AttentionAreaBean("A001", "阳光花园", "", "B01");
		area.setCityName("北京市");
		// The attention area is set on the session singleton; its city name is what currentCity is
		// later expected to hold.
		AppSession.getInstance().setAttentionArea(area);
		// The device stands near Tiananmen.
		LocationManagerProxy.setDeviceLocation(39.908722, 116.397499);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/**
	 * Throws AssertionError instead of returning null when no page of the type is attached.
	 */
	private static FindBankAndAtmFragment page(LeftAndRightOptionActivity host, String type) {
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			if (f instanceof FindBankAndAtmFragment && type.equals(((FindBankAndAtmFragment) f).type)) {
				return (FindBankAndAtmFragment) f;
			}
		}
		throw new AssertionError("no " + type + " page");
	}

	/**
	 * Reads names in adapter order, which is the order the rows are shown.
	 */
	private static List<String> names(FindBankAndAtmFragment page) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < page.nearAdapter.getCount(); i++) {
			names.add(page.nearAdapter.getItem(i).getBrchname());
		}
		return names;
	}

	@Test
	public void branchesAndAtmsListByDistanceAndOpenTheMap() {
		LeftAndRightOptionActivity host = Robolectric.buildActivity(LeftAndRightOptionActivity.class,
				new Intent().putExtra(Intent.EXTRA_TITLE, 4003)).setup().get();
		FindBankAndAtmFragment banks = page(host, "bank");
		FindBankAndAtmFragment atms = page(host, "atm");
		// Each page loads separately, so the wait needs both counts.
		Wait.until(() -> banks.nearAdapter.getCount() == 3 && atms.nearAdapter.getCount() == 2);
		assertEquals("[北京朝阳支行, 王府井支行, 西单支行]", names(banks).toString());
		assertEquals("[天安门东ATM, 前门ATM]", names(atms).toString());
		// The map and the route start from where the device is.
		assertEquals(39.908722, FindBankAndAtmFragment.currentLatitude, 1e-6);
		assertEquals("北京市", FindBankAndAtmFragment.currentCity);

		// The map button sends the shown page's list as EXTRA_TEMPLATE and the page's title as
		// EXTRA_TITLE.
		host.findViewById(R.id.top_right_first_btn_).performClick();
		Intent map = shadowOf(host).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(host.getString(R.string.bankStation), map.getStringExtra(Intent.EXTRA_TITLE));
		@SuppressWarnings("unchecked")
		List<MyNearInfo> onMap = (List<MyNearInfo>) map.getSerializableExtra(Intent.EXTRA_TEMPLATE);
		assertEquals(3, onMap.size());

		// The map marks each branch; a marker's info window opens the routes to it.
		MapActivity mapScreen = Robolectric.buildActivity(MapActivity.class, map).setup().get();
		List<Marker> markers = ((MapView) mapScreen.findViewById(R.id.map)).getMap().getMapScreenMarkers();
		Marker chaoyang = null;
		for (Marker m : markers) {
			if ("北京朝阳支行".equals(m.getSnippet()))
				chaoyang = m;
		}
		// Each marker carries its MyNearInfo as its object, so the branch address can be checked
		// through the marker.
		assertEquals("朝阳路88号", ((MyNearInfo) chaoyang.getObject()).getAddr());
		// The info window click starts TrafficWaysActivity; that intent is replayed and the looper
		// idled so route results posted to the main thread are applied.
		mapScreen.onInfoWindowClick(chaoyang);
		TrafficWaysActivity routes = Robolectric.buildActivity(TrafficWaysActivity.class,
				shadowOf(mapScreen).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("朝阳路88号", ((TextView) routes.findViewById(R.id.end_position)).getText().toString());
		routes.findViewById(R.id.drive_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A null latest toast means neither the walk nor the drive request reported a failure.
		assertNull(ShadowToast.getTextOfLatestToast()); // walk and drive drew their routes
		routes.findViewById(R.id.bus_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The bus plan runs the 0.02 km between the device and the branch.
		BusWay bus = (BusWay) ((ListView) routes.findViewById(R.id.bus_way_listview)).getAdapter().getItem(0);
		// The first bus plan covers 0.02 km, the short distance between the device position and
		// the branch.
		assertEquals("0.02公里", bus.getDistance());
		assertEquals("直达公交", bus.getRoute());

		// btn_right switches the host to the ATM page, so the same map button now sends the two
		// ATMs with the title "ATM".
		host.findViewById(R.id.btn_right).performClick();
		host.findViewById(R.id.top_right_first_btn_).performClick();
		map = shadowOf(host).getNextStartedActivity();
		assertEquals("ATM", map.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(2, ((List<?>) map.getSerializableExtra(Intent.EXTRA_TEMPLATE)).size());
	}

	@Test
	public void anAtmRowShowsItsDistanceWithTheAtmIcon() {
		LeftAndRightOptionActivity host = Robolectric.buildActivity(LeftAndRightOptionActivity.class,
				new Intent().putExtra(Intent.EXTRA_TITLE, 4003)).setup().get();
		FindBankAndAtmFragment atms = page(host, "atm");
		Wait.until(() -> atms.nearAdapter.getCount() == 2);
		// A null convertView makes the adapter inflate a fresh row.
		View row = atms.nearAdapter.getView(0, null, (ViewGroup) atms.listView);
		TextView type = (TextView) row.findViewById(R.id.type);
		assertEquals(atms.nearAdapter.getItem(0).getDistance() + "m", type.getText().toString());
		// getCompoundDrawables returns left, top, right, bottom, so index 1 is the icon drawn
		// above the distance text.
		assertTrue(type.getCompoundDrawables()[1] != null);
	}

	@Test
	public void theBranchOfTheChosenArea() {
		// The branch shown is the one for the attention area set in setUp.
		MyBankStationActivity station = Robolectric.buildActivity(MyBankStationActivity.class).setup().get();
		TextView name = (TextView) station.findViewById(R.id.name);
		Wait.until(() -> name.getText().length() > 0);
		assertEquals("北京朝阳支行", name.getText().toString());
		ViewGroup rows = (ViewGroup) station.findViewById(R.id.container);
		// Four rows: row 0 holds a name, row 1 the opening hours, and row 3 the phone number.
		assertEquals(4, rows.getChildCount());
		assertEquals("刘经理", ((TextView) rows.getChildAt(0).findViewById(R.id.item_textView)).getText().toString());
		assertEquals("工作日：09:00~17:00", ((TextView) rows.getChildAt(1).findViewById(R.id.item_textView_first)).getText().toString());

		// The phone row offers a call.
		rows.getChildAt(3).performClick();
		// Only checks that a dialog is showing after the phone row is clicked, not what it
		// contains.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
