/*
 * Holds an InputDialogHelper as a DialogOwner for the alert dialog code.
 */
package dialogs;

public final class DialogOwnerHolder implements AlertDialogHolder.DialogOwner {
    public final InputDialogHelper owner;

    public DialogOwnerHolder(InputDialogHelper inputDialogHelper) {
        this.owner = inputDialogHelper;
    }
}
