// Stand-in for Minecraft's class_2248 (Block): known by its id; a stack of it holds its block item.
package net.minecraft;

public class class_2248 implements class_1935 {
	private final class_2960 id;

	public class_2248(class_2960 id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
