// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.util.call;

public interface Callable<T> {
	T call() throws Exception;
}
