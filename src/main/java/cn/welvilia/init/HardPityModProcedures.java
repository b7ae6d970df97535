/*
 * load only constructs a KillEntityBusProcedure and keeps no reference to it.
 */
package cn.welvilia.init;

import cn.welvilia.procedures.KillEntityBusProcedure;

public class HardPityModProcedures {
    public static void load() {
        // 注册事件处理器
        new KillEntityBusProcedure();
    }
}
