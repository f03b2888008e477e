package com.draneza.ecommunity.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The form checks that repair, order, loan and profile screens run before they submit. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

	@Test
	public void mobileNumbers() {
		assertTrue(StringUtil.isValidPhone("13812345678"));
		assertTrue(StringUtil.isPhoneNumber(" 19912345678 "));
		assertFalse(StringUtil.isMobilePhone("12812345678"));
		assertFalse(StringUtil.isValidPhone("1381234567"));
		assertFalse(StringUtil.isValidPhone("010-12345678"));
		assertFalse(StringUtil.isValidPhone(null));
		assertTrue(ValidateUtils.validateMobile("15000000000"));
		assertFalse(ValidateUtils.validateMobile("abc"));
	}

	@Test
	public void emails() {
		assertTrue(StringUtil.isEmail("li.ming@mail.example.com"));
		assertFalse(StringUtil.isValidEmail("li.ming@"));
		assertFalse(StringUtil.isValidEmail("li ming@mail.com"));
		assertFalse(ValidateUtils.validateEmail("@mail.com"));
	}

	@Test
	public void idCardsCheckTheLastDigit() {
		assertTrue(StringUtil.isValidIdCard("11010519491231002X"));
		assertTrue(StringUtil.isIdCardNumber("11010519491231002x"));
		assertTrue(ValidateUtils.validateIdCard("440304199001011233"));
		assertFalse(StringUtil.isValidIdCard("440304199001011234"));
		assertTrue(StringUtil.isValidIdCard("110105491231002"));
		assertFalse(StringUtil.isValidIdCard("11010549123100X"));
		assertFalse(StringUtil.isValidIdCard(""));
	}

	@Test
	public void emptyIncludesTheTextNull() {
		assertTrue(StringUtil.isEmpty(null));
		assertTrue(StringUtil.isEmpty(""));
		assertTrue(ValidateUtils.isEmptyStr("" + null));
		assertFalse(StringUtil.isEmpty(" "));
		assertTrue(StringUtil.isBlank(" "));
	}

	@Test
	public void appointmentMustBeLaterThanNow() {
		String now = "2024-05-01 10:00";
		assertTrue(StringUtil.isBeforeDate(now, "2024-05-01 09:59"));
		assertFalse(StringUtil.isBeforeDate(now, now));
		assertTrue(StringUtil.isNotLater(now, now));
		assertFalse(StringUtil.isNotLater(now, "2024-05-02 08:00"));
	}

	@Test
	public void deliveryStartMayNotBeAfterEnd() {
		assertTrue(StringUtil.isTimeRangeInvalid("2024-05-01 12:00", "2024-05-01 11:30"));
		assertFalse(StringUtil.isTimeRangeInvalid("2024-05-01 12:00", "2024-05-01 12:00"));
		assertFalse(ValidateUtils.firstTimeAfterSecondTime("2024-05-01 12:00", "2024-05-01 12:30"));
		assertTrue(ValidateUtils.firstTimeAfterSecondTime("2024-05-02 00:00", "2024-05-01 23:59"));
	}
}
