/**
 * Holds an optional action and a slot number; runAction calls update only when an action is set.
 */
public abstract class EventNotifier extends Component {
    public short slot;
    public Updatable action;

    public EventNotifier(Updatable action, short slot) {
        this.action = action;
        this.slot = slot;
    }

    public final void runAction() {
        if (action != null) {
            action.update();
        }
    }
}
