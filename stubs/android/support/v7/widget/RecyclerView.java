/*
 * Stand-in for the old support library's RecyclerView, which is not served. melnykov's
 * FloatingActionButton names it and its OnScrollListener, and does not load without them; the app
 * never attaches the button to a list, so nothing here scrolls.
 */
package android.support.v7.widget;

public class RecyclerView {

    /**
     * Ignores the listener; the support library's method stores it.
     */
    public void setOnScrollListener(OnScrollListener listener) {
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
