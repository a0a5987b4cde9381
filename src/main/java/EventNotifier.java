public abstract class EventNotifier extends Component {
    public short priority;
    public Updatable target;

    public EventNotifier(Updatable updatable, short priority) {
        target = updatable;
        this.priority = priority;
    }

    public final void notifyTarget() {
        if (target != null) {
            target.update();
        }
    }
}
