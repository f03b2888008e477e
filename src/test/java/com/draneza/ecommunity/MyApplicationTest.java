package com.draneza.ecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.text.TextUtils;

import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.db.DataBaseFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Start-up: the device uuid that access logs send is written once and kept; the database opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyApplicationTest {

	@Test
	public void uuidWrittenOnceAndDatabaseReachable() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		String uuid = PrefsUtil.getString(app, "uuid");
		assertFalse(TextUtils.isEmpty(uuid));
		app.onCreate();
		assertEquals(uuid, PrefsUtil.getString(app, "uuid"));
		assertNotNull(DataBaseFactory.getInstance());
	}
}
