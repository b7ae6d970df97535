// Stand-in for Minecraft's class_1887 (Enchantment).
package net.minecraft;

public class class_1887 {
}
