/*
 * Declares a final class that has no fields or methods.
 */
package mm.com.bf.race;

public final class AppConstants
{
}
