// Stand-in for Minecraft's class_2520 (NbtElement).
package net.minecraft;

public interface class_2520 {
	/** Stand-in only: a deep copy. */
	class_2520 copy();
}
