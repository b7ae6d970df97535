// Stand-in for Minecraft's class_6880 (RegistryEntry); class_6883 is a reference to a registered value.
package net.minecraft;

public interface class_6880<T> {
	T value();

	class class_6883<T> implements class_6880<T> {
		private final class_5321<T> key;
		private final T value;

		class_6883(class_5321<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public T value() {
			return value;
		}

		@Override
		public String toString() {
			return "Reference{" + key.value() + "}";
		}
	}
}
