/**
 * Updatable that only prints a message when run and always reports itself disabled.
 */
public final class BackAction implements Updatable
{
	public BackAction()
	{
	}
	
	public final void update()
	{
		System.out.println("Dummy Action !!!");
	}
	
	public final boolean isEnabled()
	{
		return false;
	}
}
