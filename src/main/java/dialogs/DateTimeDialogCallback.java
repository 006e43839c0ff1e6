package dialogs;

/**
 * Marks the object a date-time dialog reports its cancel to; the dialog's negative button casts it
 * to the concrete holder that carries the reply.
 */
public interface DateTimeDialogCallback {
}
