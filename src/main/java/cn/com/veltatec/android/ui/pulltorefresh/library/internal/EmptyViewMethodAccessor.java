package cn.com.veltatec.android.ui.pulltorefresh.library.internal;

import android.view.View;

/**
 * Access to the empty view of a view.
 */
public interface EmptyViewMethodAccessor {

    /**
     * Sets the empty view internally.
     * <p/>
     * #param emptyView - Empty View to be used
     */
    public void setEmptyViewInternal(View emptyView);

    /**
     * Sets the empty view.
     * <p/>
     * #param emptyView
     *              - Empty View to be used
     */
    public void setEmptyView(View emptyView);

}
