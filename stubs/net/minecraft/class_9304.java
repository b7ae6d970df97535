// Stand-in for Minecraft's class_9304 (ItemEnchantmentsComponent): the enchantment levels on a stack.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_9304 {
	private final Map<class_6880<class_1887>, Integer> levels = new HashMap<>();

	/** 0 when the enchantment is absent. */
	public int method_57536(class_6880<class_1887> enchantment) {
		return levels.getOrDefault(enchantment, 0);
	}

	void set(class_6880<class_1887> enchantment, int level) {
		levels.put(enchantment, level);
	}
}
