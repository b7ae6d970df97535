/*
 * Connects player kills of a few mob kinds to the pity procedures in this package. Building an
 * instance registers a Fabric ServerLivingEntityEvents.ALLOW_DEATH callback. For every death, that
 * callback passes the dying entity's world and position plus the damage source's method_5529()
 * entity to execute. execute matches the entity type's registry id and runs the matching Kill…
 * procedure and then its Normal… procedure.
 */
package cn.welvilia.procedures;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_7923;

public class KillEntityBusProcedure {
    public static boolean eventResult = true;
    /**
     * The callback is registered in the constructor, so it only exists once an instance is built,
     * and each further instance adds another callback.
     */
    public KillEntityBusProcedure() {
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, damageSource, amount) -> {
            if (entity != null) {
                class_1936 world = entity.method_37908();
                double i = entity.method_23317();
                double j = entity.method_23318();
                double k = entity.method_23321();
                execute(world, i, j, k, entity, damageSource.method_5529());
            }
            // The callback returns eventResult and then resets it to true, so a false value, which
            // makes ALLOW_DEATH cancel the death, applies to this one death only.
            final boolean $result = eventResult;
            eventResult = true;
            return $result;
        });
    }

    public static void execute(class_1936 world, double x, double y, double z, class_1297 entity, class_1297 sourceentity) {
        // A death whose damageSource.method_5529() is not a player changes no counters.
        if (entity == null || !(sourceentity instanceof class_1657))
            return;
        // The id is looked up again for each comparison. Only these ids do anything, with piglin
        // and piglin_brute sharing one pair of procedures.
        if (class_7923.field_41177.method_10221(entity.method_5864()).toString().equals("minecraft:wither_skeleton")) {
            KillWitherSkeletonProcedure.execute(world, x, y, z, sourceentity);
            NormalWitherSkeletonProcedure.execute(world, x, y, z, sourceentity);
        } else if (class_7923.field_41177.method_10221(entity.method_5864()).toString().equals("minecraft:ender_dragon")) {
            KillDragonProcedure.execute(world, x, y, z, sourceentity);
            NormalDragonProcedure.execute(world, x, y, z, sourceentity);
        } else if (class_7923.field_41177.method_10221(entity.method_5864()).toString().equals("minecraft:drowned")) {
            KillDrownedProcedure.execute(world, x, y, z, sourceentity);
            NormalDrownedProcedure.execute(world, x, y, z, sourceentity);
        } else if (class_7923.field_41177.method_10221(entity.method_5864()).toString().equals("minecraft:piglin")
                || class_7923.field_41177.method_10221(entity.method_5864()).toString().equals("minecraft:piglin_brute")) {
            KillPiglinProcedure.execute(world, x, y, z, sourceentity);
            NormalPiglinProcedure.execute(world, x, y, z, sourceentity);
        }
    }
}
