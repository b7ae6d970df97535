// Stand-in for Minecraft's class_1297 (Entity): a type, a world, a position and its attachments.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public class class_1297 implements AttachmentTarget {
	private final class_1299<?> type;
	private class_1937 world;
	private double x;
	private double y;
	private double z;
	private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
	}

	public class_1937 method_37908() {
		return world;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public class_1299<?> method_5864() {
		return type;
	}

	public class_5455 method_56673() {
		return world.method_30349();
	}

	/** The stand-in world has no physics: a tick moves nothing. */
	public void method_5773() {
	}

	/** Stand-in only: places the entity. */
	public void setPosition(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Stand-in only: moves the entity into another world. */
	public void setWorld(class_1937 world) {
		this.world = world;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <A> A getAttached(AttachmentType<A> type) {
		return (A) attachments.get(type);
	}

	@Override
	public <A> A getAttachedOrCreate(AttachmentType<A> type) {
		A value = getAttached(type);
		if (value == null) {
			if (type.initializer() == null) {
				throw new IllegalArgumentException("Attachment type " + type.id() + " has no initializer");
			}
			value = type.initializer().get();
			attachments.put(type, value);
		}
		return value;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <A> A setAttached(AttachmentType<A> type, A value) {
		return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
	}

	/** Stand-in only: the persistent attachments, each encoded through its codec, by attachment id. */
	@SuppressWarnings("unchecked")
	public Map<String, Object> writeAttachments() {
		Map<String, Object> saved = new LinkedHashMap<>();
		attachments.forEach((type, value) -> {
			if (type.codec() != null) {
				saved.put(type.id().toString(), ((Codec<Object>) type.codec()).encode(value));
			}
		});
		return saved;
	}

	/** Stand-in only: reads back what writeAttachments wrote, through each type's codec; unknown ids are skipped. */
	@SuppressWarnings("unchecked")
	public void readAttachments(Map<String, ?> saved) {
		saved.forEach((id, data) -> {
			AttachmentType<Object> type = (AttachmentType<Object>) AttachmentRegistry.get(class_2960.parse(id));
			if (type != null && type.codec() != null) {
				setAttached(type, type.codec().decode(data));
			}
		});
	}
}
