package jsmodel;

/**
 * Which button of a modal dialog was clicked: 1 confirm, 2 cancel.
 */
public class DialogResultData {
    public int clickType;
}
