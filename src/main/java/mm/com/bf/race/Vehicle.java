/*
 * Common contract for cars on the race layer: speed, type, finish state and deceleration.
 */
package mm.com.bf.race;

public interface Vehicle 
{
	public int getSpeed();
	public boolean isFinished();
	public int getType();
	public void reset();
	public void decelerate();
	public void markFinished();
}
