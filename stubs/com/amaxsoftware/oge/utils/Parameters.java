// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses stored named strings into whitespace-separated floats; unknown names give null.
 */
public class Parameters {

	private final Map<String, String> values = new HashMap<String, String>();

	public void put(String name, String value) {
		values.put(name, value);
	}

	public float[] getFloats(String name) {
		String value = values.get(name);
		return value == null ? null : parseFloats(value);
	}

	public static float[] parseFloats(String value) {
		String[] parts = value.trim().split("\\s+");
		float[] floats = new float[parts.length];
		for (int i = 0; i < parts.length; i++) {
			floats[i] = Float.parseFloat(parts[i]);
		}
		return floats;
	}

}
