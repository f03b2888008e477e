package com.draneza.ecommunity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.OpenPlatformUserBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gates screens rest on: signed in, and a room bound in the chosen area. */
@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

	@Before
	public void freshSession() {
		AppSession.getInstance().clear();
	}

	@Test
	public void loggedInNeedsUserNameTokenAndApsid() {
		AppSession s = AppSession.getInstance();
		s.setUserName("u1");
		s.setUserId("token");
		assertFalse(s.isLoggedIn());
		s.openPlatformUser = new Gson().fromJson("{\"apsid\":\"A1\"}", OpenPlatformUserBean.class);
		assertTrue(s.isLoggedIn());
		assertTrue(UserInfo.getInstance().isOAuthSessionValid());
		s.setUserId(null);
		assertFalse(s.isLoggedIn());
	}

	@Test
	public void roomBoundMatchesAreaId() {
		AppSession s = AppSession.getInstance();
		AttentionAreaBean area = new AttentionAreaBean("A7", "", "");
		assertFalse(s.isRoomBound(area));
		RoomBean room = new RoomBean();
		room.setAreaId("A7");
		s.boundRooms.getBoundList().add(room);
		assertTrue(s.isRoomBound(area));
		assertFalse(s.isRoomBound(new AttentionAreaBean("A8", "", "")));
		assertFalse(s.isRoomBound(null));
	}
}
