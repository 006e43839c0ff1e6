package mvpview;

/** The view side of a presenter screen that checks permissions before it loads (PermissionPresenterActivity). */
public interface IView extends Callback {
}
