/*
 * Holds one favourite filter as a drawable id, a display name and a filter code; SharedPreference
 * stores and reads exactly these three fields as JSON.
 */
package com.fenritra.selfiecamera.grid;

/**
 * A favourite filter: its picture, its name and its filter code.
 */
public class Product {
	private int drawable;
	private String name;
	private int filter;

	public Product(int drawable, String name, int filter) {
		this.drawable = drawable;
		this.name = name;
		this.filter = filter;
	}

	public int getdrawable() {
		return drawable;
	}

	public String getName() {
		return name;
	}

	public int getFilter() {
		return filter;
	}

	/**
	 * Two products are equal when their filter codes match, whatever their drawables or names.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Product && ((Product) o).filter == filter;
	}

	@Override
	public int hashCode() {
		return filter;
	}
}
