/*
 * Deployment targets whose toString gives a short lowercase label; for example, PRODUCTION prints
 * prod.
 */
package com.selnobex.telemetry.client;

public enum Environment
{
    TEST("test"),
    DOGFOOD("dogfood"),
    PRODUCTION("prod");

    public String environment;

    private Environment(String string)
    {
        this.environment = string;
    }

    @Override
    public String toString()
    {
        return this.environment;
    }
}
