/*
 * Orders the tracks pay code through DriverActivity.purchase, passing the button's activity for
 * both activity arguments.
 */
package mm.com.bf.race;

final class PurchaseItemTwoRunnable implements Runnable 
{
	final PurchaseButton button;
	PurchaseItemTwoRunnable(PurchaseButton purchaseButton) 
	{
		this.button = purchaseButton;
	}

	@Override
	public void run() 
	{
		DriverActivity.purchase.order(button.activity, "PAYCODE_TRACKS", button.activity);
	}
}
