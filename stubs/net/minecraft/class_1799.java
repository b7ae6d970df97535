// Stand-in for Minecraft's class_1799 (ItemStack): an item and its enchantments.
package net.minecraft;

public class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null);

	private final class_1935 item;
	private final class_9304 enchantments = new class_9304();

	public class_1799(class_1935 item) {
		this.item = item;
	}

	public class_9304 method_58657() {
		return enchantments;
	}

	/** Stand-in only: what the stack holds, null for the empty stack. */
	public class_1935 item() {
		return item;
	}

	/** Stand-in only: puts an enchantment on this (non-empty) stack. */
	public void addEnchantment(class_6880<class_1887> enchantment, int level) {
		enchantments.set(enchantment, level);
	}

	@Override
	public String toString() {
		return item == null ? "minecraft:air" : item.toString();
	}
}
