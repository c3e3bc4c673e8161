/*
 * Update-thread task of the startup chain: loads the activity's textures and returns null, which
 * StartupCallback ignores.
 */
package mm.com.bf.race;

import org.andengine.util.call.Callable;

final class StartupCallable implements Callable
{
	final StartupRunnable runnable;
	StartupCallable(StartupRunnable startupRunnable) 
	{
		this.runnable = startupRunnable;
	}

	@Override
	public Object call()
	{
		runnable.activity.loadTextures();
		return null;
	}
}
