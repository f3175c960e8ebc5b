package com.mg.pandaloan;

import com.mg.pandaloan.net.ServerAddressManager;

import java.lang.reflect.Field;

import lenderapi.LoanApiServer;

/**
 * The manifest's Application for the tests: a fresh lender's API stand-in on a free port for each
 * test, its domain stored before the app starts, and the last test's app state cleared.
 */
public class TestApplication extends PandaLoanApplication {
    public static LoanApiServer server;

    @Override
    public void onCreate() {
        try {
            // Stops the previous test's server so that servers do not pile up across tests.
            if (server != null) server.stop();
            // Port 0 takes a free port, which port() reports.
            server = LoanApiServer.start(0);
            // Clears the UserManager singleton, so ins() builds a fresh one without the last
            // test's user.
            Field user = UserManager.class.getDeclaredField("mUserManager");
            user.setAccessible(true);
            user.set(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // These must be set before super.onCreate, which reads the domain during start-up.
        AppInit.application = this;
        AppInit.mIsInit = false;
        ServerAddressManager.updateDomain("http://127.0.0.1:" + server.port() + "/panda_loan/", "", "");
        super.onCreate();
    }
}
