// Stand-in for Minecraft's class_11352 (NbtReadView): reads from a class_2487.
package net.minecraft;

public class class_11352 implements class_11368 {
	private final class_2487 nbt;

	private class_11352(class_2487 nbt) {
		this.nbt = nbt;
	}

	/**
	 * The reporter and registries arguments are ignored in this stub.
	 */
	public static class_11368 method_71417(class_8942 reporter, class_7225.class_7874 registries, class_2487 nbt) {
		return new class_11352(nbt);
	}

	@Override
	public boolean method_71433(String key, boolean fallback) {
		return nbt.get(key) instanceof Boolean value ? value : fallback;
	}

	@Override
	public double method_71422(String key, double fallback) {
		return nbt.get(key) instanceof Double value ? value : fallback;
	}
}
