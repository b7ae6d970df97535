// Stand-in for Fabric API's AttachmentType: its id, the codec it is saved with (null: not saved) and its initializer.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.class_2960;

public record AttachmentType<A>(class_2960 id, Codec<A> codec, Supplier<A> initializer) {
}
