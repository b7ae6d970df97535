// Stand-in for Minecraft's class_7923 (Registries): the static registries; entity types register here.
package net.minecraft;

public final class class_7923 {
	static final StandInRegistry<class_1299<?>> ENTITY_TYPES = new StandInRegistry<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", "entity_type")));

	public static final class_7922<class_1299<?>> field_41177 = ENTITY_TYPES;

	private class_7923() {}
}
