// Stand-in for Minecraft's class_7225 (RegistryWrapper); class_7874 is its WrapperLookup.
package net.minecraft;

public interface class_7225<T> {
	interface class_7874 {
	}
}
