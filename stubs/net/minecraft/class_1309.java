// Stand-in for Minecraft's class_1309 (LivingEntity): an entity with a main hand.
package net.minecraft;

public class class_1309 extends class_1297 {
	private class_1799 mainHand = class_1799.field_8037;

	public class_1309(class_1299<?> type, class_1937 world) {
		super(type, world);
	}

	public class_1799 method_6047() {
		return mainHand;
	}

	/** Stand-in only: puts a stack in the main hand. */
	public void setMainHandStack(class_1799 stack) {
		mainHand = stack;
	}
}
