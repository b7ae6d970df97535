// Stand-in for Minecraft's class_2540 (PacketByteBuf): NBT written in is read back out in the same order, as copies.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_2540 {
	private final Deque<class_2520> elements = new ArrayDeque<>();

	public class_2540 method_10794(class_2520 nbt) {
		elements.addLast(nbt.copy());
		return this;
	}

	/** Null when nothing is left to read. */
	public class_2487 method_10798() {
		class_2520 next = elements.pollFirst();
		return next == null ? null : (class_2487) next;
	}
}
