// Stand-in for the Pushy client SDK (me.pushy:sdk): this device's push token.
package me.pushy.sdk;

public class PushyDeviceCredentials {

    public String token;

    public PushyDeviceCredentials(String token) {
        this.token = token;
    }
}
