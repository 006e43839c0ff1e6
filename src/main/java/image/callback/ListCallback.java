/*
 * Callback extension adding one method that hands over a raw List.
 */
package image.callback;

import java.util.List;

import mvpview.Callback;

public interface ListCallback extends Callback {

    void onList(List items);
}
