/*
 * Static wrappers around Gson that turn JSON text into objects and objects back into JSON. Each
 * call builds a new Gson with default settings. Nothing is caught, so parse errors reach the
 * caller as Gson's unchecked exceptions.
 */
package com.ixlarex.spako;

import com.ixlarex.spako.data.dc.BSMarkerPagedCollection;
import com.ixlarex.spako.util.net.IBSClassType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JSONHelper {
	/**
	 * Fixed-type form of fromJson that always parses into BSMarkerPagedCollection.
	 */
	public static BSMarkerPagedCollection FromJson(String jsonStr) {
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, BSMarkerPagedCollection.class);
	}
	
	public static <T> T fromJson(String jsonStr, Class<T> classType) {
		GsonBuilder builder = new GsonBuilder();
		Gson gson = builder.create();
		return gson.fromJson(jsonStr, classType);
	}
	
	/**
	 * Gets the target class from IBSClassType.getClassType and parses with the overload above.
	 */
	public static <T> T fromJson(String jsonStr,
	                            		IBSClassType<T> classType) {

		return fromJson(jsonStr, classType.getClassType());
	}

	/**
	 * Default Gson leaves out fields whose value is null.
	 */
	public static String toJson(final Object object) {
		Gson gson = new Gson();
		return gson.toJson(object);
	}
}
