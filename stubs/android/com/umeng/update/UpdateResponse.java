package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's answer of a check: the version on offer.
 */
public class UpdateResponse {

    final String version;

    public UpdateResponse(String version) {
        this.version = version;
    }
}
