/*
 * Runs the same count-and-roll as the mob procedures against Normal_Dragon_Count, but with a much
 * shorter climb: 0.6% up to a count of 7, then 33% at 8, 67% at 9, and certain from 10. A success
 * resets the count to 0 and drops one stack built from class_2246.field_10337 at x, y, z. There is
 * no pity flag, no ladder and no particle effect, so every success is a reward.
 */
package cn.welvilia.procedures;

import cn.welvilia.network.HardPityModVariables;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_3218;
import net.minecraft.class_7924;

public class NormalDragonProcedure {

    public static boolean eventResult = true;

    /**
     * A null sourceentity returns before any read or write; otherwise only the attachment's
     * Normal_Dragon_Count changes.
     */
    public static void execute(class_1936 world, double x, double y, double z, class_1297 sourceentity) {
        if (sourceentity == null)
            return;
        double counttemp = 0;
        double loot_num = 0;
        double each_add = 0.000;
        boolean if_success = false;

        // A zero level maps to 1, so an item without the enchantment climbs like level 1.
        if (((sourceentity instanceof class_1309 _ent ? _ent.method_6047() : class_1799.field_8037).method_58657().method_57536(world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9110)) != 0)) {
            loot_num = (sourceentity instanceof class_1309 _ent ? _ent.method_6047() : class_1799.field_8037).method_58657().method_57536(world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9110));
        } else {
            loot_num = 1 ;
        }
        // Same step split as the other procedures. With 2: 2 at 25%, 3 at 18.75%, otherwise 1.
        // With 3 or more, one draw gives each of 1 to 4 at 25%.
        if (loot_num == 1) {
            if (Math.random() < 0.25) {
                each_add = 2;
             } else {
                each_add = 1;
            }
        } else if (loot_num == 2) {
            if (Math.random() < 0.25) {
                each_add = 2;
            } else if (Math.random() > 0.75) {
                each_add = 3;
            } else {
                each_add = 1;
            }
        } else if (loot_num >= 3) {
            double step_roll = Math.random();
            if (step_roll < 0.25) {
                each_add = 1;
            } else if (step_roll >= 0.25 && step_roll < 0.5) {
                each_add = 2;
            } else if (step_roll >= 0.5 && step_roll < 0.75) {
                each_add = 3;
            } else {
                each_add = 4;
            }
        }
        // Example: stored 8, level 3 and a step roll of 0.6 give step 3, so counttemp is 11 and
        // the drop is certain.
        counttemp = (sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES)).Normal_Dragon_Count +each_add;

        // Every step is at least 1, so starting from the 0 a success stores, at most 10 kills pass
        // between drops.
        if (counttemp <= 7 && counttemp >= 0) {
            if (Math.random() < 0.006) {
                if_success = true ;
            } else {
                if_success = false ;
            }
        } else if (counttemp == 8) {
            if (Math.random() < 0.33) {
                if_success = true;
             } else {
                if_success = false;
            }
        } else if (counttemp == 9) {
            if (Math.random() < 0.67) {
                if_success = true ;
            } else {
                if_success = false;
            }
        } else if (counttemp >= 10) {
            if_success = true;
        } else {
            {
                HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                _vars.Normal_Dragon_Count = 0;
                _vars.markSyncDirty();
            }
        }
        // A failure keeps the candidate count. A success stores 0 before spawning, so the reset
        // stands even when world is not a class_3218 and nothing spawns.
        if (!if_success) {
            {
                HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                _vars.Normal_Dragon_Count = counttemp;
                _vars.markSyncDirty();
            }
        } else {
            {
                HardPityModVariables.PlayerVariables _vars = sourceentity.getAttachedOrCreate(HardPityModVariables.PLAYER_VARIABLES);
                _vars.Normal_Dragon_Count = 0;
                _vars.markSyncDirty();
            }

            // The drop is added only on a class_3218 world, the type method_8649 is called on.
            if (world instanceof class_3218 _level) {
                class_1542 entityToSpawn = new class_1542(_level, x, y, z, new class_1799(class_2246.field_10337));
                entityToSpawn.method_6982(10);
                _level.method_8649(entityToSpawn);
            }
        }
    }
}
