// Stand-in for Minecraft's class_11368 (ReadView): each read gives the fallback when the key is missing or of another type.
package net.minecraft;

public interface class_11368 {
	boolean method_71433(String key, boolean fallback);

	double method_71422(String key, double fallback);
}
