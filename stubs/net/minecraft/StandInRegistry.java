// Stand-in only (no such Minecraft class): the contents of a registry, used for class_7923's entity types and for the
// stand-in host's enchantment registry.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInRegistry<T> implements class_7922<T> {
	private final class_5321<? extends class_2378<T>> key;
	private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();

	public StandInRegistry(class_5321<? extends class_2378<T>> key) {
		this.key = key;
	}

	public class_5321<? extends class_2378<T>> key() {
		return key;
	}

	public synchronized T register(class_2960 id, T value) {
		entries.put(id, new class_6880.class_6883<>(class_5321.of(key, id), value));
		ids.put(value, id);
		return value;
	}

	/** The value under id, or null. */
	public synchronized T get(class_2960 id) {
		class_6880.class_6883<T> entry = entries.get(id);
		return entry == null ? null : entry.value();
	}

	@Override
	public synchronized class_2960 method_10221(T value) {
		return ids.get(value);
	}

	@Override
	public synchronized class_6880.class_6883<T> method_46747(class_5321<T> key) {
		class_6880.class_6883<T> entry = entries.get(key.value());
		if (entry == null) {
			throw new IllegalStateException("Missing key in " + this.key.value() + ": " + key.value());
		}
		return entry;
	}
}
