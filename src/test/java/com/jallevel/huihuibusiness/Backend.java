package com.jallevel.huihuibusiness;

import org.junit.rules.ExternalResource;

import backend.BackendServer;

/** Test rule: a fresh backend stand-in, loaded from its data file, on the port that the manifest's baseUrl names. */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Exception {
        server = BackendServer.start(18089, "stubs/backend/data.json");
    }

    @Override
    protected void after() {
        server.stop();
        endCountdowns();
    }

    /**
     * The SMS code button's countdown thread outlives the test (as it would outlive a closed screen) and would tick on
     * the next test's main looper; the test's app process ends here, so it ends too. Each interrupt skips one tick.
     */
    private static void endCountdowns() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith("com.jallevel.huihuibusiness.helper.GetSmsCodeHelper")) {
                    while (thread.isAlive()) {
                        thread.interrupt();
                        try {
                            thread.join(5);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    break;
                }
            }
        }
    }
}
