// Stand-in for Minecraft's class_310 (MinecraftClient): runs each task handed to it on the calling thread, which is
// the stand-in host's only thread.
package net.minecraft;

import java.util.concurrent.Executor;

public class class_310 implements Executor {
	@Override
	public void execute(Runnable task) {
		task.run();
	}
}
