package jsmodel;

/**
 * The page's request to close the dialog with this id.
 */
public class DialogIdParams {
    public Long id;
}
