/*
 * Swaps the visible fragment in an activity container by hiding the current one and adding or
 * showing the next, and trims a fragment back stack down to its bottom entry.
 */
package cn.com.veltatec.android.fragment.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class SwitchContent {
    public static void switchContent(Fragment from,Fragment to,int rid,FragmentActivity fragmentActivity){
        Fragment mContent = from;
        if (mContent != to) {
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(mContent).add(rid, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }
    /** 保留最底上的一个，其余的都pop掉 **/
    public static void popAllFragmentsExceptTheBottomOne(FragmentManager fMgr) {
        // Counts down from the top entry and stops before index 0, so with 4 entries it requests 3
        // pops.
        for (int i = fMgr.getBackStackEntryCount() - 1; i > 0; i--) {
            fMgr.popBackStack();// 表示稍后的某个时刻弹出
        }
    }
}
