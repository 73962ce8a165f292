/*
 * Plain holder for a menu entry's id, name, icon URL, link and order, sortable by order through
 * compareTo.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

public class MenuInfo implements Comparable{
	//order:值越小，排名越靠前

	private String id;
	private String name;
	private String iconUrl;
	private String link;
	private int order;

	/**
	 * The argument is cast, so comparing with anything other than a MenuInfo throws
	 * ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		return compareByOrder((MenuInfo)another);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	@Override
	public String toString() {
		return "MenuInfo{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", iconUrl='" + iconUrl + '\'' +
				", link='" + link + '\'' +
				", order='" + order + '\'' +
				'}';
	}

	/**
	 * The result comes from subtracting the orders; for example, order 2 against order 5 gives -3,
	 * so the first entry sorts ahead.
	 */
	public int compareByOrder(MenuInfo another) {
		return this.order - another.order;
	}
}
