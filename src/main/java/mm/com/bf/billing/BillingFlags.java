/*
 * Holds one process-wide flag that PayActivity reads to choose between starting VideoActivity and
 * keeping its launch intent.
 */
package mm.com.bf.billing;

public final class BillingFlags {
	public static boolean videoPlayed = false;
}
