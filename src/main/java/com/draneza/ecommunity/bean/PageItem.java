/*
 * Describes one navigable page entry: a display name, an icon id, the class of the page to open,
 * and flags such as login and mainTab. Many constructor overloads fill different subsets and leave
 * the rest at Java defaults (null, 0, false). Every setter except setCode returns this, so further
 * fields can be chained after construction.
 */
package com.draneza.ecommunity.bean;

public class PageItem {
	private String name;
	/**
	 * Holds an int id; it stays 0 when a constructor without an icon is used.
	 */
	private int icon; // 图标
	private Class<?> pageClz; // 类
	private String key; // 键值
	private String code;
	private boolean login; // 是否需要登陆
	/**
	 * Read through isFirst and written through setFirst.
	 */
	private boolean isFirst;
	private String description; // 描述
	private boolean mainTab;
	private boolean shortLine;
	private String imageUrl;

	public PageItem(String name, Class<?> pageClz) {
		this.name = name;
		this.pageClz = pageClz;

	}

	public PageItem(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public PageItem(String name, Class<?> pageClz, int icon) {
		this.name = name;
		this.pageClz = pageClz;
		this.icon = icon;
	}

	public PageItem(String name, Class<?> pageClz, String description) {
		this.name = name;
		this.pageClz = pageClz;
		this.description = description;
	}



	/**
	 * The lone boolean here sets mainTab, not login. Each login overload also takes an icon or a
	 * description, so check the argument order before adding a constructor.
	 */
	public PageItem(String name, Class<?> pageClz, boolean mainTab) {
		super();
		this.name = name;
		this.pageClz = pageClz;
		this.mainTab = mainTab;
	}

	/**
	 * Takes login before isFirst, while the six-argument overload puts description ahead of both
	 * flags.
	 */
	public PageItem(String name, int icon, Class<?> pageClz, boolean login, boolean isFirst) {
		this.name = name;
		this.icon = icon;
		this.pageClz = pageClz;
		this.login = login;
		this.isFirst = isFirst;
	}

	/**
	 * Leaves isFirst false and description null.
	 */
	public PageItem(String name, int icon, Class<?> pageClz, boolean login) {
		super();
		this.name = name;
		this.icon = icon;
		this.pageClz = pageClz;
		this.login = login;
	}
	
	public PageItem(String name, Class<?> pageClz, boolean login,String description) {
		super();
		this.name = name;
		this.pageClz = pageClz;
		this.login = login;
		this.description = description;
	}

	public PageItem(String name, int icon, Class<?> pageClz, boolean login,
			String description) {
		super();
		this.name = name;
		this.icon = icon;
		this.pageClz = pageClz;
		this.login = login;
		this.description = description;
	}

	public PageItem(String name, int icon, Class<?> pageClz,
			String description, boolean login,boolean isFirst) {
		super();
		this.name = name;
		this.icon = icon;
		this.pageClz = pageClz;
		this.login = login;
		this.isFirst = isFirst;
		this.description = description;
	}

	public PageItem(String name, int icon, Class<?> pageClz, String description) {
		super();
		this.name = name;
		this.icon = icon;
		this.pageClz = pageClz;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public PageItem setName(String name) {
		this.name = name;
		return this;
	}

	public int getIcon() {
		return icon;
	}

	public PageItem setIcon(int icon) { // 图标
		this.icon = icon;
		return this;
	}

	public Class<?> getPageClz() {
		return pageClz;
	}

	public PageItem setPageClz(Class<?> pageClz) { // 类
		this.pageClz = pageClz;
		return this;
	}

	public boolean isLogin() {
		return login;
	}

	public PageItem setLogin(boolean login) {
		this.login = login;
		return this;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public PageItem setFirst(boolean isFirst) {
		this.isFirst = isFirst;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public PageItem setDescription(String description) {
		this.description = description;
		return this;
	}

	public boolean isMainTab() {
		return mainTab;
	}

	public PageItem setMainTab(boolean mainTab) {
		this.mainTab = mainTab;
		return this;
	}

	public boolean isShortLine() {
		return shortLine;
	}

	public PageItem setShortLine(boolean shortLine) {
		this.shortLine = shortLine;
		return this;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public PageItem setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	public String getKey() {
		return key;
	}

	public PageItem setKey(String key) {
		this.key = key;
		return this;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
	 */
	public void setCode(String code) {
		this.code = code;
	}

}
