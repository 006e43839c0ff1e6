package jsmodel;

/**
 * The page's request for a loading dialog: its type ("toast", "toastIms" or another) and message.
 */
public class DialogOpenParams {
    public String type;
    public String message;
}
