package message;

/**
 * Posted on the EventBus after an event was deleted, so that open screens showing it close.
 * className names the screen that deleted it, so that screen can ignore its own message.
 */
public final class DeleteEventMessage {
    public final long eventId;
    public final String className;

    public DeleteEventMessage(long eventId, String className) {
        this.eventId = eventId;
        this.className = className;
    }

    public long getEventId() {
        return eventId;
    }

    public String getClassName() {
        return className;
    }
}
