/*
 Keeps the menus of one screen and drives the current one: the keys move its highlight or run its items.
 */
public final class MenuController {
	private ActionQueue[] menus = new ActionQueue[0];
	public int currentMenu = 0;

	public final void addMenu(ActionQueue menu) {
		ActionQueue[] grown = new ActionQueue[menus.length + 1];
		System.arraycopy(menus, 0, grown, 0, menus.length);
		grown[menus.length] = menu;
		menus = grown;
	}

	public final void start() {
		switchTo(0);
	}

	public final void switchTo(int index) {
		currentMenu = index;
		menus[index].reset();
	}

	public final void draw() {
		ActionQueue menu = menus[currentMenu];
		menu.tick();
		// an action that left its menu current shows it again, e.g. a toggle with its new label
		if (menus[currentMenu] == menu && menu.justApplied) {
			menu.reset();
		}
	}

	public final void selectNext() {
		menus[currentMenu].advance();
	}

	public final void selectPrevious() {
		menus[currentMenu].retreat();
	}

	public final void activate() {
		menus[currentMenu].requestAction();
	}

	public final void select(short slot) {
		menus[currentMenu].requestSlot(slot);
	}
}
