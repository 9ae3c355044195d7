/*
 * Common base for the app's fragments. It logs each lifecycle step under the concrete class name,
 * caches the host activity, records which container view holds the fragment, and provides
 * replaceFragment for moving to another fragment. onCreate must run before replaceFragment or
 * onCreateAnimation use activity. containerId is only known after onViewCreated; until then
 * replaceFragment falls back to the caller's resource id. A flag in ProjectApplication can replace
 * every transition with a no-op animation.
 */
package com.norvitra.appmon.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Activities.BaseActivity;
import com.norvitra.appmon.ProjectApplication;
import com.norvitra.appmon.utils.AppLog;
import com.norvitra.appmon.utils.NetworkUtils;

public class BaseFragment extends Fragment {

    /**
     * getClass is called on the runtime object, so each subclass logs under its own full name.
     */
    protected final String tag = this.getClass().getName();

    /**
     * Starts as View.NO_ID and is set in onViewCreated to the id of the parent view group, so
     * later replacements reuse the container this fragment sits in instead of the id the caller
     * passes.
     */
    protected int containerId = View.NO_ID;

    protected BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.log(tag, "----onCreate-----");
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not extend BaseActivity.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.log(tag, "----onPause-----");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.log(tag, "----onDestroy-----");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.log(tag, "----onResume-----");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLog.log(tag, "----onDestroyView-----");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.log(tag, "----onViewCreated-----");
        // The parent of the view just created is the container it was added to. If that container
        // has no id, containerId stays View.NO_ID and replaceFragment uses its resid argument.
        containerId = ((ViewGroup) getView().getParent()).getId();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // While the flag is set, every enter and exit transition loads the no_animation resource;
        // otherwise the framework default applies.
        return ProjectApplication.disableAnimation ? AnimationUtils.loadAnimation(
                activity, R.anim.no_animation) : super.onCreateAnimation(transit, enter, nextAnim);
    }

    // Uses the parent fragment's child manager when nested, otherwise the activity's manager
    protected void replaceFragment(int resid, Fragment fragment, boolean isBackStack) {
        // Runs before the transaction is built, so the network helper is told about every fragment
        // change made through this method.
        NetworkUtils.beforeFragmentChange(activity);
        if (getParentFragment() != null) {
            FragmentTransaction ft = getParentFragment().getChildFragmentManager().beginTransaction();
            // isBackStack only picks the enter animations: false shows the new fragment with no
            // animation and true slides it in. Pop animations slide right in both cases, and the
            // transaction goes onto the back stack whatever the flag says.
            if (!isBackStack) {
                ft.setCustomAnimations(R.anim.no_animation, R.anim.no_animation, R.anim.slide_in_right, R.anim.slide_out_right);
            } else {
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
            }
            ft.replace(containerId != View.NO_ID ? containerId : resid, fragment);
            ft.addToBackStack(fragment.getClass().getName());
            // commitAllowingStateLoss lets the replacement go through even after the activity has
            // saved its state; in that case the change is not part of the saved state.
            ft.commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            if (!isBackStack) {
                ft.setCustomAnimations(R.anim.no_animation, R.anim.no_animation, R.anim.slide_in_right, R.anim.slide_out_right);
            } else {
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
            }
            // Uses the same container choice as the nested branch: the recorded parent id first,
            // then resid.
            ft.replace(containerId != View.NO_ID ? containerId : resid, fragment);
            ft.addToBackStack(fragment.getClass().getName());
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
