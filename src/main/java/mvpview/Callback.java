package mvpview;

/** The view side of an MVP pair: what an IPresenter attaches to and reaches through getView(). */
public interface Callback {
}
