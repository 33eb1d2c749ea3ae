/*
 * Lets subclasses supply a layout id and setup steps that run in a fixed lifecycle order: values
 * and views when the view is created, then listeners and data loading once the activity exists.
 */
package cn.com.veltatec.android.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragmentV1 extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {// 固定

        // Inflated with no parent, so the layout is not attached here and the fragment framework
        // places the returned view.
        View view = inflater.inflate(getLayoutId(), null);
        initValue();
        initView(view);

        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setViewOnClickListen();
        startLoadingData();
    }

    public abstract int getLayoutId();

    public abstract void initValue();

    public abstract void initView(View view);

    public abstract void setViewOnClickListen();

    public abstract void startLoadingData();

    public abstract void LoadingData(Object... params);
}
