// Stand-in for Minecraft's class_2246 (Blocks): the blocks the source names.
package net.minecraft;

public final class class_2246 {
	public static final class_2248 field_10081 = block("dragon_egg");
	public static final class_2248 field_10606 = block("wither_rose");
	public static final class_2248 field_10337 = block("dragon_head");

	private class_2246() {}

	private static class_2248 block(String path) {
		return new class_2248(class_2960.method_60655("minecraft", path));
	}
}
