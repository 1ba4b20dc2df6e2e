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
    }
}
