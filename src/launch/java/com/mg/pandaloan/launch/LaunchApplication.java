package com.mg.pandaloan.launch;

import com.mg.pandaloan.AppInit;
import com.mg.pandaloan.PandaLoanApplication;
import com.mg.pandaloan.net.ServerAddressManager;

/**
 * The manifest's Application for the start on Robolectric: before the app starts it stores the
 * http domain given as the system property "pandaloan.domain" (the lender's API stand-in), as a
 * device's stored setting would point the app at another server.
 */
public class LaunchApplication extends PandaLoanApplication {

    @Override
    public void onCreate() {
        AppInit.application = this;
        // The domain is stored before super.onCreate so that AppInit.ins().init() already finds
        // it. AppInit.application is assigned first because this runs before the parent assigns
        // it.
        ServerAddressManager.updateDomain(System.getProperty("pandaloan.domain", ""), "", "");
        super.onCreate();
    }
}
