// Stand-in for Minecraft's class_2378 (Registry).
package net.minecraft;

public interface class_2378<T> {
	/** The id of value, or null when it is not registered. */
	class_2960 method_10221(T value);

	/** The entry under key; throws when there is none. */
	class_6880.class_6883<T> method_46747(class_5321<T> key);
}
