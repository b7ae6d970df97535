// Stand-in for Fabric Loader's ModInitializer: the main entrypoint the loader (here standin.StandInHost) calls.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
	void onInitialize();
}
