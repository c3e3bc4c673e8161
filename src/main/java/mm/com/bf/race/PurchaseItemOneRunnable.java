/*
 * Orders the car pay code through DriverActivity.purchase, passing the button's activity for both
 * activity arguments.
 */
package mm.com.bf.race;

final class PurchaseItemOneRunnable implements Runnable 
{
	final PurchaseButton button;
	PurchaseItemOneRunnable(PurchaseButton purchaseButton) 
	{
		this.button = purchaseButton;
	}

	@Override
	public void run() 
	{
		DriverActivity.purchase.order(button.activity, "PAYCODE_CAR", button.activity);
	}
}
