// Stand-in for Minecraft's class_1802 (Items): the items the source names.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8099 = item("brown_dye");
	public static final class_1792 field_22021 = item("netherite_scrap");
	public static final class_1792 field_8803 = item("egg");
	public static final class_1792 field_8547 = item("trident");
	public static final class_1792 field_8371 = item("iron_sword");
	public static final class_1792 field_8398 = item("skeleton_skull");
	public static final class_1792 field_8791 = item("wither_skeleton_skull");
	public static final class_1792 field_27022 = item("copper_ingot");
	public static final class_1792 field_8695 = item("gold_ingot");

	private class_1802() {}

	/**
	 * Unlike the game's Items, these items are not registered anywhere; each is only an item with
	 * that id.
	 */
	private static class_1792 item(String path) {
		return new class_1792(class_2960.method_60655("minecraft", path));
	}
}
