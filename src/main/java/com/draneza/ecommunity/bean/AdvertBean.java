/*
 * Holds the advert banners of one response: a single area banner plus two lists of banners, head
 * and branch, all of type BannerBean.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.util.parser.annotation.ListElementClass;

import java.util.List;

public class AdvertBean {
	private BannerBean areaAdver;
	/**
	 * ListElementClass records BannerBean as this list's element type for code that reads the
	 * annotation, and branchAdver carries the same mark.
	 */
	@ListElementClass(value = BannerBean.class)
	private List<BannerBean> headAdver;
	@ListElementClass(value = BannerBean.class)
	private List<BannerBean> branchAdver;

	public BannerBean getAreaAdver() {
		return areaAdver;
	}

	public void setAreaAdver(BannerBean areaAdver) {
		this.areaAdver = areaAdver;
	}

	public List<BannerBean> getHeadAdver() {
		return headAdver;
	}

	public void setHeadAdver(List<BannerBean> headAdver) {
		this.headAdver = headAdver;
	}

	public List<BannerBean> getBranchAdver() {
		return branchAdver;
	}

	public void setBranchAdver(List<BannerBean> branchAdver) {
		this.branchAdver = branchAdver;
	}

}
