/*
 * Tests of the gate page, opened with a title, the page address in EXTRA_TEXT and a key in
 * EXTRA_TEMPLATE, with a user logged in and Bluetooth permissions granted. The main test walks the
 * whole chain: the page loads with a data parameter holding an encrypted pwd, the JS bridge starts
 * an LE scan, an eBluetoothSend.do URL hands over the command, the gate's advertisement is
 * reported back to the page, and after a simulated GATT connection the command is written to the
 * gate's characteristic. The other tests cover an adapter that is off and back presses that move
 * through the WebView's history first.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.net.Uri;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.crypto.Encryptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/** The gate page signs the user in and sends its command to the gate over Bluetooth LE. */
@RunWith(RobolectricTestRunner.class)
public class GateControlSystemTest {
	/**
	 * Address of the simulated gate; the scan reports it together with the beacon record.
	 */
	private static final String GATE = "AA:BB:CC:DD:EE:01";
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.chooseArea("A001", "阳光花园");
		Neighbours.loginZhangsan(server);
		// Granted on the application before any activity is built, so the page runs with scan,
		// connect and fine-location permissions.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The gate page as the home grid opens it: its address and its key. */
	private static GateControlSystemActivity open() {
		// EXTRA_TEXT is the page address; EXTRA_TEMPLATE is the key that, after the user id, makes
		// up the bytes encrypted into pwd.
		Intent intent = new Intent().putExtra(Intent.EXTRA_TITLE, "门禁系统")
				.putExtra(Intent.EXTRA_TEXT, "http://gate.example/app/ecommunity/index.do").putExtra(Intent.EXTRA_TEMPLATE, "YOUR_GATE_KEY");
		return Robolectric.buildActivity(GateControlSystemActivity.class, intent).setup().get();
	}

	/** An iBeacon advertisement: flags, then Apple's 0x02 0x15 prefix, UUID, major 1, minor 2, power. */
	private static byte[] beacon() {
		// Layout: 9 head bytes, UUID at indexes 9 to 24, major at 25 and 26, minor at 27 and 28,
		// power at 29.
		byte[] record = new byte[30];
		byte[] head = {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};
		System.arraycopy(head, 0, record, 0, head.length);
		for (int i = 0; i < 16; i++) {
			// Fills bytes 0x10 to 0x1F, which the page later receives as uuid
			// 10111213-1415-1617-1819-1a1b1c1d1e1f.
			record[9 + i] = (byte) (0x10 + i);
		}
		record[26] = 1;
		record[28] = 2;
		record[29] = (byte) 0xC5;
		return record;
	}

	@Test
	public void theCommandReachesTheGate() {
		GateControlSystemActivity page = open();
		ShadowWebView web = shadowOf(page.webView);
		// Recomputes pwd from the user id "E0001" followed by the key, the same input the page URL
		// is expected to carry.
		String pwd = new Encryptor().encrypt("E0001YOUR_GATE_KEY".getBytes());
		assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("http://gate.example/app/ecommunity/index.do?data="));
		// The data parameter is URL-encoded JSON, so it is decoded before searching for the pwd
		// field.
		assertTrue(web.getLastLoadedUrl(), Uri.decode(web.getLastLoadedUrl()).contains("\"pwd\":\"" + pwd + "\""));

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		ShadowBluetoothAdapter bluetooth = shadowOf(adapter);
		// The scan needs an enabled adapter; the disabled case is the second test.
		bluetooth.setEnabled(true);
		// The page asks for the gate, then sends the command to open it.
		GateControlSystemActivity.JsInterface bridge = (GateControlSystemActivity.JsInterface) web.getJavascriptInterface("eCommunity");
		bridge.eBluetooth();
		// The scan starts asynchronously, so the test waits for a registered LE callback before
		// feeding results to it.
		Wait.until(() -> !bluetooth.getLeScanCallbacks().isEmpty());
		// The command travels in the data parameter; the client intercepts the URL (true) and
		// keeps the command to write once the gate is connected.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://gate.example/html5/eBluetoothSend.do?data=OPEN0101"));

		// Another device's advertisement does not end the scan; then the gate advertises and the page hears of it.
		bluetooth.getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -70, new byte[62]);
		// A record from another address without the beacon prefix leaves the callback registered,
		// so scanning goes on.
		assertFalse(bluetooth.getLeScanCallbacks().isEmpty());
		BluetoothDevice gate = adapter.getRemoteDevice(GATE);
		bluetooth.getSingleLeScanCallback().onLeScan(gate, -60, beacon());
		// Only the gate's advertisement makes the activity call back into the page.
		Wait.until(() -> web.getLastLoadedUrl().startsWith("javascript:callbackBluetoothSuccess("));
		assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("\"uuid\":\"10111213-1415-1617-1819-1a1b1c1d1e1f\""));

		// Once connected, the app finds the gate's service and writes the command.
		BluetoothGattService service = new BluetoothGattService(GateControlSystemActivity.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(new BluetoothGattCharacteristic(GateControlSystemActivity.CHARACTERISTIC_UUID,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE));
		// bluetoothGatt is set when the activity connects to the scanned gate; the service is
		// added before the connection so discovery finds it.
		BluetoothGatt gatt = page.bluetoothGatt;
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gate).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		Wait.until(() -> shadowOf(gatt).getLatestWrittenBytes() != null);
		// The written bytes are the UTF-8 of the data parameter from the eBluetoothSend.do URL.
		assertArrayEquals("OPEN0101".getBytes(StandardCharsets.UTF_8), shadowOf(gatt).getLatestWrittenBytes());
		// After the write the page is told the result.
		Wait.until(() -> web.getLastLoadedUrl().startsWith("javascript:callbackBluetoothSendResult("));
	}

	@Test
	public void withBluetoothOffThePageIsTold() {
		GateControlSystemActivity page = open();
		// Disabled after open() but before the bridge asks for a scan.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		GateControlSystemActivity.JsInterface bridge = (GateControlSystemActivity.JsInterface) shadowOf(page.webView).getJavascriptInterface("eCommunity");
		bridge.eBluetooth();
		Wait.until(() -> shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:callbackBluetoothFail("));
	}

	@Test
	public void backGoesBackInThePageFirst() {
		GateControlSystemActivity page = open();
		// With history, back goes back in the page and leaves the activity running; without it,
		// back finishes the activity.
		shadowOf(page.webView).setCanGoBack(true);
		page.onBackPressed();
		assertFalse(page.isFinishing());
		shadowOf(page.webView).setCanGoBack(false);
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}
}
