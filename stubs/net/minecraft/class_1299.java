// Stand-in for Minecraft's class_1299 (EntityType): one per id, registered in class_7923.field_41177 on first use.
package net.minecraft;

public class class_1299<T> {
	private class_1299() {}

	/** Stand-in only: the type registered under id, registering it if it is new. */
	public static synchronized class_1299<?> of(class_2960 id) {
		class_1299<?> type = class_7923.ENTITY_TYPES.get(id);
		return type != null ? type : class_7923.ENTITY_TYPES.register(id, new class_1299<>());
	}
}
