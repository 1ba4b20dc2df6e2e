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
        endAppThreads();
    }

    /**
     * Threads that outlive the test (as they would outlive a closed screen) and would reach the next test's main looper
     * and stand-in; the test's app process ends here, so they end too. The SMS code button's countdown: each interrupt
     * skips one tick. The pay-code and POS pages' order polling, whose order is settled by now, asks once more after its
     * sleep (its 订单不存在 would be the next test's toast): the interrupt skips that ask.
     */
    private static void endAppThreads() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith("com.jallevel.huihuibusiness.helper.GetSmsCodeHelper")
                        || frame.getClassName().startsWith("com.jallevel.huihuibusiness.activity.fragment.PayCodeFragment")
                        || frame.getClassName().startsWith("com.jallevel.huihuibusiness.activity.fragment.POSCodeFragment")) {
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
