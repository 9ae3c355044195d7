/*
 * Common base for the app's screens. It fixes the creation order: each subclass supplies its
 * layout through getLayoutId and then builds its views in onInitialize. It also provides shared
 * toolbar, progress and dialog helpers. Moving forward goes through the startActivity overrides
 * and moving back goes through goBack, each paired with a slide animation; the back key and the
 * toolbar arrow both end in goBack. Around pause and resume it records the process id in
 * preferences, so a resume in a different process sends the user to SplashActivity with NavHistory
 * cleared.
 */
package com.norvitra.appmon.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Dialogs.AlertDialogFragment;
import com.norvitra.appmon.Dialogs.CustomProgressDialog;
import com.norvitra.appmon.Dialogs.DialogOption;
import com.norvitra.appmon.navigation.NavHistory;
import com.norvitra.appmon.utils.AppLog;
import com.norvitra.appmon.utils.AppPreferences;
import com.norvitra.appmon.utils.NetworkUtils;

public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * Built from BaseActivity.class, so it reads "BaseActivity" in every subclass; onStop appends
     * the runtime class name to tell screens apart.
     */
    protected final String mTag = BaseActivity.class.getSimpleName();
    /**
     * Created on the first showProgressDialog call and kept for the activity's life, so repeated
     * show and hide calls reuse one dialog.
     */
    private CustomProgressDialog mProgressDialog;
    /**
     * Points at the resumed activity between onResume and onPause, and is null otherwise.
     */
    private static BaseActivity sForegroundActivity;

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        onInitialize(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Called once from onCreate, after setContentView; subclasses override this instead of
     * onCreate.
     */
    protected void onInitialize(Bundle savedInstanceState)
    {
        // do nothing.
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Stores the current process id each time a screen pauses; onResume compares it with the
        // running process to detect a restart.
        AppPreferences.putInt("APP_PROCESS_ID", android.os.Process.myPid());
        sForegroundActivity = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        sForegroundActivity = this;
        // Example: if the app paused in process 1200 and resumes in process 1345, the stored 1200
        // differs and the user is redirected. With nothing stored, the default -1 never equals a
        // real pid, so any screen other than Splash or License that resumes before any pause is
        // redirected too.
        if(AppPreferences.getInt("APP_PROCESS_ID", -1) != android.os.Process.myPid() && //app is killed!
                !(sForegroundActivity instanceof SplashActivity)
                && !(sForegroundActivity instanceof LicenseActivity)
                )
        {
            // NavHistory is cleared first, the flags start SplashActivity as the root of a fresh
            // task, and this screen is finished so it is not left behind.
            NavHistory.clear();
            Intent nextIntent = new Intent(this, SplashActivity.class);
            nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(nextIntent);
            closeActivity();
        }
    }

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


    public void showProgressDialog()
    {
        // Lazy creation; the same dialog instance is shown again on later calls.
        if(mProgressDialog == null)
        {
            this.mProgressDialog = new CustomProgressDialog(this);
        }
        // Showing is skipped once the activity is finishing, so no dialog is attached to a window
        // that is being torn down.
        if(!isFinishing())
        {
            this.mProgressDialog.show();
        }
    }


    public void hideProgressDialog()
    {
        // A no-op when showProgressDialog was never called.
        if(mProgressDialog != null)
        {
            this.mProgressDialog.dismiss();
        }
    }


    @Override
    protected void onStop()
    {
        super.onStop();
        AppLog.log(mTag, " onStop ============= AbstractActivity =============" + getClass().getSimpleName());
    }

    public void setupToolbar(String title)
    {
        // The layout must contain a Toolbar with id toolbar; otherwise findViewById returns null
        // and setTitle throws.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The arrow runs goBack, so it closes the screen with the same steps and animation as the
        // back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goBack();
            }
        });
    }

    @Override
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
        // overridePendingTransition must directly follow the start call to apply, so every start
        // made through this activity, including openUrl, gets the left-slide pair.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    public void goBack()
    {
        NetworkUtils.hideKeyboard(this);
        closeActivity();
        // Called after finish, so the closing screen uses the right-slide pair, the reverse of the
        // one used when starting.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }


    public void showConfirmDialog(String message, String title, DialogOption.DialogOptionListener listener)
    {
        // Only the left button text is set here; the listener receives both the left and right
        // button callbacks.
        DialogOption dialog = new DialogOption(this, false);
        dialog.setDialogMessage(message);
        dialog.setDialogTitle(title);
        dialog.setLeftButtonText(getString(R.string.text_yes_en));
        dialog.setListener(listener);
        dialog.show();
    }

    public boolean isDialogShown(String fragmentTag)
    {
        // The cast assumes any fragment under this tag is an AlertDialogFragment. Because
        // showAlertDialog commits asynchronously, this can still return false right after that
        // call.
        AlertDialogFragment fragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        return fragment != null && fragment.isAdded();
    }


    public void showAlertDialog(String message, String title, String tag, AlertDialogFragment.AlertDialogListener listener)
    {
        // The texts travel as fragment arguments under the AlertDialogFragment.* keys. The buttons
        // are fixed to the yes and no strings, and setCancelable(false) stops back or an outside
        // touch from dismissing the dialog.
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AlertDialogFragment.MSG", message);
        bundle.putString("AlertDialogFragment.TITLE", title);
        bundle.putString("AlertDialogFragment.POSITIVE", getString(R.string.text_yes));
        bundle.putString("AlertDialogFragment.NEGATIVE", getString(R.string.text_no));
        alertDialog.setArguments(bundle);
        alertDialog.centerMessage();
        alertDialog.setCancelable(false);
        alertDialog.setListener(listener);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(alertDialog, tag);
        // commitAllowingStateLoss lets this run after the state is saved without throwing, but the
        // dialog may then not be restored. The tag is not checked, so two calls add two dialogs;
        // callers can test isDialogShown first.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed()
    {
        // The back key goes through goBack, so a subclass that overrides goBack changes both
        // paths.
        goBack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * The single exit point, used by goBack and by the process-restart redirect in onResume.
     */
    public void closeActivity()
    {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.log(mTag, "----------onActivityResult----------");
    }


    public void openUrl(String url)
    {
        // Null or empty urls are ignored; any other url goes through the overridden startActivity
        // and so gets the slide transition.
        if(!TextUtils.isEmpty(url))
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }


}
