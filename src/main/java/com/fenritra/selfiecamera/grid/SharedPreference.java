/*
 * Keeps the favourite filters as one JSON array string under a single preferences key. Each add or
 * remove reads the whole list, changes it, and writes the whole list back.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite filters, kept as a JSON list in SharedPreferences.
 */
public class SharedPreference {
	public static final String PREFS_NAME = "PRODUCT_APP";
	public static final String FAVORITES = "Product_Favorite";

	public List<Product> getFavorites(Context context) {
		List<Product> favorites = new ArrayList<Product>();
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		try {
			// Before anything has been saved, the default "[]" gives an empty list.
			JSONArray array = new JSONArray(settings.getString(FAVORITES, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				favorites.add(new Product(o.getInt("drawable"), o.getString("name"), o.getInt("filter")));
			}
		} catch (JSONException e) {
		}
		return favorites;
	}

	public void addFavorite(Context context, Product product) {
		List<Product> favorites = getFavorites(context);
		// contains uses Product.equals, so a product whose filter code is already saved is not
		// added again, even under another name.
		if (!favorites.contains(product))
			favorites.add(product);
		saveFavorites(context, favorites);
	}

	public void removeFavorite(Context context, Product product) {
		List<Product> favorites = getFavorites(context);
		// Removes the first entry with the same filter code; if none matches, the list is written
		// back unchanged.
		favorites.remove(product);
		saveFavorites(context, favorites);
	}

	private void saveFavorites(Context context, List<Product> favorites) {
		JSONArray array = new JSONArray();
		try {
			for (Product p : favorites)
				array.put(new JSONObject().put("drawable", p.getdrawable()).put("name", p.getName())
						.put("filter", p.getFilter()));
		} catch (JSONException e) {
		}
		// commit writes synchronously on the calling thread.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(FAVORITES, array.toString()).commit();
	}
}
