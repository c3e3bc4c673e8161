/*
 * Starts the startup chain by handing StartupCallable and StartupCallback to the activity's
 * runOnUpdateThread, so texture loading is followed by startGame.
 */
package mm.com.bf.race;

final class StartupRunnable implements Runnable 
{
	final DriverActivity activity;
	StartupRunnable(DriverActivity gameActivity) 
	{
		this.activity = gameActivity;
	}

	@Override
	public void run() 
	{
		activity.runOnUpdateThread(new StartupCallable(this), new StartupCallback(this));
	}
}
