// Stand-in for Minecraft's class_2398 (ParticleTypes): the particles the source names.
package net.minecraft;

public final class class_2398 {
	public static final class_2400 field_11201 = particle("heart");
	public static final class_2400 field_11231 = particle("angry_villager");
	public static final class_2400 field_43379 = particle("cherry_leaves");

	private class_2398() {}

	private static class_2400 particle(String path) {
		return new class_2400(class_2960.method_60655("minecraft", path));
	}
}
