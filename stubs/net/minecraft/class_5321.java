// Stand-in for Minecraft's class_5321 (RegistryKey): the id of a value within the registry named by registry.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
	/** Stand-in only: the key of value within the given registry. */
	public static <T> class_5321<T> of(class_5321<? extends class_2378<T>> registry, class_2960 value) {
		return new class_5321<>(registry.value(), value);
	}

	/** Stand-in only: the key of a registry itself. */
	public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 id) {
		return new class_5321<>(class_2960.method_60655("minecraft", "root"), id);
	}
}
