// Stand-in for Minecraft's class_1542 (ItemEntity): a stack lying in the world, with a pickup delay in ticks.
package net.minecraft;

public class class_1542 extends class_1297 {
	private final class_1799 stack;
	private int pickupDelay;

	public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
		super(class_1299.of(class_2960.method_60655("minecraft", "item")), world);
		setPosition(x, y, z);
		this.stack = stack;
	}

	public void method_6982(int pickupDelay) {
		this.pickupDelay = pickupDelay;
	}

	/** Stand-in only. */
	public class_1799 stack() {
		return stack;
	}

	/** Stand-in only. */
	public int pickupDelay() {
		return pickupDelay;
	}
}
