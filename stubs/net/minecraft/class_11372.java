// Stand-in for Minecraft's class_11372 (WriteView).
package net.minecraft;

public interface class_11372 {
	void method_71472(String key, boolean value);

	void method_71463(String key, double value);
}
