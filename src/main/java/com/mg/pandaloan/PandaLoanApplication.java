package com.mg.pandaloan;

import android.app.Application;

/**
 * The manifest's Application: hands itself to AppInit and starts the app's services.
 */
public class PandaLoanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before AppInit.ins().init() is called.
        AppInit.application = this;
        AppInit.ins().init();
    }
}
