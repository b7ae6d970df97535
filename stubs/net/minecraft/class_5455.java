// Stand-in for Minecraft's class_5455 (DynamicRegistryManager): finds a registry by its key.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
	<E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

	/** Stand-in only: a manager over the given registries. */
	static class_5455 of(StandInRegistry<?>... registries) {
		return new class_5455() {
			@Override
			@SuppressWarnings("unchecked")
			public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
				for (StandInRegistry<?> registry : registries) {
					if (registry.key().equals(key)) {
						return (class_2378<E>) registry;
					}
				}
				throw new IllegalStateException("Missing registry: " + key.value());
			}
		};
	}
}
