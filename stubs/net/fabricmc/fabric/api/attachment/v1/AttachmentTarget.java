// Stand-in for Fabric API's AttachmentTarget: values attached to a game object, one per attachment type.
package net.fabricmc.fabric.api.attachment.v1;

public interface AttachmentTarget {
	<A> A getAttached(AttachmentType<A> type);

	/** Creates the value with the type's initializer on first use. */
	<A> A getAttachedOrCreate(AttachmentType<A> type);

	/** Returns the previous value; null removes the attachment. */
	<A> A setAttached(AttachmentType<A> type, A value);
}
