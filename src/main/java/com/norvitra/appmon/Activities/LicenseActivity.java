package com.norvitra.appmon.Activities;

/**
 * Named only by BaseActivity's restart check, which lets it resume without a stored process id.
 * No screen of this build starts it.
 */
public abstract class LicenseActivity extends BaseActivity {
}
