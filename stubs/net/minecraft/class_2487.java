// Stand-in for Minecraft's class_2487 (NbtCompound): named values, kept in the order they were put.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
	private final Map<String, Object> values = new LinkedHashMap<>();

	void put(String key, Object value) {
		values.put(key, value);
	}

	Object get(String key) {
		return values.get(key);
	}

	@Override
	public class_2487 copy() {
		class_2487 copy = new class_2487();
		copy.values.putAll(values);
		return copy;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
