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

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class JSONHelper {
	/**
	 * Fixed-type form of fromJson that always parses into BSMarkerPagedCollection.
	 */
	public static BSMarkerPagedCollection FromJson(String jsonStr) {
		FileInputStream is = null;
		InputStreamReader isr = null;
		BSMarkerPagedCollection gl = null;
		try {
			Gson gson = new Gson();
			gl = gson.fromJson(jsonStr, BSMarkerPagedCollection.class);

		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}

		}
		return gl;
	}
	
	public static <T> T fromJson(String jsonStr, Class<T> classsType) {

		FileInputStream is = null;
		InputStreamReader isr = null;
		T gl = null;
		try {
			GsonBuilder builder = new GsonBuilder();
			Gson gson = builder.create();
			gl = gson.fromJson(jsonStr, classsType);

		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}

		}

		return gl;
	}
	
	/**
	 * Gets the target class from IBSClassType.getClassType and parses with the overload above.
	 */
	public static <T> T fromJson(String jsonStr,
	                            		IBSClassType<T> classsType) {

		return fromJson(jsonStr, classsType.getClassType());
	}

	/**
	 * Default Gson leaves out fields whose value is null.
	 */
	public static String toJson(final Object object) {
		Gson gson = new Gson();
		String json = gson.toJson(object);
		return json;
	}
}
