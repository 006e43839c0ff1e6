package jsmodel;

/**
 * The page's request for a modal dialog. A button shows unless its visible flag is 0; a blank
 * button text takes the default label.
 */
public class ShowModalParams {
    public String title;
    public String message;
    public String positiveBtn;
    public String negativeBtn;
    public int positiveBtnVisible = 1;
    public int negativeBtnVisible = 1;
}
