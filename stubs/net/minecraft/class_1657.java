// Stand-in for Minecraft's class_1657 (PlayerEntity). Its tick is where the mod's mixin injects.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
	protected class_1657(class_1937 world) {
		super(class_1299.of(class_2960.method_60655("minecraft", "player")), world);
	}

	@Override
	public void method_5773() {
		super.method_5773();
	}
}
