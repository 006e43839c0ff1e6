package jsmodel;

/**
 * The id given to a dialog opened for the page.
 */
public class DialogIdData {
    public long id;

    public DialogIdData(long id) {
        this.id = id;
    }
}
