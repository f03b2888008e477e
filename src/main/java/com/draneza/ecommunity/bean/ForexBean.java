/*
 * Holds one exchange-rate row for a currency as raw strings and implements Parcelable so Android
 * can pass it in a Parcel. The four buy and sell getters strip trailing zeros through ViewUtil and
 * swap a zero rate for a dash placeholder. getBanner finds a drawable by building its resource
 * name and reading R.drawable by reflection. writeToParcel and readFromParcel must handle the
 * seven strings in the same order.
 */
package com.draneza.ecommunity.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.draneza.ecommunity.util.ViewUtil;

import java.lang.reflect.Field;

/**
 * 
 * [即时汇率实体类]
 * 
 */
public class ForexBean implements Parcelable {

	private String crrncy;
	private String crrncyname;
	private String bbuyrt;
	private String bsalrt;
	private String mrate;
	private String hbuyrt;
	private String hsalrt;

	/**
	 * Leaves all rates null until the setters are called.
	 */
	public ForexBean() {
	}

	/**
	 * Used by CREATOR to rebuild an instance from a Parcel.
	 */
	public ForexBean(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * A stripped value of "0" is treated as no rate and shown as a placeholder. Buy rates pad the
	 * dashes on the right, sell rates on the left.
	 */
	public String getBbuyrt() {
		String value = ViewUtil.stripTrailingZeros(bbuyrt);
		return value.equals("0") ? "--  " : value;
	}

	public void setBbuyrt(String bbuyrt) {
		this.bbuyrt = bbuyrt;
	}

	public String getCrrncy() {
		return crrncy;
	}

	public void setCrrncy(String crrncy) {
		this.crrncy = crrncy;
	}

	public String getCrrncyname() {
		return crrncyname;
	}

	public void setCrrncyname(String crrncyname) {
		this.crrncyname = crrncyname;
	}

	public String getBsalrt() {
		String value = ViewUtil.stripTrailingZeros(bsalrt);
		return value.equals("0") ? "  --" : value;
	}

	public void setBsalrt(String bsalrt) {
		this.bsalrt = bsalrt;
	}

	public String getMrate() {
		// Unlike the buy and sell rates, the middle rate is returned raw, with no zero stripping
		// or placeholder.
		return mrate;
	}

	public void setMrate(String mrate) {
		this.mrate = mrate;
	}

	public String getHbuyrt() {
		String value = ViewUtil.stripTrailingZeros(hbuyrt);
		return value.equals("0") ? "--  " : value;
	}

	public void setHbuyrt(String hbuyrt) {
		this.hbuyrt = hbuyrt;
	}

	public String getHsalrt() {
		String value = ViewUtil.stripTrailingZeros(hsalrt);
		return value.equals("0") ? "  --" : value;
	}

	public void setHsalrt(String hsalrt) {
		this.hsalrt = hsalrt;
	}

	// Parcelable接口实现

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every field is a string, so swapping two writes here or in readFromParcel would silently
		// swap those fields after a round trip without any error.
		dest.writeString(crrncy);
		dest.writeString(crrncyname);
		dest.writeString(bbuyrt);
		dest.writeString(bsalrt);
		dest.writeString(mrate);
		dest.writeString(hbuyrt);
		dest.writeString(hsalrt);
	}

	public Drawable getBanner(Context context) {
		// The name is "forex_" plus the currency code, lowercased. For example, crrncy "USD" looks
		// up the forex_usd field of R.drawable.
		StringBuilder b = new StringBuilder("forex_").append(crrncy);
		Drawable image = null;
		try {
			Field field = Class.forName("com.draneza.ecommunity.R$drawable")
					.getField(b.toString().toLowerCase());
			// Calling getInt on a static field ignores its object argument. A missing field, or a
			// null crrncy giving "forex_null", lands in the catch below, so the method returns
			// null.
			image = context.getResources().getDrawable(field.getInt(field));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Android finds this static field by name when it unparcels a ForexBean. newArray only
	 * allocates an empty array.
	 */
	public static final Parcelable.Creator<ForexBean> CREATOR = new Parcelable.Creator<ForexBean>() {

		@Override
		public ForexBean createFromParcel(Parcel source) {
			return new ForexBean(source);
		}

		@Override
		public ForexBean[] newArray(int size) {
			return new ForexBean[size];
		}
	};

	/**
	 * Reads the fields back in the exact order writeToParcel wrote them.
	 */
	private void readFromParcel(Parcel in) {
		crrncy = in.readString();
		crrncyname = in.readString();
		bbuyrt = in.readString();
		bsalrt = in.readString();
		mrate = in.readString();
		hbuyrt = in.readString();
		hsalrt = in.readString();
	}

}
