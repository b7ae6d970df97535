// Stand-in for Minecraft's class_1935 (ItemConvertible): what an item stack can be made of.
package net.minecraft;

public interface class_1935 {
}
