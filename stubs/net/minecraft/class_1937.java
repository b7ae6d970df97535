// Stand-in for Minecraft's class_1937 (World): its registries and which side it lives on.
package net.minecraft;

public abstract class class_1937 implements class_1936 {
	private final class_5455 registries;
	private final boolean isClient;

	protected class_1937(class_5455 registries, boolean isClient) {
		this.registries = registries;
		this.isClient = isClient;
	}

	@Override
	public class_5455 method_30349() {
		return registries;
	}

	public boolean method_8608() {
		return isClient;
	}
}
