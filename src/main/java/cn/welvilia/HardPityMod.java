/*
 * Main entrypoint: initialization runs HardPityModProcedures.load() first, then
 * HardPityModVariables.variablesLoad().
 */
package cn.welvilia;

import cn.welvilia.init.HardPityModProcedures;
import cn.welvilia.network.HardPityModVariables;

import net.fabricmc.api.ModInitializer;

public class HardPityMod implements ModInitializer {
	@Override
	public void onInitialize() {
		HardPityModProcedures.load();
		HardPityModVariables.variablesLoad();
	}
}
