// Stand-in for Minecraft's class_9129 (RegistryByteBuf): a packet buffer that knows the sender's registries.
package net.minecraft;

public class class_9129 extends class_2540 {
	private final class_5455 registries;

	public class_9129(class_5455 registries) {
		this.registries = registries;
	}

	public class_5455 method_56349() {
		return registries;
	}
}
